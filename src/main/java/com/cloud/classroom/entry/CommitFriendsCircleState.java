/*
 * Sends one of three friends-circle actions (praise, Fine or Top) and reports the result together
 * with the action type and target id. commitCircleOperate stores the type and friendId in fields,
 * picks the endpoint and form for that type, and posts. praseResoneString reads the stored type to
 * decide whether to parse praise data, then echoes both fields to the listener. A second call
 * before the first reply arrives overwrites both.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

public class CommitFriendsCircleState extends BaseEntry {

	private CommitFriendsCircleListener listener = null;

	/**
	 * Type of the latest request, one of the FriendsCircleOperateState values.
	 */
	private int operateType;

	/**
	 * friendId of the latest request, returned to the listener as targetId.
	 */
	private String targetId;

	public CommitFriendsCircleState(Activity context,
			CommitFriendsCircleListener listener) {
		super(context);
		this.listener = listener;
	}

	public void commitCircleOperate(String userId, String circeId,
			String friendId, int type) {
		HashMap<String, String> map = null;

		operateType = type;

		targetId = friendId;

		String url = "";

		// The praise form carries only userId and friendId, while Fine and Top also send circeId.
		// A type other than 0, 1 or 2 leaves map null and url empty, and requestStringRequest is
		// still called with them.
		if (type == FriendsCircleOperateState.Priase) {

			map = GetWebData.savaFriendPraiseInfo(userId, friendId);
			url = GetWebData.ApplicationHttpHostHeader
					+ "circle/savaFriendPraiseInfo";

		} else if (type == FriendsCircleOperateState.Fine) {

			map = GetWebData.updateFriendEssenceFlag(userId, circeId, friendId);
			url = GetWebData.ApplicationHttpHostHeader
					+ "circle/updateEssenceFlag";

		} else if (type == FriendsCircleOperateState.Top) {

			map = GetWebData.updateFriendTopFlag(userId, circeId, friendId);
			url = GetWebData.ApplicationHttpHostHeader + "circle/updateTopFlag";
		}

		// 1 = POST
		requestStringRequest(url, 1, map);

	}

	@Override
	public void praseResoneString(String resopnse,
			HashMap<String, String> headers) {

		String resultCode = "";
		String message = "";
		int praiseNums = 0;
		String markStatus = "";

		try {
			JSONObject object = new JSONObject(resopnse);

			resultCode = object.optString("resultCode");
			message = object.optString("message");

			// Only praise replies are read for praiseNumsAndmarkStatus, a JSON object held as a
			// string, so it is parsed a second time. For other types praiseNums stays 0 and
			// markStatus "".
			if (operateType == FriendsCircleOperateState.Priase) {
				String info = object.optString("praiseNumsAndmarkStatus");
				JSONObject info_object = new JSONObject(info);

				praiseNums = info_object.optInt("praiseNums");
				markStatus = info_object.optString("markStatus");
			}

		} catch (Exception e) {

			// Catching Exception also covers a bad nested string: resultCode then becomes "-1"
			// even though the outer fields were read.
			e.printStackTrace();
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";
		}
		if (listener != null)
			listener.onCommitFriendsCircleFinish(operateType, resultCode,
					message, praiseNums, markStatus, targetId);
	}

	public interface CommitFriendsCircleListener {

		public void onCommitFriendsCircleFinish(int type, String resultCode,
				String message, int praiseNums, String markStatus, String targetId);
	}

	/**
	 * Values for the type argument: Priase 0, Fine 1, Top 2.
	 */
	public static class FriendsCircleOperateState {

		public static final int Priase = 0;
		public static final int Fine = 1;
		public static final int Top = 2;

	}

}
