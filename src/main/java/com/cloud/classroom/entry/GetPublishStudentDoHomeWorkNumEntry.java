/*
 * Asks the server how many students have done one homework task and reports that count together
 * with the task id. getStudentIsDoHmwk builds its parameters through GetWebData with the activity.
 * praseResoneString then reads nums when resultCode is "0" and passes it on as a string.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

public class GetPublishStudentDoHomeWorkNumEntry extends BaseEntry {

	private GetPublishStudentDoHomeWorkNumEntry.GetPublishStudentDoHomeWorkNumEntryListener listener;

	public GetPublishStudentDoHomeWorkNumEntry(Activity activity,
			GetPublishStudentDoHomeWorkNumEntry.GetPublishStudentDoHomeWorkNumEntryListener listener) {
		super(activity);
		this.listener = listener;
	}

	public void getStudentIsDoHmwk(String taskId, String userId) {
		HashMap<String, String> paramsHashMap = GetWebData
				.getStudentIsDoHmwk(activity, taskId, userId);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "task/getStudentIsDoHmwk", 1,
				paramsHashMap);
	}

	@Override
	public void praseResoneString(String string,
			HashMap<String, String> params) {

		// taskId is read from the request params rather than from the reply, so the callback can
		// match the count to its task.
		String taskId = params.get("taskId");

		String resultCode = null;
		String message = null;
		// Stays an empty string when resultCode is not "0" or when parsing fails.
		String studentNum = "";

		try {
			JSONObject jsonObject = new JSONObject(string);

			resultCode = jsonObject.optString("resultCode");
			message = jsonObject.optString("message");

			if (resultCode.equals("0")) {
				studentNum = jsonObject.optString("nums");
			}

		} catch (Exception e) {
			// Exceptions give resultCode "-1" and a fixed message, while studentNum keeps whatever
			// value it held.
			e.printStackTrace();
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}

		if (listener != null) {
			listener.onGetStudentDoHomeWorkNumFinish(resultCode, message,
					studentNum, taskId);
		}

	}

	public interface GetPublishStudentDoHomeWorkNumEntryListener {
		public void onGetStudentDoHomeWorkNumFinish(String resoneCode,
				String resoneString, String studentNum, String taskId);
	}
}
