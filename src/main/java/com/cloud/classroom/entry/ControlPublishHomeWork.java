/*
 * Deletes or withdraws a published homework task and reports the outcome to the matching listener
 * method. deletePublishTask and withDrawHomeWork each set operateType to 1 or 2 and record userId
 * and classId, then post to task/deleteTask or task/updateTaskIsDraft. praseResoneString reads
 * operateType to choose the callback. These fields reflect only the latest call, so overlapping
 * requests share them.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

public class ControlPublishHomeWork extends BaseEntry {

	/**
	 * 0 until a request is made; a reply arriving then reaches neither callback.
	 */
	private int operateType = 0;

	private String taskId = "";
	private String groupId = "";

	private ControlPublishHomeWorkListener listener = null;

	public ControlPublishHomeWork(Activity context,
			ControlPublishHomeWorkListener listener) {
		super(context);
		this.listener = listener;
	}

	public void deletePublishTask(String userId, String publishId,
			String classId) {
		operateType = 1;

		// taskId holds the userId argument and groupId the classId; the delete callback hands them
		// back as its userId and classId.
		taskId = userId;
		groupId = classId;

		// classId is not sent with the delete form, only kept for the callback.
		HashMap<String, String> map = GetWebData.deletePublishTask(userId,
				publishId);

		String collectionUrl = GetWebData.ApplicationHttpHostHeader
				+ "task/deleteTask";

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

			resultCode = object.optString("resultCode");
			message = object.optString("message");

		} catch (Exception e) {

			e.printStackTrace();
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";
		}

		// Only the delete callback receives the stored ids; the withdraw callback gets just
		// resultCode and message.
		if (listener != null) {

			if (operateType == 1) {// 删除作业

				listener.onDeletePublishHomeWorkFinish(resultCode, message,
						taskId, groupId);
			}
			if (operateType == 2) {// 撤回作业

				listener.onWithDrawPublishHomeWorkFinish(resultCode, message);
			}
		}
	}

	public void withDrawHomeWork(String userId, String classId,
			String publishId) {
		operateType = 2;

		taskId = userId;
		groupId = classId;

		// The withdraw form includes classId alongside userId and publishId.
		HashMap<String, String> map = GetWebData.updatePublishTaskState(userId,
				publishId, classId);

		String collectionUrl = GetWebData.ApplicationHttpHostHeader
				+ "task/updateTaskIsDraft";

		// 1 = POST
		requestStringRequest(collectionUrl, 1, map);
	}

	public interface ControlPublishHomeWorkListener {

		public void onDeletePublishHomeWorkFinish(String resultCode,
				String message, String userId, String classId);

		public void onWithDrawPublishHomeWorkFinish(String resultCode, String message);

	}

}
