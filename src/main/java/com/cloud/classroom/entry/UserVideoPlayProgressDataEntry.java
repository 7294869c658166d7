/*
 * Reads and saves how far a user has watched a video, with one listener serving both directions.
 * getUserVideoPlayData and saveUserVideoPlayData post to different user endpoints.
 * praseResoneString tells the replies apart by the "requestUrlKey" value in the params map. On
 * success it decodes onlineTime and playFlag from the nested data object, then calls onCetFinish
 * for reads or onCommitFinish for saves.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

public class UserVideoPlayProgressDataEntry extends BaseEntry {
	private UserVideoPlayProgressListener listener;
	public UserVideoPlayProgressDataEntry(Activity activity,
			UserVideoPlayProgressListener listener) {
		super(activity);
		this.listener = listener;
	}

	public void getUserVideoPlayData(String userId, String videoId) {
		HashMap<String, String> params = GetWebData.getUserVideoPlayData(userId,videoId, "","");
		this.requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "user/getUserVideoPlayData", 1, params);
	}

	public void saveUserVideoPlayData(String userId, String videoId,
			int onlineTime, String playFlag, String courseId, String playerId) {
		// onlineTime is sent as decimal text; for example, 125 becomes "125".
		HashMap<String, String> params = GetWebData.saveUserVideoPlayData(userId,videoId, onlineTime+"", playFlag);
		this.requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "user/saveUserVideoPlayData", 1, params);
	}

	/**
	 * 解析视频播放进度接口返回的数据并分发到回调函数
	 * */
	@Override
	public void praseResoneString(String resone, HashMap<String, String> params) {
		String resultCode = "";
		String message = "";
		// These keep 0 and "" unless a "0" reply's data object is read, so onCetFinish receives
		// them on any failure.
		int onlineTime = 0;
		String playFlag = "";
		String requestUrl = params.get("requestUrlKey");
		
		try {
			JSONObject jsonObject = new JSONObject(resone);
			resultCode = jsonObject.optString("resultCode");
			message = jsonObject.optString("message");
			if (resultCode.equals("0")) {
				// data is taken as a string and parsed again. If data is missing, optString yields
				// "" and the JSONObject constructor throws, so even a "0" reply, including a save
				// reply, is reported as "-1".
				String dataAry = jsonObject.optString("data");
				JSONObject data = new JSONObject(dataAry);
				onlineTime = data.optInt("onlineTime");
				playFlag = data.optString("playFlag");
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}
		// Only these two paths get a callback; any other requestUrlKey value is ignored.
		if (listener != null
				&& requestUrl
						.equals("user/saveUserVideoPlayData")) {
			listener.onCommitFinish(resultCode, message);
		} else if (listener != null
				&& requestUrl
						.equals("user/getUserVideoPlayData")) {
			listener.onCetFinish(resultCode, message, onlineTime, playFlag);
		}
		
	}

	public interface UserVideoPlayProgressListener {
		public void onCetFinish(String resultCode, String message,
				int onlineTime, String playFlag);

		public void onCommitFinish(String resultCode, String message);
	}
}
