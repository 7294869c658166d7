/*
 * Routes third-party login and app sharing to a per-platform helper, which is created lazily and
 * then reused. Both login and shareApplication record the chosen platform in currentPlatform and
 * look up that platform's appId for this app's package. The host activity must forward
 * onActivityResult so that, when QQ was the last platform used, the QQ helper can finish its flow.
 * Only QQ handles login, sharing handles QQ and SMS, and any other platform value does nothing.
 */
package com.cloud.classroom.otherplatform;

import android.app.Activity;
import android.content.Intent;

import com.cloud.classroom.application.ApplicationConfig;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 
 * 第三方平台的登陆
 * 
 */
public class OtherPlatform {
	
	public static final int WeiXin = 1;
	public static final int QQ = 2;
	public static final int TianYi = 3;
	public static final int SMS = 5;
	
	/**
	 * Stays -1 until login or shareApplication runs. onActivityResult forwards results only when
	 * this equals QQ.
	 */
	private int currentPlatform = -1;
	private QQPlatform qqPlatform;//QQ登陆
	private SMSPlatform smsPlatform;//短信
	
	private Activity activity;
	private OtherPlatform.PlatformCallBack callBack;
	public OtherPlatform(Activity activity){
		this.activity = activity;
	}
	
	/**
	 * Set this before the first QQ login or share, because the QQ helper receives the callback
	 * when it is created and keeps that reference.
	 */
	public void setPlatformLoginCallBack(OtherPlatform.PlatformCallBack callBack){
		this.callBack = callBack;
	}
	
	public void login(int PlatformType){
		currentPlatform = PlatformType;
		//获取指定包名-指定平台的appId
		String appId = ApplicationConfig.getAppId(CommonUtils.getPackageName(activity), PlatformType);
		switch(PlatformType){
		case QQ:
			if(qqPlatform == null)
				qqPlatform = new QQPlatform(activity, PlatformType, appId, callBack);
			qqPlatform.login();
			break;
		default:
			break;
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		switch (currentPlatform) {
		case QQ:
			if(qqPlatform != null){
				qqPlatform.onActivityResult(requestCode, resultCode, data);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 分享应用
	 * platform 第三方分享平台标示
	 * type 第三方分享平台二级标示
	 */
	public void shareApplication(int platform,int type) {
		currentPlatform = platform;
		//获取指定包名-指定平台的appId
		String appId = ApplicationConfig.getAppId(CommonUtils.getPackageName(activity), platform);
		// type selects the target within the platform. The SMS helper ignores it.
		switch (platform) {
		case QQ://执行QQ的分享
			if(qqPlatform == null)
				qqPlatform = new QQPlatform(activity, platform, appId, callBack);
			qqPlatform.onShareApplication(type);
			break;
		case SMS://执行短信分享
			if(smsPlatform == null)
				smsPlatform = new SMSPlatform(activity);
			smsPlatform.onShareApplication(type);
			break;
		default:
			break;
		}
	}

	/**
	 * Carries login outcomes. The QQ helper also reports login and share cancellations and errors
	 * through onPlatformLoginFaile.
	 */
	public interface PlatformCallBack{
		/**
		 * 用户登陆成功返回 access_token, open_id
		 * @param platform
		 * @param access_token
		 * @param open_id
		 */
		public void onPlatformLoginScuess(int platform,String access_token,String open_id);
		public void onPlatformLoginFaile(int platform,String error);
	}
}
