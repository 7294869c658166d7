/*
 * Saves a new homework task or updates an existing one. It then reports the result code, message,
 * returned task id and draft flag to the listener given at construction. The choice between saving
 * and updating depends only on whether a task id is passed. The draft flag handed back is read as
 * a string from the info map under isDraft rather than from the reply.
 */
package com.cloud.classroom.entry;

import android.app.Activity;
import android.text.TextUtils;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

public class PublishHomeWork extends BaseEntry {

	private PublishHomeWorkListener homeWorkListener;

	public PublishHomeWork(Activity mActivity, PublishHomeWorkListener listener) {
		super(mActivity);
		this.homeWorkListener = listener;
	}

	public void publishHomeWork(String taskInfoId, String classId, String className, String workbookName, String teacherId, String startTime, String endTime,
			String publishType, String students, String fileUrl, String fileName, String fileType, String productId, String chapterId,String taskName,String description,int isDraft) {
		// This map is replaced in both branches, so the empty map created here is never sent.
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		String requestUrl;
		// Without a task id a new task is saved, otherwise the existing task is updated
		if (TextUtils.isEmpty(taskInfoId)) {
			paramsMap = GetWebData.publishHomeWork(classId, className, workbookName, teacherId, startTime, endTime, publishType, students, fileUrl, fileName,
					fileType, productId, chapterId,taskName,description,isDraft);
			requestUrl = GetWebData.ApplicationHttpHostHeader + "task/saveTask";
		} else {
			paramsMap = GetWebData.updatePublishHomeWork(taskInfoId, classId, className, workbookName, teacherId, startTime, endTime, publishType, students, fileUrl,
					fileName, fileType, productId, chapterId,taskName,description,isDraft);
			requestUrl = GetWebData.ApplicationHttpHostHeader + "task/updateTask";
		}
		requestStringRequest(requestUrl, 1, paramsMap);
	}

	@Override
	public void praseResoneString(String jsonString, HashMap<String, String> jsonInfoMap) {
		// These three start empty, so the listener never receives null for them.
		String result = "";
		String message = "";
		String taskId = "";
		String isDraft = jsonInfoMap.get("isDraft");
		try {
			JSONObject rootJson = new JSONObject(jsonString);
			result = rootJson.optString("resultCode");
			message = rootJson.optString("message");
			if (result.equals("0")) {
				// The task id is read only on resultCode "0"; a failed save or update passes an
				// empty id.
				taskId = rootJson.optString("taskId");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A reply that is not valid JSON is reported as code -1 with a fixed message.
			result = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}
		if (homeWorkListener != null) {
			homeWorkListener.onFinish(result, message, taskId, isDraft);
		}
	}

	public interface PublishHomeWorkListener {
		void onFinish(String resultCode, String message, String taskId, String isDraft);
	}
}
