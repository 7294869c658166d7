/*
 * Fetches one student's task state from task/getStudentTaskList and hands it to a listener as a
 * single StudentHomeWorkBean. Unlike the other request classes here, the listener is not a
 * constructor argument. It must be set through setGetStudentDoHomeWorkStateListener before the
 * reply is parsed, or the result is dropped.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.StudentHomeWorkBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class GetStudentDoHomeWorkState extends BaseEntry {

	private GetStudentDoHomeWorkStateListener studentDoHomeWorkStateListener;

	public GetStudentDoHomeWorkState(Activity context) {
		super(context);
	}

	public void getTeacherLookStudentTaskList(String userId, String taskId,
			String publicClassId, String studentId) {
		HashMap<String, String> paramsMap = GetWebData.teacherLookStudentTaskList(userId, taskId, publicClassId, 
				studentId);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "task/getStudentTaskList", 1, paramsMap);
	}

	@Override
	public void praseResoneString(String res_jsonData, HashMap<String, String> bodyParams) {
		StudentHomeWorkBean data = null;
		String resultCode = "-1";
		String resultMsg = "";
		try {
			JSONObject obj = new JSONObject(res_jsonData);
			resultCode = obj.optString("resultCode");
			resultMsg = obj.optString("message");
			if (resultCode.equals("0")) {
				String studentTaskInfo = obj.optString("studentTaskInfo");
				Gson gson = new Gson();
				// studentTaskInfo is mapped as one object, not a list. On a code other than "0",
				// data stays null, so the listener must handle null even when the code is not
				// "-1".
				data = gson.fromJson(studentTaskInfo,StudentHomeWorkBean.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = "-1";
			resultMsg = "无法获取数据,网络连接超时";
			data = null;
		}
		if (studentDoHomeWorkStateListener != null) {
			studentDoHomeWorkStateListener.onStudentDoHomeWorkStateFinish(resultCode, resultMsg, data);
		}
	}

	public void setGetStudentDoHomeWorkStateListener(
			GetStudentDoHomeWorkStateListener studentDoHomeWorkStateListener) {
		// Can be called again to replace the listener. Only the listener held when a reply is
		// parsed is notified.
		this.studentDoHomeWorkStateListener = studentDoHomeWorkStateListener;
	}

	public interface GetStudentDoHomeWorkStateListener {
		public void onStudentDoHomeWorkStateFinish(String resultCode,String resultMsg,StudentHomeWorkBean data);
	}
}
