/*
 * Requests circle title lists for a user, either the full list or a paged list of shared circles,
 * and returns the parsed list to a single listener. Both requests go through requestStringRequest,
 * and praseResoneString parses either response the same way, from titleList, without checking
 * which endpoint answered. The FriendsCircleBriefBean given to getFriendSendInfoList is kept and
 * handed back untouched with the result.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.FriendsCircleBean;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetFriendsCircleListData extends BaseEntry {

	private GetFriendsCircleListListener listener;
	/**
	 * Only getFriendSendInfoList stores this bean, which is then echoed in onFinish.
	 * getShareFriendSendInfoList leaves it as it is, so its callback gets the last stored bean, or
	 * null.
	 */
	private FriendsCircleBriefBean briefBean;

	public GetFriendsCircleListData(Activity activity,
			GetFriendsCircleListListener listener) {
		super(activity);
		this.listener = listener;

	}

	/**
	 * 获取全部朋友圈列表
	 */
	public void getFriendSendInfoList(String userId, FriendsCircleBriefBean bean) {
		briefBean = bean;
		HashMap<String, String> map = GetWebData.getAllCircleList(userId);
		requestStringRequest(
				GetWebData.ApplicationHttpHostHeader + "circle/getAllCircleList", 1,
				map);

	}
	/**
	 * 获取朋友圈共享到家校圈消息列表
	 */
	public void getShareFriendSendInfoList(String userId,String pageIndex,String pageNumber) {
		
		HashMap<String, String> map = GetWebData.getShareCircleList(userId,pageIndex,pageNumber);
		requestStringRequest(
				GetWebData.ApplicationHttpHostHeader + "circle/getShareCircleList", 1,
				map);
		
	}

	@Override
	public void praseResoneString(String response,
			HashMap<String, String> requestString) {
		String resultCode, message;
		List<FriendsCircleBean> friendCircleList = new ArrayList<FriendsCircleBean>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			resultCode = jsonObject.optString("resultCode");
			message = jsonObject.optString("message");
			// With a non-zero code the list stays empty, and the listener still receives the
			// server's code and message.
			if (resultCode.equals("0")) {
				Gson gson = new Gson();
				String firiendCircleJson = jsonObject.optString("titleList");
				friendCircleList = gson.fromJson(firiendCircleJson,
						new TypeToken<List<FriendsCircleBean>>() {
						}.getType());

			}

		} catch (Exception e) {
			e.printStackTrace();
			// A parsing failure turns the server's result into resultCode "-1" with a fixed
			// message, sent together with whatever list was assigned before the failure.
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}

		if (listener != null) {
			listener.onFinish(resultCode, message, friendCircleList, briefBean);
		}
	}

	public interface GetFriendsCircleListListener {
		public abstract void onFinish(String resultCode, String message,
				List<FriendsCircleBean> friendCircleList, FriendsCircleBriefBean mFriendsCircleBriefBean);
	}

	// GetFriendsCircleListListener is a member interface of GetFriendsCircleListData.
}
