/*
 * Logs a user in either with a token-based check or with a mobile number and password. Both
 * overloads post to auth/login and differ only in how GetWebData builds the map. On the reply,
 * praseResoneString reads the code, message and userType. On "0" it gives
 * UserAccountManage.userLogin the account and password from the request map plus the raw reply,
 * then calls onScuess.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用户登陆
 */
public class UserLogin extends BaseEntry {
	private UserLoginListener listener;
	private boolean enabled = true;

	public UserLogin(Activity activity, UserLoginListener listener) {
		super(activity);
		this.listener = listener;
	}

	// 天翼验证
	public void checkUserAuth(String ssoToken, String deviceToken,
			String type) {
		HashMap<String, String> params = GetWebData
				.TianYiUserLogin(ssoToken, deviceToken, type);
		this.requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "auth/login", 1, params);
	}

 
	/**
	 * 用户登录
	 */
	public void checkUserAuth(String mobile, String password,
			boolean isThird ) {
		HashMap<String, String> params = GetWebData.UserLogin(mobile, password );
		this.requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "auth/login", 1, params);
	}

	/**
	 *  请求解析
	 */
	@Override
	public void praseResoneString(String resone, HashMap<String, String> params) {
		try {
			JSONObject jsonObject = new JSONObject(resone);
			String resultCode = jsonObject.optString("resultCode");
			String message = jsonObject.optString("message");
			String userType = jsonObject.optString("userType");			
   			String userName = "";
			String password = "";
			// Credentials come from the request map, not from the reply; if a key is missing, an
			// empty string is passed on instead.
			if (params.containsKey("account"))
				userName = params.get("account");
			if (params.containsKey("password"))
				password = params.get("password");
			// Only "0" and "-1" lead to a callback; any other code is parsed and then silently
			// ignored.
			if (listener != null && resultCode.equals("0")) {
				
				 
					UserAccountManage.userLogin(activity, userName,
							password,  resone);
				 
				 
					listener.onScuess(resultCode, message, userType);
				
			} else if (listener != null && resultCode.equals("-1")) {
				if (listener != null) {
					listener.onfault(resultCode, message);
				}
			}
		} catch (Exception e) {
			// This catches JSON errors and also any exception thrown by userLogin or by onScuess
			// itself, so in that case onfault is called with "-1" after a success callback has
			// started.
			e.printStackTrace();
			if (listener != null) {
				listener.onfault("-1", "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6");
			}
		}
		 
	}

	public interface UserLoginListener {
		public void onScuess(String resultCode, String message, String userType);

		public void onfault(String resultaCode, String message);
	}
}
