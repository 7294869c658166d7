/*
 * Fetches the signed-in user's pending counts from the server and broadcasts them as a
 * ModelNumberBean. Each start runs onHandleIntent on the IntentService worker thread. It reads the
 * user from UserAccountManage, derives a school code from the app package and calls GetWebData. It
 * then parses the nested "homePageInfo" JSON and, only when resultCode is "0", broadcasts
 * ModelAction with the bean under the key "ModelNumberBean".
 */
package com.cloud.classroom.phone.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.cloud.classroom.application.ApplicationConfig;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.ModelNumberBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import org.json.JSONObject;

public class GetModelMessageService extends IntentService{
	
	/**
	 * Receivers must register for this exact action string to get the "ModelNumberBean" extra.
	 */
	public final static String ModelAction="com.cloud.classroom.service.model.GetModelMessageService";
	
	public static final String VoteNums="voteNum";//投票类型
	public static final String SurveyNums="surveyNum";//调研类型
	public static final String ReplyMeInfoNums="ReplyMeInfoNums";//回复我的信息数量
	public static final String LookTaskNums="LookTaskNums";//未查看的作业数量
	public static final String NoReadPublishInfoStuatsNums="noReadPublishInfoStuatsNums";//未查看的成绩单数量
	
	/**
	 * Callback shape for a consumer that is handed the parsed counts.
	 */
	public interface OnModleMessageListener{
		public void  OnModleNumFinish(ModelNumberBean mModelNumberBean);
	}
	
	
	/**
	 * 初始化
	 */
	public GetModelMessageService() {
		// The name labels the worker thread that IntentService creates to run onHandleIntent.
		super("GetHomeModleMessageService");
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		LogUtil.v("GetHomeModleMessageService,onBind");
		// Returning null makes the service unbindable, so it only runs through startService.
		return null;
	}

	@Override
	public void onCreate() {
		LogUtil.v("GetHomeModleMessageService,onCreate");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.v("GetHomeModleMessageService,onDestroy");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		UserModule mUserModule=UserAccountManage.getUserModule(this);
		// With no user or an empty id, the method returns before any network call, so no broadcast
		// is sent.
		if(mUserModule==null||TextUtils.isEmpty(mUserModule.getUserId())){
			return;
		}
		try {
			String UserId=mUserModule.getUserId();
			String packageName=CommonUtils.getPackageName(this);
			String schoolCode=ApplicationConfig.getPackageCode(packageName);
			
			String ResultStr="";
			ResultStr=GetWebData.getHomeModleNumberMessage(this, UserId, schoolCode);

			// An empty response ends silently, so receivers keep whatever counts they had.
			if(TextUtils.isEmpty(ResultStr)){
				return;
			}
			JSONObject  mJSONObject=new JSONObject(ResultStr.toString());
			String ResultCode=mJSONObject.optString("resultCode");

			// optString yields the JSON text whether the server nests homePageInfo as an object or
			// as a string, so parsing it again works for both.
			String mHomePageInfoStr=mJSONObject.optString("homePageInfo");

			if(!TextUtils.isEmpty(mHomePageInfoStr)){
				JSONObject jsonobject=new JSONObject(mHomePageInfoStr);
				
				// optInt gives 0 for a missing or non-numeric key, and -1 is also mapped to 0.
				// Every count is therefore the server value or 0; for example "lookTaskNums":-1
				// becomes 0.
				int ReplyMeInfoNum=jsonobject.optInt("replyMeInfoNums");
				if(ReplyMeInfoNum==-1){  ReplyMeInfoNum=0;}
				int LookTaskNum=jsonobject.optInt("lookTaskNums");
				if(LookTaskNum==-1){  LookTaskNum=0;}
				int NoReadPublishInfoStuatsNum=jsonobject.optInt("noReadPublishInfoStuatsNum");
				if(NoReadPublishInfoStuatsNum==-1){  NoReadPublishInfoStuatsNum=0;}
				int VoteNum=jsonobject.optInt("voteNum");
				if(VoteNum==-1){  VoteNum=0;}
				int SurveyNum=jsonobject.optInt("surveyNum");
				if(SurveyNum==-1){  SurveyNum=0;}
		
				ModelNumberBean mModelNumberBean=new ModelNumberBean(
							ReplyMeInfoNum,LookTaskNum,NoReadPublishInfoStuatsNum,
							VoteNum,SurveyNum
							);
				// The bean is built before this check, and any code other than "0" drops it
				// without a broadcast.
				if(ResultCode.equals("0")){
					Intent mintent=new Intent(ModelAction);
					Bundle mBundle=new Bundle();
					mBundle.putSerializable("ModelNumberBean", mModelNumberBean);
					mintent.putExtras(mBundle);
					sendBroadcast(mintent);
				}
			}
		} catch (Exception e2) {
			// A network or parse failure is only printed, and no broadcast follows.
			e2.printStackTrace();
		}
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		LogUtil.v("GetHomeModleMessageService   Start");
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.v("GetHomeModleMessageService   onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}
}
