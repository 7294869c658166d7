/*
 * Runs the evaluation SDK on one background HandlerThread. The constructor starts the thread,
 * wraps its looper in a Handler and posts ArbitratorStarter, so the Arbitrator is built there.
 * stop posts a StopTask to that same handler, and newHandler returns SdkHandlers on the same
 * looper, so arbitrator start, stop and message processing run one at a time on that thread. quit
 * clears Arbitrator.THIS and ends the thread's looper; join waits for the thread to exit. Device
 * identity strings are filled lazily into static fields shared by all instances.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK.ICallback;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory.StartConfig;
import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

public class OralEvalSdk implements IOralEvalSDK, ISDK
{

	private Context context;
	HandlerThread handlerThread;
	private StartConfig cfg;
	private ICallback cb;
	Handler handler;
	/**
	 * These are static and public, so a value set before use is shared by every instance.
	 * PrivStateHandler uses server and port only when server is non-empty and port is positive;
	 * otherwise it takes the host pool's current entry.
	 */
	public static String server = null;
	public static int port = 0;
	public OralEvalSdk(Context ctx, StartConfig cfg, ICallback callback)
	{
		Runtime.getRuntime().gc();
		this.context = ctx;
		this.cfg = cfg;
		this.cb = callback;
		this.handlerThread = new HandlerThread("OralEvalSDK-BGT");
		handlerThread.start();
		this.handler = new Handler(handlerThread.getLooper());
		LogBuffer.SETONE(cfg.isBufferLog());
		handler.post(new ArbitratorStarter(this));
	}
	
	@Override
	public void stop()
	{
		try {
			// Posting is skipped once the thread has ended. A StopTask posted here runs after any
			// work posted earlier, such as ArbitratorStarter.
			if (handlerThread != null && handlerThread.isAlive()) {
				handler.post(new StopTask(this));
			}
		} catch (Exception e) {
			LogBuffer.ONE.e("OralEvalSDK", "ERROR-----ERROR---------------", e);
		}
	}

	@Override
	public void quit()
	{
		Arbitrator.THIS = null;
		handlerThread.quit();
	}

	@Override
	public Handler newHandler(String string, MessageProcessor processor)
	{
		HandlerThread thread = handlerThread;
		Log.i("SDK", "new  " + string + "handler @ t" + thread.getId()); 
		return new SdkHandler(this, thread.getLooper(), processor);
	}

	@Override
	public ICallback cb()
	{
		return this.cb;
	}

	@Override
	public StartConfig getCfg()
	{
		return this.cfg;
	}

	@Override
	public void join()
	{
		try {
			this.handlerThread.join();
		} catch (InterruptedException e) {
		}		
	}

	@Override
	public String getLog()
	{
		return LogBuffer.ONE.getString();
	}

	@Override
	public Handler getWorkingHandler()
	{
		return this.handler;
	}


	@Override
	public String getAppKey() {
		return "YOUR_APP_KEY";
	}
	
	@Override
	public int getPort() {
		return port;
	}

	@Override
	public String getServer() {
		return server;
	}

	static String deviceId = null;
	static String deviceInfo = null;
	
	@Override
	public String getDeviceID() {
		// Either getter triggers a load that fills both static fields at once.
		if (deviceId == null) {
			loadDeviceInfo(context);
		}

		return deviceId;
	}

	@Override
	public String getDeviceInfo() {
		if (deviceInfo == null) {
			loadDeviceInfo(context);
		}

		return deviceInfo;
	}

	private static void loadDeviceInfo(Context ctx) {
		WifiManager wifiMan = (WifiManager) ctx
				.getSystemService(Context.WIFI_SERVICE);

		WifiInfo wifiInf = wifiMan.getConnectionInfo();

		deviceId = "MAC-" + wifiInf.getMacAddress();
		deviceInfo = "Android 3.4.6 " + Build.BRAND
				+ " " + Build.MODEL + Build.VERSION.SDK + " "
				+ ctx.getPackageName() + " ";
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
			deviceInfo += " " + pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogBuffer.ONE.e("SDK",
					"SHOULD NOT SHOWN because we are looking for current package information",
					e);
		}
	}

}
