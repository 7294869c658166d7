/*
 * Sends user feedback (content, contact and a file name) by POST and reports the server's
 * resultCode and message to a listener. sendfeedback builds the form through GetWebData.feedback,
 * and praseResoneString converts the reply into one onFinish call.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommitFeedBack extends BaseEntry {

	private CommitFeedBackTaskListener listener = null;

	public CommitFeedBack(Activity context, CommitFeedBackTaskListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void praseResoneString(String resopnse,
			HashMap<String, String> paremeter) {

		String resultCode = "";
		String message = "";

		try {
			JSONObject object = new JSONObject(resopnse);

			resultCode = object.optString("resultCode");
			message = object.optString("message");
		} catch (JSONException e) {

			e.printStackTrace();
			// If the body is not JSON, resultCode becomes "-1" and message the fixed timeout text.
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";
		}

		// A null listener means the parsed reply is discarded.
		if (listener != null) {
			listener.onFinish(resultCode, message);
		}

	}

	public void sendfeedback(String userId, String content, String contact,
			String fileName) {
		HashMap<String, String> map = GetWebData.feedback(userId, content,
				contact, fileName);

		// The path is appended to the host header as written, leading slash included.
		String url = GetWebData.ApplicationHttpHostHeader + "/user/feedback";

		// 1 = POST
		requestStringRequest(url, 1, map);
	}

	public interface CommitFeedBackTaskListener {

		public void onFinish(String resultCode, String message);
	}
}
