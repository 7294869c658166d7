/*
 * Fetches the filter conditions for the e-book list from book/getScreeningConditions and passes
 * them to a GetTextBookCategoryListListener as one DynamicBookBean. The request method sends the
 * product id. praseResoneString parses the reply and calls the listener for success and failure
 * alike.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.DynamicBookBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class GetTextBookCategory extends BaseEntry{
	private GetTextBookCategoryListListener textBookCategoryListener;
	public GetTextBookCategory(Activity context,
			GetTextBookCategoryListListener textBookCategoryListener) {
		super(context);
		this.textBookCategoryListener = textBookCategoryListener;
	}

	/*** 获取电子图书列表的分类条件**/
	public void getTextBookCategory(String productId) {
		HashMap<String, String> paramsMap = GetWebData
				.getTextBookCategoryList(productId);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "book/getScreeningConditions", 1, paramsMap);
	}

	@Override
	public void praseResoneString(String res_jsonData,
			HashMap<String, String> bodyParams) {
		DynamicBookBean booksData = null;
		String resultCode = "-1";
		String resultMsg = "";
		try {
			JSONObject obj = new JSONObject(res_jsonData);
			resultCode = obj.optString("resultCode");
			resultMsg = obj.optString("message");
			if (resultCode.equals("0")) {
				String dataString = obj.optString("dynamicBook");
				Gson gson = new Gson();
				// The dynamicBook field is mapped as a single object. Any code other than "0"
				// leaves booksData null.
				booksData = gson.fromJson(dataString, DynamicBookBean.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = "-1";
			// A malformed reply reports "-1" with a fixed timeout message in place of the server's
			// values, and booksData is null.
			resultMsg = "无法获取数据,网络连接超时";
			booksData = null;
		}

		if (textBookCategoryListener != null) {
			textBookCategoryListener.onTextBookCategoryFinish(resultCode,
					resultMsg, booksData);
		}
	}

	public interface GetTextBookCategoryListListener {
		public void onTextBookCategoryFinish(String resultCode,String resultMsg,DynamicBookBean dynamicBookBean);

	}
}
