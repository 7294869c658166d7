/*
 * Sends student and parent binding and unbinding requests through BaseEntry and reports the
 * server's resultCode and message to a BindUserListener. Each request method records its type in
 * bindType before posting, and the shared praseResoneString reads it to choose the callback. On
 * one instance, the most recent call therefore decides how every later response is routed.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.android.volley.Request.Method;
import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BindUserControl extends BaseEntry {

	/**
	 * 监听
	 */
	private BindUserListener listener;
	
	/**
	 * 当前请求类型
	 */
	private int bindType = -1;
	
	/**
	 * 学生绑定家长
	 */
	private final int TYPE_BIND_PARENT = 1;
	
	/**
	 * 家长绑定学生
	 */
	private final int TYPE_BIND_STUDENT = 2;
	
	/**
	 * 解绑用户
	 */
	private final int TYPE_CANCEL_BINDING = 3;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 * @param listener
	 */
	public BindUserControl(Activity activity, BindUserListener listener) {
		super(activity);
		this.listener = listener;
	}
	
	/**
	 * 绑定家长
	 * @param userID
	 * @param bindCode
	 * @param studentId
	 * @param studentName
	 */
	public void bindParent(String userID, String bindCode,String studentId,String studentName){
		// Set before sending because BaseEntry may call praseResoneString synchronously with
		// cached data inside requestStringRequest.
		bindType = TYPE_BIND_PARENT;
		HashMap<String, String> params = GetWebData.studentBindParent(userID,bindCode,studentId,studentName);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"auth/studentBindParent",Method.POST,params);
	}
	
	public void bindStudent(String userID,String bindCode,String parentId,String parentName){
		bindType = TYPE_BIND_STUDENT;
		HashMap<String, String> params = GetWebData.parentBindStudent(userID,bindCode,parentId,parentName);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"auth/parentBindStudent",Method.POST,params);
	}
	
	/**
	 * 解除绑定
	 * @param userId
	 * @param currentRole
	 */
	public void cancelBinding(String userId,String currentRole){
		bindType = TYPE_CANCEL_BINDING;
		HashMap<String, String> params = GetWebData.cancelBindStudent(userId,currentRole);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"auth/cancelBinding",Method.POST,params);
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
			e.printStackTrace();
			// Text that is not JSON is reported as code "-1" with a fixed timeout message.
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";
		}
		if (listener != null) {
			// Both binding types go to onBindUserFinish and only type 3 goes to
			// onUnBindUserFinish. With a null listener the result is dropped.
			if (bindType == TYPE_CANCEL_BINDING) {
				listener.onUnBindUserFinish(resultCode, message);
			}else{
				listener.onBindUserFinish(resultCode, message);
			}
		}
	}

	/**
	 * 绑定用户监听 1、绑定家长成功 2、绑定孩子成功
	 */
	public interface BindUserListener {

		/**
		 * 绑定用户回调
		 * @param resultCode
		 * @param message
		 */
		public void onBindUserFinish(String resultCode,String message);
		
		/**
		 * 解绑用户回调
		 * @param resultCode
		 * @param message
		 */
		public void onUnBindUserFinish(String resultCode,String message);
	}

}
