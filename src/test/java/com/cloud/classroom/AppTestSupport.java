package com.cloud.classroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.audiorecord.ShiWaiAudioService;
import com.cloud.classroom.db.DBHelper;
import com.cloud.classroom.http.CacheConfig;
import com.cloud.classroom.http.VolleySingleton;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SDFileManager;

import classroom.server.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helpers: the backend stand-in runs in the test JVM and the app's host settings point at it
 * before the app is created; waiting runs the main looper while the app's background work goes on.
 */
public abstract class AppTestSupport {
	private static StandInServer server;

	@BeforeClass
	public static synchronized void startServer() throws Exception {
		if (server == null) {
			server = new StandInServer();
			server.start(0);
		}
		System.setProperty("classroom.host", server.baseUrl());
		System.setProperty("classroom.upload", server.baseUrl() + "file/fileUpload.do");
		System.setProperty("classroom.media", server.baseUrl() + "files/");
		System.setProperty("classroom.weixin", server.baseUrl());
	}

	/**
	 * Robolectric makes a new application (storage, database folder, main looper queue) for each
	 * test, but the app's own statics live as long as the JVM. Before each test they are put back
	 * to what a newly started process has, so no test sees what an earlier one left:
	 * DBHelper.instance holds the open database of an earlier test's application;
	 * VolleySingleton's queue holds back every request to a URL whose answer went with an earlier
	 * test's main looper (RequestQueue.finish never ran), and answers to an earlier test that come
	 * in late would run on this test's main looper, on that test's screens (so they are cancelled);
	 * SDFileManager's paths point at the first test's storage, with the files of all tests since;
	 * CacheConfig keeps an earlier test's cache folder; CommonUtils keeps the last tap time and the
	 * first test's display metrics; ShiWaiAudioService keeps the song it played last.
	 * (ClassRoomApplication.instance and GetWebData's hosts are set anew by the application's
	 * onCreate, which Robolectric runs before this.)
	 */
	@Before
	public void resetAppStatics() throws Exception {
		DBHelper db = (DBHelper) setStatic(DBHelper.class, "instance", null);
		if (db != null) {
			db.close();
		}
		VolleySingleton volley = (VolleySingleton) setStatic(VolleySingleton.class, "volleySingleton", null);
		if (volley != null) {
			volley.getRequestQueue().cancelAll((RequestQueue.RequestFilter) request -> true);
			volley.getRequestQueue().stop();
		}
		setStatic(CacheConfig.class, "cachePath", "");
		lastTapLongAgo();
		CommonUtils.mDisplayMetrics = null;
		CommonUtils.displayMetricsWidth = -1;
		CommonUtils.displayMetricsHeight = -1;
		SDFileManager.SdCardPath = Environment.getExternalStorageDirectory().toString();
		SDFileManager.rootPath = Environment.getExternalStorageDirectory() + File.separator + "xueduoduo";
		setStatic(ShiWaiAudioService.class, "currentBean", null);
	}

	/**
	 * The user's last tap is long past: CommonUtils.isFastDoubleClick, which reads the wall clock,
	 * takes the next tap as a new one rather than as the second half of a double tap.
	 */
	public static void lastTapLongAgo() throws Exception {
		setStatic(CommonUtils.class, "lastClickTime", 0L);
	}

	/** Sets a static field, whatever its access, and returns its old value. */
	private static Object setStatic(Class<?> owner, String name, Object value) throws Exception {
		Field f = owner.getDeclaredField(name);
		f.setAccessible(true);
		Object old = f.get(null);
		f.set(null, value);
		return old;
	}

	public static StandInServer server() {
		return server;
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper (and its clock) until the condition holds, for at most 20 s. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("condition not reached in time");
	}

	/** Runs the main looper for the given time, letting background work answer. */
	public static void settle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** The text of the latest toast: the app's own toast view (CommonUtils.showToast) or a plain one. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		View text = toast == null || toast.getView() == null ? null
				: toast.getView().findViewById(R.id.toast_custom_view_text);
		return text != null ? ((TextView) text).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** A mobile number that no account of the stand-in holds and no test has asked a code for. */
	public static String unusedMobile() {
		for (int n = 1;; n++) {
			String mobile = String.format("1390000%04d", n);
			if (server.state().userByMobile(mobile) == null && StandInServer.lastSmsCode(mobile) == null) {
				return mobile;
			}
		}
	}

	/** The package carries a signing certificate, as an installed app does on a device. */
	public static void signInstalledPackage() {
		PackageInfo info = shadowOf(app().getPackageManager())
				.getInternalMutablePackageInfo(app().getPackageName());
		info.signatures = new Signature[] { new Signature("308201a1a0030201020204") };
	}

	/** Logs in through the stand-in and stores the account the way the app's login does. */
	public static void loginAs(String account) throws Exception {
		String json = post("auth/login", "account", account, "password", "123456");
		UserAccountManage.userLogin(app(), account, "123456", json);
	}

	/** Posts a form to the stand-in's API, as a second client would, and returns the answer. */
	public static String post(String path, String... keyValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < keyValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
					.append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = c.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
