/*
 * Posts a user's course table to user/saveUserCourse and passes the server's resultCode and
 * message to a listener. The table string goes to GetWebData.commitCourseTable unchanged, and
 * praseResoneString turns the reply into one onFinish call.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommitCourseTable extends BaseEntry {

	private CommitCourseTableListener listener = null;

	public CommitCourseTable(Activity context,
			CommitCourseTableListener listener) {
		super(context);
		this.listener = listener;
	}

	public void commitCourseTable(String userId, String table) {

		HashMap<String, String> map = GetWebData.commitCourseTable(userId,
				table);

		String collectionUrl = GetWebData.ApplicationHttpHostHeader
				+ "user/saveUserCourse";

		// 1 = POST
		requestStringRequest(collectionUrl, 1, map);

	}

	@Override
	public void praseResoneString(String resopnse,
			HashMap<String, String> headers) {

		String resultCode = "";
		String message = "";

		try {
			JSONObject object = new JSONObject(resopnse);

			// Missing keys come back as "" from optString, so onFinish can receive an empty
			// resultCode.
			resultCode = object.optString("resultCode");
			message = object.optString("message");

		} catch (JSONException e) {

			e.printStackTrace();
			// A non-JSON body is reported as resultCode "-1" with the fixed timeout message.
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";
		}

		// With a null listener the reply is parsed and then dropped.
		if (listener != null)
			listener.onFinish(resultCode, message);
	}

	public interface CommitCourseTableListener {

		public void onFinish(String resultCode, String message);
	}
}
