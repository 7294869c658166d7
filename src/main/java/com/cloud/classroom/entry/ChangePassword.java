/*
 * Posts password changes, either with the login password or with a mobile validation token and
 * verify code, and reports the outcome to a ChangePasswordListener. Both methods store the new
 * password before sending, and praseResoneString returns it with the server's resultCode, message
 * and token.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.android.volley.Request.Method;
import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户密码 1、通过手机修改 2、直接登录修改
 * 
 */
public class ChangePassword extends BaseEntry {

	/**
	 * 监听
	 */
	private ChangePasswordListener listener;
	
	/**
	 * 修改后的密码
	 */
	private String password  = "";

	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param listener
	 *            监听
	 */
	public ChangePassword(Activity activity, ChangePasswordListener listener) {
		super(activity);
		this.listener = listener;
	}

	/**
	 * 直接登录修改密码
	 * 
	 * @param mobile
	 * @param loginPassword
	 * @param newPassword
	 */
	public void changeUserPassword(String mobile, String loginPassword,
			String newPassword) {
		password = newPassword;
		HashMap<String, String> params = GetWebData.changePassword(mobile,
				loginPassword, newPassword);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "user/modifyPwd", Method.POST, params);
	}

	@Override
	public void praseResoneString(String arg0, HashMap<String, String> arg1) {
		String resultCode;
		String message;
		String token = "";
		try {
			JSONObject json = new JSONObject(arg0);
			resultCode = json.optString("resultCode");
			message = json.optString("message");
			// optString yields "" for a missing token, and token stays "" when the text is not
			// JSON, so the listener gets a non-null token either way.
			token = json.optString("token");
		} catch (JSONException e) {
			e.printStackTrace();
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";
		}
		if (listener != null) {
			listener.onFinish(resultCode, message, password, token);
		}
	}

	/**
	 * 通过手机修改密码
	 * 
	 * @param validateToken
	 * @param verifyCode
	 * @param password
	 */
	public void resetUserPassword(String validateToken, String verifyCode,
			String password) {
		// This overwrites the same field as changeUserPassword, so the listener receives the
		// password from the latest call on this instance.
		this.password = password;
		HashMap<String, String> params = GetWebData.resetPassword(validateToken,
				verifyCode, password);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "auth/resetPwdByMobile", Method.POST, params);
	}

	/**
	 * 修改用户密码监听
	 * 
	 */
	public interface ChangePasswordListener {

		/**
		 * 完成
		 */
		public void onFinish(String resultCode, String message, String password,
				String token);
	}
}
