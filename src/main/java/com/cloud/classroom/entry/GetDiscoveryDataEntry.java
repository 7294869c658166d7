/*
 * Loads the discovery page data and passes a DiscoveryPageDataBean to a listener. getDiscoveryData
 * stores the keyword in a field before sending the paged request, and praseResoneString reads that
 * field later, so the keyword of the most recent call decides how a reply is decoded. Only a
 * request without a keyword yields data. With a keyword, the listener gets the server's code and
 * message but null data.
 */
package com.cloud.classroom.entry;

import android.app.Activity;
import android.text.TextUtils;

import com.cloud.classroom.bean.DiscoveryPageDataBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class GetDiscoveryDataEntry extends BaseEntry{
	private DiscoveryDataListener listener;
	/**
	 * The request method and the reply parser share this field. It starts empty, so a reply that
	 * arrives before any call is handled as a request without a keyword.
	 */
	private String keyword ="";
	public GetDiscoveryDataEntry(Activity context, DiscoveryDataListener listener) {
		super(context);
		this.listener  = listener;
		
	}
	

	public void getDiscoveryData(String newKeyword,String page,String num){
		// The keyword is stored before sending. If a second call comes before the first reply
		// arrives, both replies are parsed against the second keyword.
		keyword = newKeyword;
		HashMap<String, String> params = GetWebData.getDiscoveryDataList(keyword,page,num);
		String baseUrl = GetWebData.ApplicationHttpHostHeader + "home/getFindDataList";
		requestStringRequest(baseUrl, 1, params);
	}
	
	@Override
	public void praseResoneString(String responseString,
			HashMap<String, String> params) {
		String resultCode = "-1";
		String message = "无法获取数据,网络连接超时";
		DiscoveryPageDataBean data = null;
		
		try {
			JSONObject json = new JSONObject(responseString);
			resultCode = json.optString("resultCode");
			message =  json.optString("message");
			if(resultCode.equals("0")){
				Gson gson = new Gson();
				// TextUtils.isEmpty is true for both null and "", so either one selects the
				// "homeInfo" branch. For example, keyword "math" with code "0" gives null data.
				if(TextUtils.isEmpty(keyword)){
					String retValue = json.optString("homeInfo");
					data = gson.fromJson(retValue,DiscoveryPageDataBean.class);
				}else{
					data = null;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";
			data = null;
		}
		
		if(listener!= null){
			listener.onScuess(resultCode,message,data);
		}
	}

	public interface DiscoveryDataListener {
		 void onScuess(String resultCode,String message,DiscoveryPageDataBean data);
	}
}
