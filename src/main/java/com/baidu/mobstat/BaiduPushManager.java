/*
 * Starts the push service from an activity when the application config enables push. It looks up
 * the push key for this app's package, turns on location-based delivery and debug mode, and then
 * starts work with that key on the application context.
 */
package com.baidu.mobstat;

import android.app.Activity;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.cloud.classroom.application.ApplicationConfig;
import com.cloud.classroom.utils.CommonUtils;

public class BaiduPushManager {

	/**
	 * 百度推送
	 * 
	 */
	public static void startBaiDuPushMessage(Activity activity) {
		if (!ApplicationConfig.hasBaiduPush) {
			return;
		}
		String APP_KEY = ApplicationConfig
				.getBaiduPushKey(CommonUtils.getPackageName(activity));
		PushManager.enableLbs(activity.getApplicationContext());
		PushSettings.enableDebugMode(activity.getApplicationContext(), true);
		PushManager.startWork(activity.getApplicationContext(),
				0, APP_KEY);
	}
}
