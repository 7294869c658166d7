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
 * Loads one reading book's units and pages. The listener hears about successful and failed
 * replies; a failure after a book was shown (from the cache) is not reported.
 */
public class GetReadingBookEntry extends BaseEntry {
	private GetReadingBookListener readingBookListener;
	/** Set once a book was reported (e.g. from the cache); a failed refresh then stays silent. */
	private boolean bookReported = false;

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
			if (!resultCode.equals("0")) {
				if (readingBookListener != null && !bookReported) {
					readingBookListener.onReadingBookFinish(resultCode,
							resultMsg, null);
				}
				return;
			}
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
				// Reached only when resultCode is "0" and both lists parse. Other codes and
				// exceptions are reported to the listener without a book, unless one was shown.
				if (readingBookListener != null) {
					bookReported = true;
					readingBookListener.onReadingBookFinish(
							resultCode, resultMsg, rb);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (readingBookListener != null && !bookReported) {
				readingBookListener.onReadingBookFinish("-1", "无法获取数据,网络连接超时",
						null);
			}
		}
	}

	public interface GetReadingBookListener {

		public void onReadingBookFinish(String resultCode,String resultMsg,ReadingBookBean readingBookData) ;

	}
}
