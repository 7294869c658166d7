/*
 * Fetches the English speech-evaluation list for one user and book from english/getEngEvalList and
 * passes it to a GetSpeecheValuationChapterDetailListener. The request method only builds the
 * parameters and sends the request. praseResoneString parses the reply and calls the listener, if
 * one was given, with a code, a message and a list.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.SpeechValuationTypeToken;

public class GetSpeecheValuationChapterDetailEntry extends BaseEntry {
	private GetSpeecheValuationChapterDetailListener speecheValuationChapterDetailListener;

	public GetSpeecheValuationChapterDetailEntry(Activity context, GetSpeecheValuationChapterDetailListener speecheValuationChapterDetailListener) {
		super(context);
		this.speecheValuationChapterDetailListener = speecheValuationChapterDetailListener;
	}

	public void getSpeecheValuationChapterDetail(String userId, String bookId) {
		HashMap<String, String> paramsMap = GetWebData.getSpeecheValuationChapterDetail(userId, bookId);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"english/getEngEvalList", 1, paramsMap);
	}

	@Override
	public void praseResoneString(String res_jsonData, HashMap<String, String> bodyParams) {
		List<SpeechValuationBean> data = new ArrayList<SpeechValuationBean>();
		String resultCode = "-1";
		String resultMsg = "";
		try {
			JSONObject obj = new JSONObject(res_jsonData);
			resultCode = obj.optString("resultCode");
			resultMsg = obj.optString("message");
			if (resultCode.equals("0")) {
				String engEvalList = obj.optString("englishEvalList");
				Gson gson = new Gson();
				// englishEvalList holds a JSON array string that Gson maps, through the type
				// token, into SpeechValuationBean objects. On a code other than "0" the list stays
				// empty rather than null.
				data = gson.fromJson(engEvalList, new SpeechValuationTypeToken(this).getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A malformed reply replaces the server's code with "-1" and its message with a fixed
			// timeout text. data keeps whatever it held when the exception was thrown.
			resultCode = "-1";
			resultMsg = "无法获取数据,网络连接超时";
		}
		if (speecheValuationChapterDetailListener != null) {
			speecheValuationChapterDetailListener.onSpeecheValuationChapterDetailFinish(resultCode, resultMsg, data);
		}
	}

	public interface GetSpeecheValuationChapterDetailListener {
		public void onSpeecheValuationChapterDetailFinish(String resultCode,String resultMsg,List<SpeechValuationBean>data);
	}

}
