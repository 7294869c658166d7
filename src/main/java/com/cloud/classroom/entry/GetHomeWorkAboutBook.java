/*
 * Fetches the teaching books for a grade, class and version from source/sourceList and delivers
 * them as AppBookBean items to the listener given at construction. getCourseTeachingResources
 * records the grade and sends the request. praseResoneString parses the reply and passes that
 * recorded grade back with the result.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.AppBookBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.AppBookTypeToken;

public class GetHomeWorkAboutBook extends BaseEntry{
	
	private GetCourseTeachingBookListener courseTeachingBookListener;

	/**请求时记录的年级*/
	private String grade;
	/**学校代码*/
	private String schoolCode;
	public GetHomeWorkAboutBook(Activity context,GetCourseTeachingBookListener courseTeachingBookListener) {
		super(context);
		this.courseTeachingBookListener=courseTeachingBookListener;
	}

	public void getCourseTeachingResources(String userCode,String gradeCode,String classCode,String versionCode){
		// Kept so the reply can be tagged with its grade; with several calls in flight, every
		// reply reports the grade of the latest call.
		this.grade=gradeCode;
		HashMap<String,String> params=GetWebData.getCourseTeachingResources(userCode, gradeCode, classCode, versionCode);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"source/sourceList", 1, params);
	}
	
	public String getGrade() {
		return grade;
	}

	public String getSchoolCode() {
		return schoolCode;
	}

	@Override
	public void praseResoneString(String res, HashMap<String, String> params) {
		String resultCode=null;
		String message=null;
		// Starts empty, so a result code other than "0" or a parse failure gives the listener an
		// empty list; a missing sourceInfo with code "0" makes Gson return null instead.
		List<AppBookBean> appBookBeans=new ArrayList<AppBookBean>();
		try {
			JSONObject jsonObject=new JSONObject(res);
			resultCode=jsonObject.optString("resultCode");
			message=jsonObject.optString("message");
			String sourceInfo=jsonObject.optString("sourceInfo");
			if(resultCode.equals("0")){
				Gson gson=new Gson();
				appBookBeans=gson.fromJson(sourceInfo, new AppBookTypeToken(this).getType());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			resultCode="-1";
			message="无法获取数据,网络连接超时";
		}
		
		if(courseTeachingBookListener!=null){
			courseTeachingBookListener.onCourseTeachingBookFinish(grade,resultCode, message, appBookBeans);
		}
	}
	
	public interface GetCourseTeachingBookListener{
		
		public void onCourseTeachingBookFinish(String grade,String resultCode,String message,List<AppBookBean> bookInfos);
	}

}
