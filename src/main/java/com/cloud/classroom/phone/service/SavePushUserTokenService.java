/*
 * Uploads the stored push token for the signed-in user to the server through
 * GetWebData.savePushUserToken, then logs the server's message. A request is made only when
 * PushUserTokenPreferences holds a token and a user with a non-empty id is logged in. The response
 * is used for nothing beyond logging, and failures are printed.
 */
package com.cloud.classroom.phone.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.sharedpreferences.PushUserTokenPreferences;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import org.json.JSONObject;

public class SavePushUserTokenService extends IntentService {

	/**
	 * 初始化
	 */
	public SavePushUserTokenService() {
		super("SavePushUserTokenService");
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Null means the service cannot be bound; it is driven only by start requests.
		LogUtil.v("SavePushUserTokenService,onBind");
		return null;
	}

	@Override
	public void onCreate() {
		LogUtil.v("SavePushUserTokenService,onCreate");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.v("SavePushUserTokenService,onDestroy");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String UserToken=PushUserTokenPreferences.getUserToken(this);
		UserModule mUserModule=UserAccountManage.getUserModule(this);

		// Both a token and a user id are required; missing either skips the request entirely.
		if(TextUtils.isEmpty(UserToken)||mUserModule==null||TextUtils.isEmpty(mUserModule.getUserId())){
			return;
		}
		try {
			String ResultInfo=GetWebData.savePushUserToken(this, mUserModule.getUserId(), UserToken);
			// If the call returns null, toString throws here and the catch below only prints the
			// trace.
			JSONObject  jsonobject=new JSONObject(ResultInfo.toString());
			String ResultCode=jsonobject.optString("resultCode");
			String message=jsonobject.optString("message");
			LogUtil.v(message);
			ResultCode=CommonUtils.nullToString(ResultCode);
		} catch (Exception e2) {
			e2.printStackTrace();
		}

	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		LogUtil.v("SavePushUserTokenService   Start");
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.v("SavePushUserTokenService   onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}
}
