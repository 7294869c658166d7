/*
 * Requests one page of published tasks from the task/taskList endpoint and hands the parsed list
 * to a GetPublishTaskListener. getPublishTask builds the form parameters and starts the request.
 * The praseResoneString override then parses the JSON reply and reports every outcome, success or
 * failure, to the listener given to the constructor.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.PublishTaskListTypeToken;

public class GetPublishTaskList extends BaseEntry {
	private GetPublishTaskListener publishTaskListener;

	public GetPublishTaskList(Activity activity,
			GetPublishTaskListener publishTaskListener) {
		super(activity);
		this.publishTaskListener = publishTaskListener;
	}

	public void getPublishTask(String userId, String productId,
			String pageNumber, String pageSize, String classId,
			String bookVersion, String gradeName, String gradeId, String subId) {
		HashMap<String, String> paramsMap = GetWebData.getpublishTaskList(
				userId, productId, pageNumber, pageSize, classId, bookVersion,
				gradeName, gradeId, subId);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "task/taskList", 1, paramsMap);
	}

	@Override
	public void praseResoneString(String res_jsonData, HashMap<String, String> bodyParams) {
		List<PublishTaskBean> data = new ArrayList<PublishTaskBean>();
		String resultCode = "-1";
		String resultMsg = "";
		try {
			JSONObject obj = new JSONObject(res_jsonData);
			resultCode = obj.optString("resultCode");
			resultMsg = obj.optString("message");
			if (resultCode.equals("0")) {
				String taskInfo = obj.optString("taskInfo");
				Gson gson = new Gson();
				// Only a resultCode of "0" is parsed. Any other code leaves data as the initial
				// empty list, so the listener receives an empty, non-null list along with the
				// server's message.
				data = gson.fromJson(taskInfo, new PublishTaskListTypeToken(this)
						.getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any parse failure, including a malformed taskInfo array, replaces the server's code
			// and message with "-1" and a fixed timeout message.
			resultCode = "-1";
			resultMsg = "无法获取数据,网络连接超时";
		}
		if (publishTaskListener != null) {
			publishTaskListener.onGetPublishTaskFinish(resultCode, resultMsg,
					data);
		}

	}

	public interface GetPublishTaskListener {
		public void onGetPublishTaskFinish(String resultCode, String resultMsg,
				List<PublishTaskBean> data);
	}
}
