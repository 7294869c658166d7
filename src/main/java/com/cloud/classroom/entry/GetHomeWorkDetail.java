/*
 * Requests the homework record list for a user, school, course, grade and version from
 * record/hwkList. Only the first record is reported to the listener, as a HomeWorkDetailBean.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.HomeWorkDetailTypeToken;

public class GetHomeWorkDetail extends BaseEntry{

	private GetHomeWorkDetailListener homeWorkDetailListener;
	public GetHomeWorkDetail(Activity context,GetHomeWorkDetailListener homeWorkDetailListener) {
		super(context);
		this.homeWorkDetailListener=homeWorkDetailListener;
	}
	
	public void getHomeWorkDetail(String userCode,String schoolCode,String courseCode,String gradeCode,String versionCode){
		HashMap<String,String> params=GetWebData.getHomeWorkDetail(userCode, schoolCode, courseCode,gradeCode,versionCode);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"record/hwkList", 1, params);
	}

	@Override
	public void praseResoneString(String res, HashMap<String, String> params) {
		String resultCode=null;
		String message=null;
		// A fresh bean is the default, so the listener receives an empty bean rather than null
		// when the result code is not "0" or parsing fails.
		HomeWorkDetailBean detailBean=new HomeWorkDetailBean();
		try {
			JSONObject jsonObject=new JSONObject(res);
			resultCode=jsonObject.optString("resultCode");
			message=jsonObject.optString("message");
			
			if(resultCode.equals("0")){
				String recordInfo=jsonObject.optString("recordInfo");
				Gson gson=new Gson();
				List<HomeWorkDetailBean> recordInfos=gson.fromJson(recordInfo, new HomeWorkDetailTypeToken(this).getType());
				// An empty recordInfo array makes get(0) throw, which falls into the catch and
				// reports "-1" with the default bean.
				detailBean=recordInfos.get(0);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			resultCode="-1";
			message="无法获取数据,网络连接超时";
		}
		
		if(homeWorkDetailListener!=null){
			homeWorkDetailListener.onFinish(resultCode, message, detailBean);
		}
	}
	
	public interface GetHomeWorkDetailListener{
		public void onFinish(String resultCode,String message,HomeWorkDetailBean detailBean);
	}

}
