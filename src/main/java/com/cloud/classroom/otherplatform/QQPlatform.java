/*
 * Wraps the Tencent SDK for QQ login and for sharing the app to QQ friends or Qzone. login and
 * both share methods each create a Tencent instance and hand it a BaseUiListener. That listener's
 * isLogin flag decides whether a completed result is parsed as login data by doComplete or only
 * reported. The host must forward activity results through onActivityResult so the SDK can deliver
 * them to the listener, and every outcome reaches the owner through the PlatformCallBack given to
 * the constructor, which may be null.
 */
package com.cloud.classroom.otherplatform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cloud.classroom.http.NetWorkHelper;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import org.json.JSONObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ平台登陆，获取accesstoken  openid
 */
public class QQPlatform {
	
	private Activity activity;
	//分享到QQ空间
	public static final int Qzone = 1;
	//分享到QQ好友
	public static final int QQ = 2;
	private Tencent tencent;
	/**
	 * Package-private so QQPlatform.BaseUiListener can report through it.
	 */
	OtherPlatform.PlatformCallBack callback;
	private String appId = "";
	private final String appName = "智课宝";
	/**
	 * The same sentence appears twice, joined by a space.
	 */
	private final String shareText = "我正在使用"+appName+",感觉挺不错的,大家一起来用吧!" +" "+ "我正在使用"+appName+",感觉挺不错的,大家一起来用吧!";
	private final String shareUrl = "http://www.classroom-app.example/share.html";
	/**
	 * The type argument is not stored.
	 */
	public QQPlatform(Activity activity,int type,String appId,OtherPlatform.PlatformCallBack callback){
		this.appId = appId;
		this.activity = activity;
		this.callback = callback;
	}
	
	/**
	 * 初步登陆，请求登陆授权
	 */
	public void login() {
		// When there is no network, this fails at once through the callback, before any Tencent
		// instance is created.
		if(!NetWorkHelper.isNetworkAvailable(activity)){
			if(callback != null){
				callback.onPlatformLoginFaile(OtherPlatform.QQ, "没有网络，请检查您的网络设置");
			}
			return ;
		}
		// Each login creates a new SDK instance, replacing any earlier one.
		tencent = Tencent.createInstance(appId, activity.getApplicationContext());
		tencent.login(activity, "get_user_info",new QQPlatform.BaseUiListener(this,true));
	}
	
	/**
	 * Login data is handled first. After that, every result is handed to the SDK as well, once an SDK instance exists.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that arrive before any login or share has created an instance are dropped.
		if (tencent == null) {
			return;
		}
		//QQ登录的请求码与返回码
		if (requestCode == 10100) {
			if (resultCode == 10101) {
				// The login data is parsed here with a login listener and is then still passed to
				// the SDK below.
				tencent.handleLoginData(data,new QQPlatform.BaseUiListener(this,true));
			}
		}
		tencent.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 分享应用
	 * QZONE (1)
	 * QQ (2)
	 */
	public void onShareApplication(int type) {
		switch (type) {
		case Qzone:
			onShareApplicationToQzone();
			break;
		case QQ:
			onShareApplicationToQQ();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 最终登陆，获取token值等信息
	 * @param values
	 */
	protected void doComplete(Object values) {
		try {
			JSONObject jsonObject = (JSONObject) values;
			// An empty JSON object counts as failure. A null value or a missing key throws, and
			// the catch block reports the same failure message.
			if(jsonObject != null && jsonObject.length() == 0){
				//返回空
				if(callback!=null)
					callback.onPlatformLoginFaile(QQ, "返回为空,登录失败");
			}else{
				String access_token = jsonObject.getString("access_token");
				String expires_in = jsonObject.getString("expires_in");
				String open_id = jsonObject.getString("openid");
				// Token and open id are stored on the SDK instance and reported only when all
				// three fields are non-empty.
				if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in)&& !TextUtils.isEmpty(open_id)) {
					tencent.setAccessToken(access_token, expires_in);
					tencent.setOpenId(open_id);
					if(callback!=null)
						callback.onPlatformLoginScuess(QQ,access_token, open_id);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(callback!=null)
				callback.onPlatformLoginFaile(QQ,"返回为空,登录失败");
		}
	}
	
	/**
	 * 分享到QQ
	 */
	public void onShareApplicationToQQ() {
		tencent = Tencent.createInstance(appId, activity.getApplicationContext());
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        //标题
        params.putString("title", appName);
        //摘要
        params.putString("summary", shareText);
        //内容地址   
        params.putString("targetUrl", shareUrl);
        //分享的图片URL      
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add("http://focus.china.com.cn/data/attachment/portal/201506/04/124320ezvjd2nn0jnn2191.jpg");
        params.putStringArrayList("imageUrl", imageUrls);
        //应用名称
        params.putString("appName",appName);
        // isLogin is false here, so a completed share is reported to the callback rather than
        // parsed as login data.
        tencent.shareToQQ(activity, params, new QQPlatform.BaseUiListener(this,false));
	}
	
	/**
	 * 跳转至QQ空间分享
	 */
	public void onShareApplicationToQzone() {
		tencent = Tencent.createInstance(appId, activity.getApplicationContext());
		final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", appName);
        params.putString("summary", shareText);
        
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add("http://focus.china.com.cn/data/attachment/portal/201506/04/124320ezvjd2nn0jnn2191.jpg");
        params.putStringArrayList("imageUrl", imageUrls);
        params.putString("targetUrl",shareUrl);
        // Same parameters as the QQ share except appName, sent through the Qzone share call.
        tencent.shareToQzone(activity, params, new QQPlatform.BaseUiListener(this,false));
	}
	

	/**
	 * A static nested class, so it holds its QQPlatform explicitly and reaches the package-private
	 * callback through it.
	 */
	public static class BaseUiListener implements IUiListener {
	
		private boolean isLogin = false;
	
		final QQPlatform platform;
	
		public BaseUiListener(QQPlatform platform,boolean isLogin){
			this.platform = platform;
			this.isLogin = isLogin;
		}
	
		@Override
		public void onComplete(Object values) {
			// A null result fails with a message chosen by isLogin. A non-null result is parsed
			// only for login.
			if(values == null){
				if(platform.callback!=null){
					if(isLogin){
						platform.callback.onPlatformLoginFaile(QQPlatform.QQ,"返回为空,登录失败");
					}else{
						platform.callback.onPlatformLoginFaile(QQPlatform.QQ,"取消失败");
					}
				}
				return ;
			}else{
				if(isLogin){
					platform.doComplete(values);
				}else if(platform.callback!=null){
					platform.callback.onPlatformLoginFaile(QQPlatform.QQ,"分享成功");
				}
			}
		}
	
		@Override
		public void onError(UiError error) {
			// Any SDK error reports its errorDetail, for login and share alike.
			if(platform.callback!=null)
				platform.callback.onPlatformLoginFaile(QQPlatform.QQ,"onError: " + error.errorDetail);
		}
	
		@Override
		public void onCancel() {
			if(platform.callback!=null){
				// Cancelling login and cancelling a share give different messages.
				if(isLogin){
					platform.callback.onPlatformLoginFaile(QQPlatform.QQ,"取消授权登录");
				}else{
					platform.callback.onPlatformLoginFaile(QQPlatform.QQ,"取消分享");
				}
			}
		}
	}
}
