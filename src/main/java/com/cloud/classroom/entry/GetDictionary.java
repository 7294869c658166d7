/*
 * Requests the dictionary type list for a type id and turns the JSON reply into a list of
 * DictionaryBean for a listener. getDictionary builds the parameters and sends the request through
 * BaseEntry. praseResoneString overrides the BaseEntry reply hook, parses the reply and, when a
 * listener is set, calls onGetDictionaryFinish once, with -1 and the default message if parsing
 * fails.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.DictionaryBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.DictionaryTypeToken;

public class GetDictionary extends BaseEntry{
	private GetDictionaryListener listener;

	
	public GetDictionary(Activity context, GetDictionaryListener listener) {
		super(context);
		this.listener  = listener;
	}
	
	public void getDictionary(String typeId){
		HashMap<String, String> params = GetWebData.getDictionary(typeId);
		String baseUrl = GetWebData.ApplicationHttpHostHeader + "dic/getTypeList";
		requestStringRequest(baseUrl, 1, params);
	}

	@Override
	public void praseResoneString(String responseString,
			HashMap<String, String> params) {

		// These defaults reach the listener if parsing throws before they are overwritten.
		String resultCode = "-1";
		String message = "无法获取数据,网络连接超时";
		List<DictionaryBean> dicList = null;
		try {
			JSONObject json = new JSONObject(responseString);
			resultCode = json.optString("resultCode");
			message =  json.optString("message");
			String retValue = json.optString("dictionary");
			// This parse runs before the resultCode check, so a reply without a valid "dictionary"
			// object throws into the catch block and is reported as -1, even when the server sent
			// another code.
			JSONObject object = new JSONObject(retValue);
			
			String dictionarys =  object.optString("dicList");
		
			// optString returns an empty string, not null, for a missing key. A missing resultCode
			// therefore fails the equals check and dicList stays null.
			if(resultCode!= null && resultCode.equals("0")){
				Gson gson = new Gson();
				 dicList = gson.fromJson(dictionarys,new DictionaryTypeToken(this).getType());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";
			dicList = null;
		}
		
		if(listener!= null){
			listener.onGetDictionaryFinish(resultCode, message,dicList);
		}
	}

	public interface GetDictionaryListener {
		void onGetDictionaryFinish(String resultCode, String message,List<DictionaryBean> dictionary);
	}
}
