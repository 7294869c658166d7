/*
 * Re-authenticates a user from a user id, token and device token through auth/quickLogin and
 * reports the result to a listener. On a "0" reply, praseResoneString passes the raw body to
 * UserAccountManage.userQuickLogin. It then calls onQuickLoginScuess with the userType field,
 * which the listener receives as role.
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
public class UserQuickLogin extends BaseEntry {
	private UserQuickLoginListener listener;
 

	public UserQuickLogin(Activity activity, UserQuickLoginListener listener) {
		super(activity);
		this.listener = listener;
	}

	// 检测用户是否合法
	public void checkUserAuth(String userId, String token, String deviceToken) {
		HashMap<String, String> getquickLoginMap = GetWebData.UserQuickLogin(userId, token, deviceToken);
		this.requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "auth/quickLogin", 1, getquickLoginMap);
	}

	/**
	 * 解析快速登录接口返回的数据并分发到回调函数
	 * */
	@Override
	public void praseResoneString(String resone, HashMap<String, String> params) {
		try {
			JSONObject jsonObject = new JSONObject(resone);
			String resultCode = jsonObject.optString("resultCode");
			String message = jsonObject.optString("message");
			String userType = jsonObject.optString("userType");
			// As with the password login, codes other than "0" and "-1" produce no callback at
			// all.
			if (listener != null && resultCode.equals("0")) {
 
					UserAccountManage.userQuickLogin(activity, resone);
					listener.onQuickLoginScuess(resultCode, message, userType);
			 
			} else if (listener != null && resultCode.equals("-1")) {
				if (listener != null) {
					listener.onQuickLoginfault(resultCode, message);
				}
			}
		} catch (Exception e) {
			// This covers malformed JSON and also exceptions from userQuickLogin or the success
			// callback, so onQuickLoginfault with "-1" can follow a success callback that threw.
			e.printStackTrace();
			if (listener != null) {
				listener.onQuickLoginfault("-1", "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6");
			}
		}
	}

	public interface UserQuickLoginListener {
		public void onQuickLoginScuess(String resultCode, String message,
				String role);

		public void onQuickLoginfault(String resultaCode, String message);
	}
}
