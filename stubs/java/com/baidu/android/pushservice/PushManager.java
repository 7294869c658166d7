/*
 * Stand-in for the Baidu Cloud Push SDK (com.baidu.android.pushservice), which no registry serves.
 * There is no push server here: startWork binds at once on this device, giving a fresh channel id
 * and user id, and delivers the bind result to the app's PushMessageReceiver, as the SDK does.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

	public static void enableLbs(Context context) {
	}

	public static void startWork(Context context, int loginType, String apiKey) {
		Intent intent = new Intent(ACTION_RECEIVE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
		intent.putExtra(PushMessageReceiver.EXTRA_ERROR_CODE, 0);
		intent.putExtra(PushMessageReceiver.EXTRA_APP_ID, apiKey);
		intent.putExtra(PushMessageReceiver.EXTRA_USER_ID, UUID.randomUUID().toString().replace("-", ""));
		intent.putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, String.valueOf(System.currentTimeMillis()));
		intent.putExtra(PushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
		context.sendBroadcast(intent);
	}
}
