/*
 * Posts a reply to a published notification and passes the server's result code and message to the
 * listener given at construction. No other data is read from the reply.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

public class NotificationReplayEntry extends BaseEntry {

	private NotificationReplayListener replayListener;

	public NotificationReplayEntry(Activity mActivity, NotificationReplayListener replayListener) {
		super(mActivity);
		this.replayListener = replayListener;
	}

	public void replayNotification(String publishId, String replyContent, String sendId, String classInfoId) {
		HashMap<String, String> paramsMap = GetWebData.replyNotification(publishId, replyContent, sendId, classInfoId);
		String requestUrl = GetWebData.ApplicationHttpHostHeader + "publish/reply";
		requestStringRequest(requestUrl, 1, paramsMap);
	}

	@Override
	public void praseResoneString(String jsonString, HashMap<String, String> jsonInfoMap) {
		// Left unassigned here because both the try and the catch set them before the listener
		// call.
		String resultCode;
		String message;
		try {
			JSONObject rootJson = new JSONObject(jsonString);
			resultCode = rootJson.optString("resultCode");
			// optString yields an empty string for a missing key, so a reply lacking resultCode
			// reaches the listener as "" rather than null.
			message = rootJson.optString("message");
		} catch (Exception e) {
			e.printStackTrace();
			// Unparsable replies are reported as code -1 with a fixed message.
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}
		if (replayListener != null) {
			replayListener.onNotificationReplayFinish(resultCode, message);
		}
	}

	public interface NotificationReplayListener {
		void onNotificationReplayFinish(String resultCode, String message);
	}
}
