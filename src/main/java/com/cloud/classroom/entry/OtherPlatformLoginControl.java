/*
 * Logs a user in through a third-party platform token. On success it passes the returned userInfo
 * string to UserAccountManage before telling the listener. The listener gets the code, the message
 * and the type field from the reply.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

public class OtherPlatformLoginControl extends BaseEntry {

	private OtherPlatformLoginListener platformLoginListener;

	public OtherPlatformLoginControl(Activity mActivity,
			OtherPlatformLoginListener listener) {
		super(mActivity);
		this.platformLoginListener = listener;
	}

	public void thirdPlatformlogin(String userId, String accessToken,
			String platform) {
		HashMap<String, String> paramsMap = GetWebData.thirdRegister(userId,
				accessToken, platform);
		String requestUrl = GetWebData.ApplicationHttpHostHeader
				+ "auth/thirdRegister";
		requestStringRequest(requestUrl, 1,
				paramsMap);
	}

	@Override
	public void praseResoneString(String jsonString,
			HashMap<String, String> jsonInfoMap) {
		// type and userInfo start empty, so a parse failure passes empty strings on.
		String resultCode, message, type = "", userInfo = "";
		try {
			JSONObject rootJson = new JSONObject(jsonString);
			resultCode = rootJson.optString("resultCode");
			message = rootJson.optString("message");
			type = rootJson.optString("type");
			userInfo = rootJson.optString("userInfo");
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}
		if (platformLoginListener != null) {
			// The account is stored only when a listener is set, because this check sits inside
			// the listener null test. A success reply with no listener skips the login step.
			if (resultCode.equals("0")) {
				UserAccountManage.otherPlatformLogin(activity, userInfo);
			}
			platformLoginListener.onPlatformLoginFinish(resultCode, message, type);
		}
	}

	public interface OtherPlatformLoginListener {

		void onPlatformLoginFinish(String resultCode, String message, String type);
	}

}
