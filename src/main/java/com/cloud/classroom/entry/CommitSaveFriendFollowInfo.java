/*
 * Saves a follow-up note on a friends-circle entry through circle/saveFriendFollowInfo and passes
 * resultCode and message to saveFriendFollowFinish. saveFriendFollowInfo builds the form from
 * userId, friendId and info, and praseResoneString handles the reply.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

public class CommitSaveFriendFollowInfo extends BaseEntry {

	private CommitSaveFriendFollowInfoListener listener = null;

	public CommitSaveFriendFollowInfo(Activity context,
			CommitSaveFriendFollowInfoListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void praseResoneString(String resopnse,
			HashMap<String, String> paremeter) {
		
		String resultCode = "";
		String message = "";

		try {

			JSONObject object = new JSONObject(resopnse);
			// Keys absent from the reply come back as "" rather than throwing.
			resultCode = object.optString("resultCode");
			message = object.optString("message");

		} catch (Exception e) {

			// Any exception during parsing, not just malformed JSON, becomes resultCode "-1" with
			// the timeout message.
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";

			e.printStackTrace();
		}

		// With no listener, the outcome is not reported.
		if (listener != null)
			listener.saveFriendFollowFinish(resultCode, message);
	}

	public void saveFriendFollowInfo(String userId, String friendId,
			String info) {
		HashMap<String, String> map = GetWebData.saveFriendFollowInfo(userId,
				friendId, info);

		String url = GetWebData.ApplicationHttpHostHeader
				+ "circle/saveFriendFollowInfo";

		// 1 = POST
		requestStringRequest(url, 1, map);
	}

	public interface CommitSaveFriendFollowInfoListener {

		public void saveFriendFollowFinish(String resultCode, String message);
		
	}
}
