/*
 * Gets a page of recommended books for a textbook, filtered by stage, subject, version and
 * keyword, and decodes the "bookRecommend" value into a list of TextBookExtraInfoBean.
 * getExpandBookList passes the page size and current page into the request parameters.
 * praseResoneString turns the reply into one onExpandBookListFinish call, with a null list on a
 * non-zero code or on any exception.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.TextBookExtraInfoBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.TextBookExtraInfoTypeToken;

public class GetExpandBook extends BaseEntry{
	private GetExpandBookListener listener;

	
	public GetExpandBook(Activity context, GetExpandBookListener listener) {
		super(context);
		this.listener  = listener;
	}
	
	/**
	 * pageSize and currentPage arrive as strings and are passed on unchanged, so the caller must
	 * format them.
	 */
	public void getExpandBookList(String stage,String subject,String version,
			String textbookId,String pageSize,String currentPage,String keyWord){
		HashMap<String, String> params = GetWebData.getExpandBook(stage,subject,version,
				textbookId,pageSize,currentPage,keyWord);
		String baseUrl = GetWebData.ApplicationHttpHostHeader + "book/getBookRecommend";
		requestStringRequest(baseUrl, 1, params);
	}

	@Override
	public void praseResoneString(String responseString,
			HashMap<String, String> params) {

		String resultCode = "-1";
		String message = "无法获取数据,网络连接超时";
		List<TextBookExtraInfoBean> dicList = null;
	
		try {
			JSONObject json = new JSONObject(responseString);
			resultCode = json.optString("resultCode");
			message =  json.optString("message");
			// This value is read before the code check but decoded only when resultCode is "0". A
			// missing field becomes "" and decodes to a null list.
			String discipleList = json.optString("bookRecommend");
			
		
			if(resultCode.equals("0")){
				Gson gson = new Gson();
				 // getType() on the token gives Gson its target type, and the result is assigned
				 // as a List of TextBookExtraInfoBean.
				 dicList = gson.fromJson(discipleList,new TextBookExtraInfoTypeToken(this).getType());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";
			dicList = null;
		}
		
		// The listener is optional. When it is null, the reply is parsed and then dropped.
		if(listener!= null){
			listener.onExpandBookListFinish(resultCode,message,dicList);
		}
	}

	public interface GetExpandBookListener {
		 void onExpandBookListFinish(String resultCode, String message,List<TextBookExtraInfoBean> dicList);
	}
}
