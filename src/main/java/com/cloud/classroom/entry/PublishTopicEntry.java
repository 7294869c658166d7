/*
 * Sends an answer for one question to the server and passes the server's result code and message
 * to a listener. publishTopic chooses the endpoint and parameter builder from the topic type and
 * starts the request. The reply comes back through praseResoneString, which reads the two fields
 * and calls onFinish.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONObject;

public class PublishTopicEntry extends BaseEntry {

	private PublishTopicEntryListener listener;

	public PublishTopicEntry(Activity activity,
			PublishTopicEntryListener listener) {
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
		// These stay empty if the JSON lacks the keys, because optString returns "" for a missing
		// name.
		String resultCode = "";
		String message = "";
		try {
			JSONObject jsonObject = new JSONObject(resone);
			resultCode = jsonObject.optString("resultCode");
			message = jsonObject.optString("message");

		} catch (Exception e) {
			e.printStackTrace();
			// A body that is not valid JSON is reported as code "-1" with a fixed message, so the
			// listener still gets a callback.
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}
		if (listener != null)
			listener.onFinish(resultCode, message);
	}

	/**
	 * 题发布
	 */
	public void publishTopic(String id, int topicType, String answer) {
		HashMap<String, String> params = new HashMap<String, String>();
		String url = "";
		// Type 1 selects the survey path and builder, and type 2 selects the task path and
		// builder, each with the same id and answer.
		if (topicType == 1) {
			// 问卷
			params = GetWebData.saveSurveyItemOption(id, answer);
			url = GetWebData.ApplicationHttpHostHeader
					+ "survey/saveItemOption";
		} else if (topicType == 2) {
			// 作业
			params = GetWebData.saveTaskItemOption(id, answer);
			url = GetWebData.ApplicationHttpHostHeader
					+ "task/saveItemOption";
		}

		this.requestStringRequest(url, 1, params);
	}

	public interface PublishTopicEntryListener {
		void onFinish(String resultCode, String message);

	}

}
