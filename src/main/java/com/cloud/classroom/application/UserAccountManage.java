/*
 * Static helpers that keep login state in shared preferences and announce account changes through
 * broadcasts. The login variants differ only in which account credentials they cache next to the
 * user JSON. Logout clears both preference stores and the cached user, then runs the switch flow,
 * which resets application state before broadcasting SwitchAccountAction with the current user id.
 * Profile updates store the new JSON and then broadcast UpdateUserInformationAction without
 * extras.
 */
package com.cloud.classroom.application;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.LoginActivty;
import com.cloud.classroom.audiorecord.ShiWaiAudioService;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.phone.service.SavePushUserTokenService;
import com.cloud.classroom.sharedpreferences.AccountLoginPreferences;
import com.cloud.classroom.sharedpreferences.UserSharedPreferences;
import com.cloud.classroom.utils.SDFileManager;
import com.google.gson.Gson;
import com.melvoza.phone.MyPushMessageReceiver;

public class UserAccountManage {

	/**
	 * Keys for Bundle extras in the switch-account broadcast and in the login Intent.
	 */
	public final static String UserId = "UserId";
	public final static String FromClass = "fromClass";
	public final static String HasBackButton = "hasBackButton";

	/**
	 * 切换账号会发送此广播
	 */
	public final static String SwitchAccountAction = "SwitchAccountAction";
	/**
	 * 修改用户本地资料会发送此广播
	 */
	public final static String UpdateUserInformationAction = "UpdateUserInformationAction";

	public interface OnUserInfoListener{
		void onChangeUserInfo();
		void onSwitchAccount();
	}

	/**
	 * 保存用户信息本地
	 * @param context
	 * @param userBean
	 */
	public static void catchUserJsonStr(Context context, UserModule userBean) {
		// Gson serialises the bean's fields to JSON, which is stored as the user record.
		String userJson = new Gson().toJson(userBean);
		UserSharedPreferences.catchUserBean(context, userJson);
	}

	public static void changePassword(Context context , String password){
		AccountLoginPreferences.catchPassword(context, password);
	}
	/**
	 * 退出用户账号
	 * @param context
	 */
	public static void exitUserAccount(Context context) {
		//清空用户信息存储
		UserSharedPreferences.clearUserPreferences(context);
		//清空账号信息存储
		AccountLoginPreferences.clearAccount(context);
		// Dropping the cached module forces getUserModule to reload from the just-cleared
		// preferences, so the broadcast carries whatever user id that yields.
		ClassRoomApplication.getInstance().clearUserModule();
		sendSwitchAccountBroadcast(context, "SettingActivty");
	}

	/**
	 * 在ClassRoomApplication中获取用户信息
	 * @param context
	 * @return
	 */
	public static UserModule getUserModule(Context context){
		return ClassRoomApplication.getInstance().getUserModule();
	}

	/**
	 * 第三方平台登录
	 */
	public static void otherPlatformLogin(final Context context,String userJson) {
		//账号登录信息设置为空
		AccountLoginPreferences.catchAccount(context,"","");
		UserSharedPreferences.catchUserBean(context, userJson);
	}


	public static void registUser(final Context context,String userJson) {
		//账号登录信息设置为空
		AccountLoginPreferences.catchAccount(context,"","");
		UserSharedPreferences.catchUserBean(context, userJson);
	}

	/**
	 * 切换账号后，发送广播(在发送切换完成广播前，本地已经保存了所切换账号的信息)
	 * @param context
	 * @param fromClassName 发送切换账号广播的类
	 */
	public static void sendSwitchAccountBroadcast(Context context,String fromClassName) {
		// The reset runs before the intent is built, so receivers see reset state; the user id is
		// then read from the application's cached module.
		switchAccountInitApplication(context);
		// 切换账号完成 用户有所改变
		Intent switchAccountIntent = new Intent(SwitchAccountAction);
		Bundle bundle = new Bundle();
		// 登录类 activityName
		bundle.putString(UserAccountManage.FromClass, fromClassName);
		// 当前用户id
		String userId=ClassRoomApplication.getInstance().getUserModule().getUserId();
		bundle.putString(UserId, userId);
		switchAccountIntent.putExtras(bundle);
		context.sendBroadcast(switchAccountIntent);
	}
	
	/**
	 * 切换帐号后重新初始化Application
	 * @param context
	 */
	public static void switchAccountInitApplication(Context context){
		// The module is read first because its user id names the new per-user folder at the end of
		// the reset.
		UserModule userBean=ClassRoomApplication.getInstance().getUserModule();
		MyPushMessageReceiver.clearAllNotification(context);
		ClassRoomApplication.getInstance().delteAllDownloads();

		// 停止后台录制
		Intent intent = new Intent(
				context, ShiWaiAudioService.class);
		context.stopService(intent);
		ShiWaiAudioService.clearNotification(context);
		
		// 上传用户pushtoken
		Intent savePushUserTokenService = new Intent(context,
				SavePushUserTokenService.class);
		context.startService(savePushUserTokenService);

		//重置sd卡
		String userId=userBean.getUserId();
		// A manager is built directly rather than through getSdFileManager, so the first-launch
		// folder clearing does not run here.
		SDFileManager sdFileManager = new SDFileManager(userId);
		// 初始化 程序文件夹
		sdFileManager.initAppFolder();
		ClassRoomApplication.getInstance().setSdFileManager(sdFileManager);
	}

	/**
	 * 发送更新用戶信息广播
	 * @param context
	 * @param userJson
	 */
	public static void sendUpdataAccountBroadcast(Context context , String userJson){

		// Stored before broadcasting, so receivers that read preferences get the new data; the
		// intent itself carries no extras.
		UserSharedPreferences.catchUserBean(context, userJson);
		Intent updateloginUserIntent = new Intent(UpdateUserInformationAction);
		// 更新用户数据 广播
		context.sendBroadcast(updateloginUserIntent);

	}

	/**
	 * 启动登陆activity
	 * @param context
	 * @param fromClassName
	 */
	public static void startLoginActivity(Context context,String fromClassName,boolean isHasBackButton) {
		// LoginActivty reads whether to show a back button and which class started it.
		Bundle loginBundle = new Bundle();
		loginBundle.putBoolean(UserAccountManage.HasBackButton, isHasBackButton);
		loginBundle.putString(UserAccountManage.FromClass, fromClassName);
		Intent loginIntent = new Intent(context,
				LoginActivty.class);
		loginIntent.putExtras(loginBundle);
		context.startActivity(loginIntent);
	}

	/**
	 * Unlike the quick and third-party variants, this caches the user name and password along with
	 * the user JSON.
	 */
	public static void userLogin(Context context ,String userName ,String password, String userJsonStr){
		//缓存账号
		AccountLoginPreferences.catchAccount(context, userName, password);
		UserSharedPreferences.catchUserBean(context, userJsonStr);
	}
	
	/**
	 * 一键登录
	 * @param context
	 */
	public static void userQuickLogin(Context context , String userJsonStr){
		// Account credentials in AccountLoginPreferences are left as they were.
		UserSharedPreferences.catchUserBean(context, userJsonStr);
	}
}
