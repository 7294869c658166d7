/*
 * Posts a reply to a friends-circle entry and reports resultCode, message and the reply count from
 * the server. savaFriendReplyInfo sends userId, circleId, friendId, info and parentId through
 * GetWebData. praseResoneString pulls the three values from the reply and passes them to onFinish.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

public class CommitFriendsCircleReplay extends BaseEntry {

	private CommitFriendsCircleReplayListener listener = null;

	public CommitFriendsCircleReplay(Activity context,
			CommitFriendsCircleReplayListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void praseResoneString(String resopnse,
			HashMap<String, String> headers) {

		String resultCode = "";
		String message = "";
		int replyNums = 0;

		try {
			JSONObject object = new JSONObject(resopnse);

			resultCode = object.optString("resultCode");
			message = object.optString("message");
			// optInt returns 0 when replyNums is missing or not a number, the same value reported
			// after a failure.
			replyNums = object.optInt("replyNums");

		} catch (Exception e) {

			// Any exception, not only a JSON error, lands here; replyNums then stays at its
			// initial 0.
			e.printStackTrace();
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";
		}
		// A null listener means the result is not reported.
		if (listener != null)
			listener.onFinish(resultCode, message, replyNums);
	}

	public void savaFriendReplyInfo(String userId, String circleId,
			String friendId, String info, String parentId) {
		HashMap<String, String> map = GetWebData.savaFriendReplyInfo(userId,
				circleId, friendId, info, parentId);

		String collectionUrl = GetWebData.ApplicationHttpHostHeader
				+ "circle/savaFriendReplyInfo";

		// 1 = POST
		requestStringRequest(collectionUrl, 1, map);
	}

	public interface CommitFriendsCircleReplayListener {

		public void onFinish(String resultCode, String message, int replyNums);
	}
}
