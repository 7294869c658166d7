/*
 * Fetches the hot search keywords from home/getHotWordList and passes them as HotKeyWordBean items
 * to the listener given at construction.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.HotKeyWordBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.HotKeyWordTypeToken;

public class GetHotKeyWord extends BaseEntry{

	private GetHotKeyWordListListener hotKeyWordListListener;
	
	public GetHotKeyWord(Activity context,GetHotKeyWordListListener hotKeyWordListListener) {
		super(context);
		this.hotKeyWordListListener=hotKeyWordListListener;
	}
	
	public void getHotKeyWordList(){
		HashMap<String,String> params=GetWebData.getThermalThesaurusList();
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"home/getHotWordList", 1, params);
	}

	@Override
	public void praseResoneString(String res, HashMap<String, String> params) {
		String resultCode=null;
		String message=null;
		// Stays empty when the result code is not "0" or the reply cannot be parsed, so the
		// listener gets an empty list in those cases.
		List<HotKeyWordBean> keyWordBeans=new ArrayList<HotKeyWordBean>();
		
		try {
			JSONObject jsonObject=new JSONObject(res);
			resultCode=jsonObject.optString("resultCode");
			message=jsonObject.optString("message");
			if(resultCode.equals("0")){
				Gson gson=new Gson();
				// hotWordInfo is read only on success. If it is absent, optString gives an empty
				// string and Gson returns null, which the listener then receives.
				String hotWordInfo=jsonObject.optString("hotWordInfo");
				keyWordBeans=gson.fromJson(hotWordInfo, new HotKeyWordTypeToken(this).getType());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			resultCode="-1";
			message="无法获取数据,网络连接超时";
		}
		
		if(hotKeyWordListListener!=null){
			hotKeyWordListListener.onHotKeyWordFinish(resultCode, message, keyWordBeans);
		}
		
	}
	
	public interface GetHotKeyWordListListener{
		public void onHotKeyWordFinish(String resultCode,String message,List<HotKeyWordBean> hotKeyWordBeans);
	}

}
