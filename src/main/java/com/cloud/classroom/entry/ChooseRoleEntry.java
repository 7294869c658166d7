/*
 * Posts the chosen role for a user and echoes that role back to the listener with the server's
 * resultCode and message.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.android.volley.Request.Method;
import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseRoleEntry extends BaseEntry {

	private ChooseRoleEntryListener listener;
	
	private String role;
	public ChooseRoleEntry(Activity activity,
			ChooseRoleEntryListener listener) {
		super(activity);
		this.listener = listener;
	}
	
	public void chooseRole(String userId,String role,String token){
		// Stored before the request so the response handler can pass it back; the latest call on
		// this instance decides the role reported.
		this.role = role;
		HashMap<String, String> params = GetWebData.chooseRole(userId,role,token);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"auth/chooseRole",Method.POST,params);
	}

	@Override
	public void praseResoneString(String arg0, HashMap<String, String> arg1) {
		String resultCode;
		String message;
		try {
			JSONObject json = new JSONObject(arg0);
			resultCode = json.optString("resultCode");
			message = json.optString("message");
		} catch (JSONException e) {
			// Text that is not JSON yields code "-1" and a fixed timeout message.
			e.printStackTrace();
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";
		}
		
		if (listener != null) {
			listener.onFinish(resultCode, message,role);
		}
	}

	public interface ChooseRoleEntryListener {
		public void onFinish(String resultCode,String message,String role);
	}

}
