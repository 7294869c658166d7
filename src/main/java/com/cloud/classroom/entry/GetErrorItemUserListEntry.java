/*
 * Retrieves the users linked to a task's error items for a given user and term type, and decodes
 * the "userMap" object into a HomeWorkTopicUserBean. getErrorItemUser sends the request through
 * BaseEntry, and praseResoneString reports the outcome through onFinish.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.HomeWorkTopicUserBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class GetErrorItemUserListEntry extends BaseEntry {
	private GetErrorItemUserListListener listener;

	public GetErrorItemUserListEntry(Activity context,
			GetErrorItemUserListListener listener) {
		super(context);
		this.listener = listener;
	}

	/**
	 * The arguments go straight to GetWebData to build the parameter map. None of them are checked
	 * here.
	 */
	public void getErrorItemUser(String taskId,String userId,String termType) {
		HashMap<String, String> params = GetWebData.getErrorItemUserList(taskId,userId,termType);
		String baseUrl = GetWebData.ApplicationHttpHostHeader
				+ "task/getErrorItemUserList";
		requestStringRequest(baseUrl, 1, params);
	}

	@Override
	public void praseResoneString(String responseString,
			HashMap<String, String> params) {

		String resultCode = "-1";
		String message = "无法获取数据,网络连接超时";
		HomeWorkTopicUserBean data = null;

		try {
			JSONObject json = new JSONObject(responseString);
			resultCode = json.optString("resultCode");
			message = json.optString("message");
			// resultCode comes from optString, so it is never null and this call cannot throw. A
			// missing code becomes "" and is handled as a failure.
			if (resultCode.equals("0")) {
				String retValue = json.optString("userMap");
				Gson gson = new Gson();
				data = gson.fromJson(retValue,HomeWorkTopicUserBean.class);
			}

		} catch (Exception ex) {
			// A parse or decode error replaces whatever the server sent with -1 and the default
			// message.
			ex.printStackTrace();
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";
			data = null;
		}

		if (listener != null) {
			listener.onFinish(resultCode, message, data);
		}
	}

	public interface GetErrorItemUserListListener {
		void onFinish(String resultCode, String message, HomeWorkTopicUserBean data);
	}
}
