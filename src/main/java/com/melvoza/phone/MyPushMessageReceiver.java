/*
 * Handles push-service callbacks. A successful bind records the bound flag, caches the channel id
 * as the user token and starts the service that saves it. A message arriving while the push switch
 * is on is parsed into a PushMessageBean and shown as a notification. Tapping either that
 * notification or a notification posted by the push service opens WelcomeActivity with the bean in
 * its extras. Sound and vibration follow PushSettingPreferences.
 */
package com.melvoza.phone;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.cloud.classroom.WelcomeActivity;
import com.cloud.classroom.bean.PushMessageBean;
import com.cloud.classroom.phone.service.SavePushUserTokenService;
import com.cloud.classroom.sharedpreferences.PushSettingPreferences;
import com.cloud.classroom.sharedpreferences.PushUserTokenPreferences;
import com.cloud.classroom.utils.LogUtil;

/**
 * 百度推送的接收者：绑定成功后上传推送标识；收到透传消息时按设置发出通知，点击通知打开应用并带上
 * PushMessageBean。
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId) {
		LogUtil.v(TAG, "onBind errorCode=" + errorCode + " channelId=" + channelId);
		// A nonzero errorCode means binding failed: nothing is saved, and the bound flag keeps its
		// earlier value.
		if (errorCode != 0) {
			return;
		}
		PushMessageReceieverUtils.setBind(context, true);
		// The token is cached before the service starts, so it is already in preferences when the
		// service runs.
		PushUserTokenPreferences.catchUserToken(context, channelId);
		context.startService(new Intent(context, SavePushUserTokenService.class));
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		LogUtil.v(TAG, "onMessage " + message);
		// With push switched off, messages are dropped and no notification is shown.
		if (!PushSettingPreferences.getPushSwitch(context)) {
			return;
		}
		PushMessageBean bean = new PushMessageBean(message);
		// && short-circuits, so the second parse runs only when the first returns true, and a
		// notification appears only if both succeed.
		if (bean.prasePushMessageJson(context) && bean.prasePushMessage(context)) {
			showNotification(context, bean);
		}
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description,
			String customContentString) {
		// Title and description are quoted and escaped, while the custom content is inserted raw,
		// so it must already be JSON object text; empty custom content becomes {}.
		String json = "{\"title\":" + quote(title) + ",\"description\":" + quote(description)
				+ ",\"custom_content\":" + (TextUtils.isEmpty(customContentString) ? "{}"
						: customContentString) + "}";
		PushMessageBean bean = new PushMessageBean(json);
		if (bean.prasePushMessageJson(context) && bean.prasePushMessage(context)) {
			context.startActivity(openIntent(context, bean));
		}
	}

	private static String quote(String s) {
		// null is turned into an empty string before quoting.
		return org.json.JSONObject.quote(s == null ? "" : s);
	}

	private static Intent openIntent(Context context, PushMessageBean bean) {
		Intent intent = new Intent(context, WelcomeActivity.class);
		// A receiver's Context is not an Activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		bundle.putSerializable(PushMessageBean.className, bean);
		intent.putExtras(bundle);
		return intent;
	}

	private void showNotification(Context context, PushMessageBean bean) {
		// The same id serves as the PendingIntent request code and the notification id. Different
		// ids give separate notifications with their own extras. A repeated id replaces the shown
		// notification, and FLAG_UPDATE_CURRENT refreshes the extras of the existing pending
		// intent.
		int id = bean.getNotificationId();
		PendingIntent contentIntent = PendingIntent.getActivity(context, id,
				openIntent(context, bean),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(bean.getTitle()).setContentText(bean.getMessage())
				.setTicker(bean.getTickerText()).setWhen(System.currentTimeMillis())
				.setAutoCancel(true).setContentIntent(contentIntent);
		if (PushSettingPreferences.getHasSoundValue(context)) {
			String sound = PushSettingPreferences.getSoundUriValue(context);
			// An empty sound setting means the system default sound.
			if (TextUtils.isEmpty(sound)) {
				builder.setDefaults(Notification.DEFAULT_SOUND);
			} else {
				builder.setSound(Uri.parse(sound));
			}
		}
		if (PushSettingPreferences.getHasVibrateValue(context)) {
			// The pattern is no delay, then 300 ms of vibration.
			builder.setVibrate(new long[] { 0, 300 });
		}
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, builder.build());
	}

	/** 清除所有推送通知 */
	public static void clearAllNotification(Context context) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only ids recorded in PushMessageConfig are cancelled; any other notification stays.
		for (Integer id : PushMessageConfig.getNotificationIds()) {
			manager.cancel(id);
		}
	}
}
