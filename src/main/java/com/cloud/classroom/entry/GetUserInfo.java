/*
 * Fetches one user's profile by id and hands the result to the listener given at construction. On
 * resultCode "0" the whole response object is mapped onto UserModule by Gson, not a nested field,
 * so the profile fields are expected at the top level of the reply.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class GetUserInfo extends BaseEntry {

	private GetUserInfoListener userInfoListener;

	public GetUserInfo(Activity mActivity, GetUserInfoListener listener) {
		super(mActivity);
		this.userInfoListener = listener;
	}

	public void getUserInfo(String userId) {
		HashMap<String, String> paramsMap = GetWebData.getUserInfo(userId);
		String requestUrl = GetWebData.ApplicationHttpHostHeader + "user/queryUserInfoById";
		requestStringRequest(requestUrl, 1, paramsMap);
	}

	@Override
	public void praseResoneString(String jsonString, HashMap<String, String> jsonInfoMap) {
		String resultCode = null, message = null;
		UserModule userInfo = null;
		try {
			JSONObject rootJson = new JSONObject(jsonString);
			resultCode = rootJson.optString("resultCode");
			message = rootJson.optString("message");
			if (resultCode.equals("0")) {
				Gson gson = new Gson();
				userInfo = gson.fromJson(jsonString, UserModule.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Failures become code -1 with a fixed message and a null user, and the listener is
			// still called when one is set.
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
			userInfo = null;
		}
		if (userInfoListener != null) {
			userInfoListener.onFinish(resultCode, message, userInfo);
		}
	}

	public interface GetUserInfoListener {
		void onFinish(String resultCode, String message, UserModule userInfo);
	}
}
