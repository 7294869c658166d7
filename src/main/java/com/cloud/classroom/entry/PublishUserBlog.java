/*
 * Posts a user's entry to the circle endpoint and passes the server's result code and message to a
 * listener. The entry holds comment text, an address, coordinates and a visibility value.
 * savaFriendSendInfo builds the map and sends it, and the reply arrives in praseResoneString,
 * which parses it and calls onFinish.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

public class PublishUserBlog extends BaseEntry {

	private PublishUserBlogListener listener;


	public PublishUserBlog(Activity activity,
			PublishUserBlogListener listener) {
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
			// A reply that cannot be parsed as JSON becomes code "-1" plus a fixed message, so the
			// listener still hears back.
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}
		if (listener != null)
			listener.onFinish(resultCode, message);
	}

	/**
	 * 用户发布
	 */
	public void savaFriendSendInfo(String userId, String comment, String address, String longitude,String latitude, String visibility) {
		
		// Longitude and latitude are taken as strings, so any number formatting is the caller's
		// job.
		HashMap<String, String> params = GetWebData.savaFriendSendInfo( userId,  comment,  address,  longitude, latitude,  visibility);
		this.requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "circle/savaFriendSendInfo", 1, params);
	}

	public interface PublishUserBlogListener {
		void onFinish(String resultCode, String message);

	}

}
