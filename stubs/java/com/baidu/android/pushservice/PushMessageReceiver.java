/*
 * Stand-in for the Baidu Cloud Push SDK (com.baidu.android.pushservice), which no registry serves.
 * The receiver the app declares for PushManager.ACTION_RECEIVE extends this class; each delivery
 * is handed to the callback its "method" extra names.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Dispatches each delivery by its method extra; a missing or unknown method is dropped, and a
 * missing error code reads as 0.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String EXTRA_METHOD = "method";
	public static final String EXTRA_ERROR_CODE = "error_msg";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_REQUEST_ID = "request_id";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_DESCRIPTION = "description";
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String METHOD_BIND = "method_bind";
	public static final String METHOD_MESSAGE = "method_message";
	public static final String METHOD_NOTIFICATION_CLICKED = "method_notification_clicked";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String method = intent.getStringExtra(EXTRA_METHOD);
		if (METHOD_BIND.equals(method)) {
			onBind(context, intent.getIntExtra(EXTRA_ERROR_CODE, 0), intent.getStringExtra(EXTRA_APP_ID),
					intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_CHANNEL_ID),
					intent.getStringExtra(EXTRA_REQUEST_ID));
		} else if (METHOD_MESSAGE.equals(method)) {
			onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		} else if (METHOD_NOTIFICATION_CLICKED.equals(method)) {
			onNotificationClicked(context, intent.getStringExtra(EXTRA_TITLE),
					intent.getStringExtra(EXTRA_DESCRIPTION), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);
}
