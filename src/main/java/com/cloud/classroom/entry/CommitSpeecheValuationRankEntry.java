/*
 * Submits a score and remark for a record through english/saveEngEval and reports the server's
 * resultCode and message to a listener. commitSpeecheValuation passes userId, taskId, recordId,
 * score and remark to GetWebData.saveEngEval, with score kept as a string, and praseResoneString
 * reads the reply.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

public class CommitSpeecheValuationRankEntry extends BaseEntry {

	private CommitSpeecheValuationRankListener listener = null;

	public CommitSpeecheValuationRankEntry(Activity context,
			CommitSpeecheValuationRankListener listener) {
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

			// Missing fields come back as "" from optString.
			resultCode = object.optString("resultCode");
			message = object.optString("message");
			
		} catch (Exception e) {

			// Any parse exception is reported as "-1" with the fixed timeout message.
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";

			e.printStackTrace();
		}

		// A null listener means nothing is reported.
		if (listener != null)
			listener.onFinish(resultCode, message);
	}

	public void commitSpeecheValuation(String userId, String taskId,
			String recordId, String score, String remark) {
		HashMap<String, String> map = GetWebData.saveEngEval(userId, taskId,
				recordId, score, remark);

		String url = GetWebData.ApplicationHttpHostHeader + "english/saveEngEval";

		// 1 = POST
		requestStringRequest(url, 1, map);
	}

	public interface CommitSpeecheValuationRankListener {

		public void onFinish(String resultCode, String message);
	}
}
