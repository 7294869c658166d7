/*
 * Asks the server for a student's discipline code groups and hands the decoded
 * DisciplineCodeGroupBean to a listener. queryDicGroupByStu builds the parameters from the student
 * id and sends the request through BaseEntry. praseResoneString then reads resultCode and message
 * and decodes the "student" object only when the code is "0".
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.DisciplineCodeGroupBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class GetDisciplineCodeGroupByStu extends BaseEntry{
	private GetDisciplineCodeGroupByStuListener listener;

	
	public GetDisciplineCodeGroupByStu(Activity context, GetDisciplineCodeGroupByStuListener listener) {
		super(context);
		this.listener  = listener;
	}

	@Override
	public void praseResoneString(String responseString,
			HashMap<String, String> params) {

		String resultCode = "-1";
		String message = "无法获取数据,网络连接超时";
		DisciplineCodeGroupBean data = null;
		
		try {
			JSONObject json = new JSONObject(responseString);
			resultCode = json.optString("resultCode");
			message =  json.optString("message");
			String retValue = json.optString("student");
			// Any other code passes the server's code and message through with null data. A
			// malformed body goes to the catch block instead.
			if(resultCode.equals("0")){
				Gson gson = new Gson();
				data = gson.fromJson(retValue,DisciplineCodeGroupBean.class);
			}
		
		} catch (Exception ex) {
			ex.printStackTrace();
			// On any exception the server's values are discarded and replaced by -1 and the
			// default message, so the listener sees the same result whatever the cause.
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";
			data = null;
		}
		
		if(listener!= null){
			listener.onQueryDicGroupByStu(resultCode,message,data);
		}
		
	}

	public void queryDicGroupByStu(String stuId){
		HashMap<String, String> params = GetWebData.queryDicGroupByStu(stuId);
		String baseUrl = GetWebData.ApplicationHttpHostHeader + "user/queryDicGroupByStu";
		requestStringRequest(baseUrl, 1, params);
	
	}

	public interface GetDisciplineCodeGroupByStuListener {
		void  onQueryDicGroupByStu(String resultCode,String msg,DisciplineCodeGroupBean data);
	}
}
