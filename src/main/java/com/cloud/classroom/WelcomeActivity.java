/*
 * Shows the splash screen and then opens the home screen. onCreate hands any deep-link Uri to the
 * application, reads an optional push message from the intent, initializes application parameters
 * and posts a delayed message; 3000 ms later handleMessage opens HomeActivity with FirstStart "1"
 * plus the push message, and finishes. It also shows a warning toast when the installed
 * signature's MD5 differs from the configured value or the build is a debug build.
 * releaseResources removes any pending message, so the delayed launch does not fire after the
 * screen is released.
 */
package com.cloud.classroom;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobstat.BaiduStatistics;
import com.cloud.classroom.application.ApplicationConfig;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.PushMessageBean;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.cloud.classroom.utils.MD5Util;
import com.melvoza.phone.MyPushMessageReceiver;

import java.util.List;

public class WelcomeActivity extends BaseActivity implements Callback {
	public final static String FirstStart = "FirstStart";
	private Handler handler;
	/**
	 * The splash delay is in milliseconds and is used only for the message posted in onCreate.
	 */
	private final long splashDelay = 3000;
	private PushMessageBean pushMessage;

	@Override
	public void releaseResources() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	private String getSignatureMd5(String packageName) {
		// Scans every installed package for the given name, joins the char strings of all its
		// signatures in array order and returns the MD5 of that text; it returns null when no
		// package matches.
		List<PackageInfo> packagelist = getPackageManager()
				.getInstalledPackages(PackageManager.GET_SIGNATURES);
		for (PackageInfo packageInfo : packagelist) {
			if (packageName.equals(packageInfo.packageName)) {
				String signaturesStr = "";
				Signature[] signatures = packageInfo.signatures;
				for (int i = 0; i < signatures.length; i++) {
					signaturesStr += signatures[i].toCharsString();
				}
				String md5 = MD5Util.getMD5Code(signaturesStr);
				LogUtil.v(md5);
				return md5;
			}
		}
		return null;
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	private void readPushMessage() {
		Intent intent = this.getIntent();
		if (intent != null && intent.hasExtra(PushMessageBean.className)) {
			pushMessage = (PushMessageBean) intent
					.getSerializableExtra(PushMessageBean.className);
		}
	}

	public void putPushMessageExtras(Bundle bundle) {
		// Does nothing when either the bundle or the push message is null, so HomeActivity gets
		// the message only if the launching intent carried one.
		if (bundle != null && pushMessage != null) {
			bundle.putSerializable(PushMessageBean.className, pushMessage);
		}
	}

	private String getBuildWarning() {
		String md5 = getSignatureMd5(CommonUtils.getPackageName(this));
		String buildMd5 = ApplicationConfig.appSginCodes;
		StringBuffer buffer = new StringBuffer();
		// A mismatch adds the conflict text; a debug build then adds the test-build text, in its
		// joined form when the conflict text is already present. A matching, non-debug build
		// returns an empty string, and no toast is shown.
		if (!md5.equals(buildMd5)) {
			buffer.append("签名冲突");
		}
		if (ClassRoomApplication.getInstance().isDebug()) {
			if(TextUtils.isEmpty(buffer.toString())){
				buffer.append("内部测试版本");
			}else {
				buffer.append("的内部测试版本");
			}
		}
		return buffer.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 Uri uri = this.getIntent().getData();
		  if (uri != null){
		    Log.v("welcome",this.getIntent().getDataString());
		  }
		  // The Uri is passed to the application even when it is null.
		  ClassRoomApplication.getInstance().setDataStringUri(uri);
		setContentView(R.layout.start_activity);
		readPushMessage();
		ClassRoomApplication.getInstance().initImportantParams(this);
		handler = new Handler(this);
		// Message 0 is the only one handled; it triggers the jump to the home screen after the
		// splash delay.
		handler.sendEmptyMessageDelayed(0, splashDelay);
		String mes = getBuildWarning();
		if (!TextUtils.isEmpty(mes)) {
			CommonUtils.showShortToast(this, mes);
		}
		BaiduStatistics.startStatisticsService(this, getUserModule());
	}
	
    @Override  
    protected void onNewIntent(Intent intent) {  
        LogUtil.v(MyPushMessageReceiver.TAG, "WelcomeActivity--onNewIntent");  
        // Replaces the intent that getIntent returns; readPushMessage runs only in onCreate, so it
        // is not called again here.
        setIntent(intent);  
    }  

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// FirstStart is set to "1" on every launch through this screen.
			Bundle bundle = new Bundle();
			bundle.putString(FirstStart, "1");
			putPushMessageExtras(bundle);
			openActivity(HomeActivity.class, bundle);
			finish();
			break;

		default:
			break;
		}
		// Returning false reports the message as unhandled to the Handler, after the switch has
		// already acted on it.
		return false;
	}
}
