/*
 * Refreshes the signed-in user's profile from the server. When resultCode is "0", it hands the raw
 * JSON to UserAccountManage.sendUpdataAccountBroadcast. The request depends on user level: "2"
 * repeats a quick login with the stored account and password, and "1" fetches user info.
 */
package com.cloud.classroom.phone.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.sharedpreferences.AccountLoginPreferences;

import org.json.JSONObject;

/**
 * 更新保存用户信息
 * */
public class UpdateUserInfomationService extends IntentService {

	public UpdateUserInfomationService() {
		super("UpdateUserInfomationService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		UserModule mUserModule= UserAccountManage.getUserModule(this);
		if(mUserModule == null || TextUtils.isEmpty(mUserModule.getUserId())){
			return;
		}
		try {
			String ResultStr="";
			// For any other level ResultStr stays empty, so the JSONObject constructor below
			// throws and the catch ends the call without a broadcast.
			if(mUserModule.getUserLevel().equals("2")){
				ResultStr=GetWebData.UserQuickLogin(this,
						AccountLoginPreferences.getAccount(this),
						AccountLoginPreferences.getPassword(this),
						mUserModule.getUserId());
			}else if(mUserModule.getUserLevel().equals("1")){
				ResultStr=GetWebData.getUserInfo(this, mUserModule.getUserId());
			}

			JSONObject  jsonobject=new JSONObject(ResultStr.toString());
			String ResultCode=jsonobject.optString("resultCode");

			if(ResultCode.equals("0")){
				UserAccountManage.sendUpdataAccountBroadcast(this,ResultStr);
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}


}
