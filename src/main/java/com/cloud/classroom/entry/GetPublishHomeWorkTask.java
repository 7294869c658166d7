/*
 * Fetches published homework tasks, either one page of the task list or the detail of a single
 * task, and reports both as a list of PublishTaskBean. getPublishTask posts to task/taskList with
 * a fixed page size of "20", and getPublishTaskDetail posts to task/taskDetail. praseResoneString
 * branches on requestUrlKey. The list reply is parsed as an array and stamped with paging, while
 * the detail reply's taskInfo array is reduced to its first element and wrapped in a one-item
 * list.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PublishHomeWorkTaskListTypeToken;
import unnamed.PublishTaskTypeToken;

public class GetPublishHomeWorkTask extends BaseEntry {
	
	private GetPublishHomeWorkTask.GetPublishTaskListener listener;

	public GetPublishHomeWorkTask(Activity activity,
			GetPublishHomeWorkTask.GetPublishTaskListener listener) {
		super(activity);
		this.listener =	listener;
	}
	
	/**
	 * 请求已发布的作业列表
	 * @param userId
	 * @param orgCode
	 * @param startTime
	 * @param endTime
	 * @param currentPage
	 */
	public void getPublishTask(String userId, String orgCode, 
			String startTime, String endTime, String currentPage){
		// Arguments are passed in GetWebData's order rather than this method's: startTime,
		// endTime, the fixed page size "20", then orgCode and currentPage.
		HashMap<String, String> params = GetWebData.getPublishTaskList(
				userId, startTime, endTime, "20", orgCode, currentPage);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"task/taskList", 1, params);
	}
	
	/**
	 * 查询发布的作业任务
	 * @param taskId
	 * @param userId
	 * @param orgCode
	 */
	public void getPublishTaskDetail(String taskId, String userId, String orgCode){
		HashMap<String, String> paramsHashMap = GetWebData.getPublishTaskDetail(taskId, userId,orgCode);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"task/taskDetail", 1, paramsHashMap);
	}

	@Override
	public void praseResoneString(String string,HashMap<String, String> params) {

		String resultCode = null ; 
		String message = null ; 
		List<PublishTaskBean> list = new ArrayList<PublishTaskBean>();
		String requestUrlKey = params.get("requestUrlKey") ;
		
		try {
			JSONObject jsonObject = new JSONObject(string);
			resultCode = jsonObject.optString("resultCode") ; 
			message = jsonObject.optString("message") ; 
			
			if (requestUrlKey.equals("task/taskDetail")) {
				String jsonString = jsonObject.optString("taskInfo");
				// taskInfo holds a JSON array even for one task, and only the object at index 0 is
				// kept. This parsing runs before resultCode is checked, so a reply without a
				// non-empty taskInfo array throws and is reported as "-1" rather than with the
				// server's code.
				JSONArray jsonArray = new JSONArray(jsonString);
				jsonString = jsonArray.getJSONObject(0).toString(); 
				
				if (resultCode.equals("0")) {
					Gson gson = new Gson();
					// Only a "0" result adds the bean; otherwise the listener gets an empty list
					// with the server's code.
					PublishTaskBean publishTaskBean = gson.fromJson(jsonString,new PublishTaskTypeToken(this).getType());
					list.add(publishTaskBean);
				}
			}else if(requestUrlKey.equals("task/taskList")) {
				
				if (resultCode.equals("0")) {
					String jsonString = jsonObject.optString("taskInfo");
					Gson gson = new Gson();
					int pageNumber = jsonObject.optInt("pageNumber");
					int totalPage = jsonObject.optInt("totalPage");
					
					list = gson.fromJson(jsonString,new PublishHomeWorkTaskListTypeToken(this).getType());
					
					// With pageNumber 1 and totalPage 2, every task bean carries 1 and 2, so the
					// caller can tell whether another page exists.
					for (PublishTaskBean publishTaskBean : list) {
						publishTaskBean.setPageNumber(pageNumber);
						publishTaskBean.setTotalPage(totalPage);
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}

		if (listener != null) {
			listener.onGetPublishTaskFinish(resultCode, message, list);
		}
	}

	/**
	 * Receives a single-element list for a detail request and a page of tasks for a list request.
	 */
	public interface GetPublishTaskListener {
		public void onGetPublishTaskFinish(String resoneCode, String resoneString,
				List<PublishTaskBean> lisList);
	}
}
