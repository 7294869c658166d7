/*
 * Submits a student's homework (message, file, picture, video and audio fields, plus catalog
 * orders and lists) to record/savehwkText. It reports resultCode, message, workId and the server's
 * recordId. commitStudentHomeWrok keeps workId in a field because the reply is read only for
 * recordId, and praseResoneString echoes the stored value back. A second submission before the
 * first reply arrives replaces that workId.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

public class CommitStudentHomeWrok extends BaseEntry {

	private CommitStudentHomeWrokListener listener = null;

	/**
	 * workId of the latest submission, handed back to the listener with the reply.
	 */
	private String workId;

	public CommitStudentHomeWrok(Activity context,
			CommitStudentHomeWrokListener listener) {
		super(context);
		this.listener = listener;
	}

	public void commitStudentHomeWrok(String userId, String taskId,
			String message, String time, String groupId, String files,
			String pictures, String video, String audio,
			String imageCatalogOrder, String workId, String localCatalogOrder,
			String catalogList, String taskList) {

		this.workId = workId;

		// All fourteen values go to GetWebData.commitStudentHomeWork in the same order as this
		// method's parameters.
		HashMap<String, String> map = GetWebData.commitStudentHomeWork(userId,
				taskId, message, time, groupId, files, pictures, video, audio,
				imageCatalogOrder, workId, localCatalogOrder, catalogList,
				taskList);

		String collectionUrl = GetWebData.ApplicationHttpHostHeader
				+ "record/savehwkText";

		// 1 = POST
		requestStringRequest(collectionUrl, 1, map);

	}

	@Override
	public void praseResoneString(String resopnse,
			HashMap<String, String> headers) {

		String resultCode = "";
		String message = "";
		String recordId = "";

		try {
			JSONObject object = new JSONObject(resopnse);

			resultCode = object.optString("resultCode");
			message = object.optString("message");
			// recordId stays "" when the key is absent or parsing fails.
			recordId = object.optString("recordId");

		} catch (Exception e) {

			e.printStackTrace();
			// Any exception while parsing reports "-1" with the fixed timeout message.
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";
		}
		if (listener != null)
			listener.onFinish(resultCode, message, workId, recordId);
	}

	public interface CommitStudentHomeWrokListener {

		public  void onFinish(String resultCode, String message, String workId, String recordId);
	}
}
