/*
 * Registers an account either by phone with a verification code or through a third-party identity.
 * Both request methods send a map to an auth endpoint. The reply comes back through
 * praseResoneString, which reads resultCode and message. When the code is "0" it passes the raw
 * response body to UserAccountManage.registUser, then calls onRegistUserFinish.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

public class RegistUserControl extends BaseEntry {

	private RegistUserListener listener;

	public RegistUserControl(Activity activity, RegistUserListener listener) {
		super(activity);
		this.listener = listener;
	}

	/**
	 * 对接口返回的 string 进行解析处理 将解析后的数据分发到回调函数内
	 * 
	 * @param resone
	 *            接口返回的json字符串
	 */
	@Override
	public void praseResoneString(String resone, HashMap<String, String> params) {
		String resultCode = "";
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(resone);
			resultCode = jsonObject.optString("resultCode");
			message = jsonObject.optString("message");

		} catch (Exception e) {
			e.printStackTrace();
			// An unparseable reply is treated as a failure with code "-1", which also keeps
			// registUser from being called.
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}
		if (listener != null) {
			// The account is stored only when a listener is set and the code is exactly "0".
			// registUser receives the whole raw body, not a parsed object, and it is called before
			// the listener is notified.
			if (resultCode.equals("0")) {
				UserAccountManage.registUser(activity, resone);
			}
			listener.onRegistUserFinish(resultCode, message);
		}
	}

	/**
	 * 根据手机号注册
	 * 
	 * @param mobile
	 */
	public void registUserByPhone(String mobile, String verify,
			String userName, String password, String confirmPassword,
			String InvitationCode) {
		HashMap<String, String> params = GetWebData.registUserByPhone(mobile,
				verify, userName, password, confirmPassword, InvitationCode);
		this.requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "auth/mobileRegister", 1, params);
	}
	/**
	 * 第三方注册
	 */
	public void thirdRegister(String openId, String type, String nickname, String portraitUri) {
		HashMap<String, String> params = GetWebData.thirdRegister(openId, type, nickname, portraitUri);
		this.requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "auth/thirdRegister", 1, params);
	}

	public interface RegistUserListener {

		public void onRegistUserFinish(String resultCode, String message);

	}
}
