/*
 * Fetches the category list for a stage, subject, version and type, and decodes the "typeInfo"
 * object into a DynamicBookBean for a listener. getTextBookCategory builds the parameters and
 * sends the request through BaseEntry. praseResoneString handles the reply and, when a listener is
 * set, calls onCategoryFinish once, whether decoding succeeds or not.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.DynamicBookBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class GetDoubleListCategory extends BaseEntry{

	private GetDoubleListCategoryListListener listener;

	
	public GetDoubleListCategory(Activity context, GetDoubleListCategoryListListener listener) {
		super(context);
		this.listener  = listener;
	}
	
	public void getTextBookCategory(String stage,String subject,String version,String type){
		HashMap<String, String> params = GetWebData.getDoubleListCategory(stage,subject,version,type);
		String baseUrl = GetWebData.ApplicationHttpHostHeader + "source/getTypeList";
		requestStringRequest(baseUrl, 1, params);
	}

	@Override
	public void praseResoneString(String responseString,
			HashMap<String, String> params) {

		String resultCode = "-1";
		String message = "无法获取数据,网络连接超时";
		DynamicBookBean data = null;
		
		try {
			JSONObject json = new JSONObject(responseString);
			resultCode = json.optString("resultCode");
			message =  json.optString("message");
			// Only code "0" decodes typeInfo. Any other code keeps the server's message and passes
			// null data.
			if(resultCode.equals("0")){
				String retValue = json.optString("typeInfo");
				Gson gson = new Gson();
		    	 // If typeInfo is absent, optString yields an empty string and Gson returns null
		    	 // for it, so a "0" result can still arrive with null data.
		    	 data = gson.fromJson(retValue,DynamicBookBean.class);
			}
		
		} catch (Exception ex) {
			ex.printStackTrace();
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";
			data = null;
		}
		
		if(listener!= null){
			listener.onCategoryFinish(resultCode, message, data);
		}
	}

	public interface GetDoubleListCategoryListListener {
		void onCategoryFinish(String resultCode, String message, DynamicBookBean data);
	}
}
