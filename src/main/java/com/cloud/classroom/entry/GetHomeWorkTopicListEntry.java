/*
 * Fetches the result of a published task from task/getTaskResult and merges its option list and
 * total count into the PublishTaskBean the caller passed in. getPublishTaskResult stores that bean
 * before sending the request. praseResoneString updates the stored bean and returns it, or returns
 * the parsed bean when none was stored.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class GetHomeWorkTopicListEntry extends BaseEntry{

	private GetHomeWorkTopicListListener topicListListener;
	/**
	 * Held across the request so the reply updates the caller's object; it stays set for later
	 * calls too.
	 */
	private PublishTaskBean publishTask;
	public GetHomeWorkTopicListEntry(Activity context,GetHomeWorkTopicListListener topicListListener) {
		super(context);
		this.topicListListener=topicListListener;
	}
	
	public void getPublishTaskResult(PublishTaskBean publishTask,String userCode,String schoolCode,String taskCode){
		this.publishTask=publishTask;
		HashMap<String,String> params=GetWebData.getTaskResult(userCode, schoolCode, taskCode);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"task/getTaskResult", 1, params);
	}

	@Override
	public void praseResoneString(String res, HashMap<String, String> params) {
		String resultCode=null;
		String message=null;
		PublishTaskBean taskBean=new PublishTaskBean();
		try {
			JSONObject jsonObject=new JSONObject(res);
			resultCode=jsonObject.optString("resultCode");
			message=jsonObject.optString("message");
			if(resultCode.equals("0")){
				String taskInfo=jsonObject.optString("taskInfo");
				Gson gson=new Gson();
				taskBean=gson.fromJson(taskInfo, PublishTaskBean.class);
				if(publishTask!=null&&taskBean!=null){
					publishTask.setOptionList(taskBean.getOptionList());
					publishTask.setTotalNum(taskBean.getTotalNum());
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			resultCode="-1";
			message="无法获取数据,网络连接超时";
		}
		
		// With a stored task, the caller's object is returned even on failure, unchanged in that
		// case. Without one, the freshly parsed bean, or an empty default, is returned.
		if(topicListListener!=null){
			if(publishTask!=null){
				topicListListener.onFinish(resultCode, message, publishTask);
			}else {
				topicListListener.onFinish(resultCode, message, taskBean);
			}
		}
	}
	
	public interface GetHomeWorkTopicListListener{
		public void onFinish(String resultCode,String message,PublishTaskBean taskBean);
	}

}
