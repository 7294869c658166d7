/*
 * Sends phone binding, unbinding and password-reset requests, each with a verification code, and
 * reports the outcome to one listener. The three senders post to different auth endpoints, each
 * with its own action word. The shared response handler maps the request path back to bindPhone,
 * unbindPhone or getPassWord, so the listener knows which action finished. The phone number
 * returned to the listener is read from the info map under mobile, not from the server reply.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

public class MobilePhoneActiveControl extends BaseEntry {

	/**
	 * These are the actionType values; -1 is passed when the path matches none of them or the
	 * reply could not be parsed.
	 */
	public static final int bindPhone = 1;
	public static final int unbindPhone = 2;
	public static final int getPassWord = 3;
	private MobilePhoneActiveControlListener activeListener;

	public MobilePhoneActiveControl(Activity mActivity) {
		super(mActivity);
	}

	public void setMobilePhoneActiveControlListener(MobilePhoneActiveControlListener activeListener) {
		this.activeListener = activeListener;
	}

	public void bindPhone(String userId, String phone, String password, String code) {
		HashMap<String, String> paramsMap = GetWebData.mobilePhoneActive(userId, phone, password, code, "binding");
		String requestUrl = GetWebData.ApplicationHttpHostHeader + "auth/mobileActive";
		requestStringRequest(requestUrl, 1, paramsMap);
	}

	public void unbindPhone(String userId, String phone, String password, String code) {
		HashMap<String, String> paramsMap = GetWebData.mobileCancel(userId, phone, password, code, "cancel");
		String requestUrl = GetWebData.ApplicationHttpHostHeader + "auth/mobileCancel";
		requestStringRequest(requestUrl, 1, paramsMap);
	}

	public void findPasswordByPhone(String phone, String password, String code) {
		HashMap<String, String> paramsMap = GetWebData.mobileGetPwd(phone, password, code, "reset");
		String requestUrl = GetWebData.ApplicationHttpHostHeader + "auth/mobileGetPwd";
		requestStringRequest(requestUrl, 1, paramsMap);
	}

	@Override
	public void praseResoneString(String jsonString, HashMap<String, String> jsonInfoMap) {
		String resultCode = null;
		String message = null;
		// Stays empty unless resultCode is "0", in which case the server's userId is read.
		String userId = "";
		int actionType = -1;
		String phone = jsonInfoMap.get("mobile");
		String requestUrl = jsonInfoMap.get("requestUrlKey");
		try {
			JSONObject rootJson = new JSONObject(jsonString);
			resultCode = rootJson.optString("resultCode");
			message = rootJson.optString("message");
			if (resultCode.equals("0")) {
				userId = rootJson.optString("userId");
			}
			// The action type is set even when resultCode is non-zero, so a failed unbind is still
			// reported as unbindPhone.
			if (requestUrl.equals("auth/mobileGetPwd")) {
				actionType = getPassWord;
			} else if (requestUrl.equals("auth/mobileCancel")) {
				actionType = unbindPhone;
			} else if (requestUrl.equals("auth/mobileActive")) {
				actionType = bindPhone;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If the JSON cannot be parsed, the exception skips the path mapping and actionType
			// stays -1.
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}
		if (activeListener != null) {
			activeListener.onActiveFinish(resultCode, message, userId, phone, actionType);
		}
	}

	public interface MobilePhoneActiveControlListener {

		void onActiveFinish(String resultCode, String message, String userId, String phone, int actionType);
	}
}
