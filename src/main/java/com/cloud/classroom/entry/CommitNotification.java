/*
 * Publishes a notification to a class through publish/save and reports the server's resultCode and
 * message to a listener. sendNotification passes content, className, sendTime and classId to
 * GetWebData.sendNotification unchanged, and praseResoneString handles the reply.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

public class CommitNotification extends BaseEntry {

	private CommitNotificationListener listener = null;

	public CommitNotification(Activity context,
			CommitNotificationListener listener) {
		super(context);

		this.listener = listener;
	}

	public void sendNotification(final String userId, final String content,
			final String className, final String sendTime,
			final String classId) {

		HashMap<String, String> map = GetWebData.sendNotification(userId,
				content, className, sendTime, classId);

		String url = GetWebData.ApplicationHttpHostHeader + "publish/save";

		// 1 = POST
		requestStringRequest(url, 1, map);

	}

	@Override
	public void praseResoneString(String resopnse,
			HashMap<String, String> paremeter) {

		String resultCode = "";
		String message = "";

		try {

			JSONObject object = new JSONObject(resopnse);
			// optString returns "" for absent keys, so an incomplete reply still reaches onFinish.
			resultCode = object.optString("resultCode");
			message = object.optString("message");

		} catch (Exception e) {

			// Any exception while parsing is reported as "-1" with the fixed timeout message.
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";

			e.printStackTrace();
		}
		
		// No callback is made without a listener.
		if (listener != null) {
			listener.onFinish(resultCode, message);
		}
	}

	public interface CommitNotificationListener {

		public void onFinish(String resultCode, String message) ;
		
	}
}
