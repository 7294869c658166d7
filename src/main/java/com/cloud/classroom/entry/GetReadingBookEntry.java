package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.ReadingBookBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.ReadingPageTypeToken;
import unnamed.ReadingUnitTypeToken;

/**
 * Loads one reading book's units and pages. The listener hears only about successful replies.
 */
public class GetReadingBookEntry extends BaseEntry {
	private GetReadingBookListener readingBookListener;

	public GetReadingBookEntry(Activity context,	GetReadingBookListener readingBookListener) {
		super(context);
		this.readingBookListener = readingBookListener;
	}

	public void getBookResource(String bookId, String bookVersionId) {
		HashMap<String, String> paramsMap = GetWebData.getReadingBook(bookId,
				bookVersionId);
		String requestUrl = GetWebData.ApplicationHttpHostHeader
				+ "source/getReadingInfo";
		HashMap<String, String> otherParams = new HashMap<String, String>();
		otherParams.put("productId", bookVersionId);
		// Turns on the base class cache option for this request and passes bookVersionId under the
		// key productId.
		setCacheEntryParams(true, otherParams);
		requestStringRequest(requestUrl, 1, paramsMap);
	}

	@Override
	public void praseResoneString(String res_jsonData,
			HashMap<String, String> bodyParams) {
		// Raw lists because the element types come from the type tokens below.
		List unitList = new ArrayList();
		List pageList = new ArrayList();
		try {
			JSONObject obj = new JSONObject(res_jsonData);
			String resultCode = obj.optString("resultCode");
			String resultMsg = obj.optString("message");
			String reading = obj.optString("reading");
			// 解析电子书
			JSONObject objBookInfo = new JSONObject(reading);
			String bookNameString = objBookInfo.optString("name");// 读图文的名称
			String bookId = objBookInfo.optString("_id");
			if (resultCode.equals("0")) {
				Gson gson = new Gson();
				String unitString = objBookInfo.optString("units");
				String pageString = objBookInfo.optString("pages");
				unitList = gson.fromJson(unitString,
						new ReadingUnitTypeToken(this).getType());
				pageList = gson.fromJson(pageString,
						new ReadingPageTypeToken(this).getType());
				ReadingBookBean rb = new ReadingBookBean();
				rb.setName(bookNameString);
				rb.setBookId(bookId);
				rb.setUnitList(unitList);
				rb.setPageList(pageList);
				// Reached only when resultCode is "0" and both lists parse. Any other code or any
				// exception is printed and nothing is reported.
				if (readingBookListener != null) {
					readingBookListener.onReadingBookFinish(
							resultCode, resultMsg, rb);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface GetReadingBookListener {

		public void onReadingBookFinish(String resultCode,String resultMsg,ReadingBookBean readingBookData) ;

	}
}
