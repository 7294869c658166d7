/*
 * Loads paged homework lists for three views: a student's tasks, a parent's tasks, and the
 * students who have not done a given homework. Each request method calls its own endpoint, and all
 * results go to one GetStudentHomeWrokListener. The shared praseResoneString chooses which JSON
 * field to parse from the "requestUrlKey" body parameter and parses all three into PublishTaskBean
 * lists.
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

import unnamed.StudentHomeWorkTypeToken;

public class GetStudentHomeWrok extends BaseEntry {

	private GetStudentHomeWrokListener studentHomeWrokListener;

	public GetStudentHomeWrok(Activity context,	GetStudentHomeWrokListener studentHomeWrokListener) {
		super(context);
		this.studentHomeWrokListener = studentHomeWrokListener;
	}

	public void studentLookHomeWrok(String userId, String productId,String gradeId, String gradeName,
			String subId, String bookVersion, String pageNumber, String pageSize) {
		
		HashMap<String, String> paramsMap = GetWebData.studentLookTaskList(userId, 
				productId, gradeId, gradeName, subId, bookVersion, pageNumber, 
				pageSize);

		requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "task/stuTaskList", 1, paramsMap);
	}

	public void parentLookHomeWrok(String userId, String productId,
			String gradeId, String gradeName, String subId, String bookVersion,
			String pageNumber, String pageSize) {
		
		HashMap<String, String> paramsMap = GetWebData.parentTaskList(userId, 
				productId, gradeId, gradeName, subId, bookVersion, pageNumber, 
				pageSize);

		requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "task/parentTaskList", 1, paramsMap);
	}

	public void getStudentNoDoHmwkList(String hmwkId,String classId, String date) {
		
		HashMap<String, String> paramsMap = GetWebData.getStudentNoDoHmwkList(hmwkId, 
				classId, date);

		requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "task/getStudentNoDoHmwkList", 1, paramsMap);
	}
	
	@Override
	public void praseResoneString(String res_jsonData,HashMap<String, String> bodyParams) {
		List<PublishTaskBean> data = new ArrayList<PublishTaskBean>();
		// A missing requestUrlKey makes the equals call below throw inside the try block. The
		// listener then gets "-1" with the timeout message.
		String requestUrlKey = bodyParams.get("requestUrlKey");
		String resultCode = "-1";
		String resultMsg = "";
		try {
			JSONObject obj = new JSONObject(res_jsonData);
			resultCode = obj.optString("resultCode");
			resultMsg = obj.optString("message");
			String listData = "";
			// The key is matched against the endpoint paths used by the three request methods.
			// task/stuTaskList and task/parentTaskList both carry their list in taskInfo.
			if(requestUrlKey.equals("task/stuTaskList")||requestUrlKey.equals("task/parentTaskList")){
				listData = obj.optString("taskInfo");
			}else if(requestUrlKey.equals("task/getStudentNoDoHmwkList")){//获取未完成作业的学生列表
				listData = obj.optString("studentNoDoHmwkList");
			}
			if (resultCode.equals("0")) {
				Gson gson = new Gson();
				// pageNumber and totalPage are read from the top level and copied onto every bean,
				// so each item carries its page position. For example, a reply for page 2 of 5
				// sets 2 and 5 on all items.
				int pageNumber = obj.optInt("pageNumber");
				int totalPage = obj.optInt("totalPage");
				data = gson.fromJson(listData,new StudentHomeWorkTypeToken(this).getType());
				for (PublishTaskBean taskBean : data) {
					taskBean.setPageNumber(pageNumber);
					taskBean.setTotalPage(totalPage);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = "-1";
			resultMsg = "无法获取数据,网络连接超时";
		}
		if (studentHomeWrokListener != null) {
			// The listener is called for every reply, with an empty list unless the code is "0".
			studentHomeWrokListener.onFinish(resultCode, resultMsg, data);
		}
		
	}

	public interface GetStudentHomeWrokListener {
		public void onFinish(String resultCode,String resultMsg, List<PublishTaskBean> data);
	}

}
