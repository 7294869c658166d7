/*
 * Requests textbook lists and textbook chapter lists from the server and delivers the parsed
 * results to one of two listeners. Both request methods post to endpoints under the application
 * host. The shared praseResoneString callback tells the two replies apart by the request path
 * found under requestUrlKey in the info map. A reply is decoded with Gson only when resultCode is
 * "0"; otherwise the list handed on stays null.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.TextBookBean;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.TextBookChapterTypeToken;
import unnamed.TextBookTypeToken;

public class GetTextBookResource extends BaseEntry {

	/**
	 * Receives bookList replies; while null, bookList results are dropped, so it must be set
	 * before the reply arrives.
	 */
	private GetTextBookListListener bookListListener;
	/**
	 * Receives chapterList replies under the same rule: it must be set before the reply comes
	 * back.
	 */
	private GetTextBookChapterListListener chapterListListener;

	public GetTextBookResource(Activity mActivity) {
		super(mActivity);
	}

	public void getTextBookChapterList(String productId, String month, String userId, String classId) {
		HashMap<String, String> paramsMap = GetWebData.getTextBookChapterList(productId, month, userId, classId);
		String requestUrl = GetWebData.ApplicationHttpHostHeader + "book/chapterList";
		requestStringRequest(requestUrl, 1, paramsMap);
	}

	public void getTextBookList(String bookType, String subject, String paperType, String grade, String semester,
			String pageIndex, String isHot, String pageSize, String sortType) {
		HashMap<String, String> paramsMap = GetWebData.getTextBookList(bookType, subject, paperType, grade, semester,
				pageIndex, isHot, pageSize, sortType);
		String requestUrl = GetWebData.ApplicationHttpHostHeader + "book/bookList";
		requestStringRequest(requestUrl, 1, paramsMap);
	}

	public void setTextBookChapterListAppListener(GetTextBookChapterListListener listener) {
		this.chapterListListener = listener;
	}

	public void setTextBookListAppListener(GetTextBookListListener listener) {
		this.bookListListener = listener;
	}

	@Override
	public void praseResoneString(String jsonString, HashMap<String, String> jsonInfoMap) {
		String resultCode = null, message = null;
		List<TextBookBean> courseList = null;
		List<TextBookChapterBean> chapterList = null;
		// The comparisons below use the bare path, such as book/chapterList, without the host
		// prefix, so routing matches only if this key holds that bare path.
		String requestUrl = jsonInfoMap.get("requestUrlKey");
		try {
			JSONObject rootJson = new JSONObject(jsonString);
			resultCode = rootJson.optString("resultCode");
			message = rootJson.optString("message");
			// Any non-zero code leaves both lists null, so listeners must check resultCode before
			// using the list.
			if (resultCode.equals("0")) {
				Gson gson = new Gson();
				if (requestUrl.equals("book/chapterList")) {
					String chapterListString = rootJson.optString("chapters");
					// The chapters value is read back as text and parsed again by Gson into
					// chapter beans through the type token.
					chapterList = gson.fromJson(chapterListString, new TextBookChapterTypeToken(this).getType());
				}
				if (requestUrl.equals("book/bookList")) {
					String courseListString = rootJson.optString("books");
					courseList = gson.fromJson(courseListString, new TextBookTypeToken(this).getType());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure is reported as code -1 with a fixed error message, and the list
			// stays null.
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}
		// At most one of these two branches fires per reply, chosen by the request path.
		if (bookListListener != null && requestUrl.equals("book/bookList")) {
			bookListListener.onTextBookListFinish(resultCode, message, courseList);
		}
		if (chapterListListener != null && requestUrl.equals("book/chapterList")) {
			chapterListListener.onTextBookChapterListFinish(resultCode, message, chapterList);
		}
	}

	public interface GetTextBookChapterListListener {
		void onTextBookChapterListFinish(String resultCode, String message, List<TextBookChapterBean> chapterList);
	}

	public interface GetTextBookListListener {
		void onTextBookListFinish(String resultCode, String message, List<TextBookBean> courseList);
	}
}
