/*
 * Loads the chapter catalogue of a course for a school and grade from task/catalogList and reports
 * it as BookChapterBean items. getChapterList remembers the course code and sends the request.
 * praseResoneString parses sourceCatalog and returns the list, with that course code, to the
 * listener.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.BookChapterTypeToken;

public class GetHomeWorkChapterList extends BaseEntry{

	private GetChapterListListener chapterListListener;
	
	public GetHomeWorkChapterList(Activity context,GetChapterListListener chapterListListener) {
		super(context);
		this.chapterListListener=chapterListListener;
	}
	
	private String courseCode;
	
	public void getChapterList(String userNumber,String courseCode,String schoolCode,String gradeCode){
		// Stored so the listener can tell which course a reply belongs to; a later call overwrites
		// it.
		this.courseCode=courseCode;
		HashMap<String,String> params=GetWebData.getChapterList(userNumber, courseCode, schoolCode,gradeCode);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"task/catalogList", 1, params);
	}

	@Override
	public void praseResoneString(String res, HashMap<String, String> params) {
		String resultCode=null;
		String message=null;
		// The listener gets this empty list when the result code is not "0" or parsing throws
		// before Gson assigns a new list.
		List<BookChapterBean> bookChapterBeans=new ArrayList<BookChapterBean>();
		try {
			JSONObject jsonObject=new JSONObject(res);
			resultCode=jsonObject.optString("resultCode");
			message=jsonObject.optString("message");
			String sourceCatalog=jsonObject.optString("sourceCatalog");
			if(resultCode.equals("0")){
				Gson gson=new Gson();
				bookChapterBeans=gson.fromJson(sourceCatalog, new BookChapterTypeToken(this).getType());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			resultCode="-1";
			message="无法获取数据,网络连接超时";
		}
		
		if(chapterListListener!=null){
			chapterListListener.onGetChapterFinish(courseCode,resultCode, message, bookChapterBeans);
		}
	}
	
	public interface GetChapterListListener{
		
		public void onGetChapterFinish(String courseCode,String resultCode,String message,List<BookChapterBean> bookChapterBeans);
	}
}
