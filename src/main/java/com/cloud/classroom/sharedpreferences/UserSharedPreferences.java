/*
 * Stores the logged-in user as one Gson JSON string under the key "json" in the private "user"
 * preferences file, and updates the application's in-memory UserModule. Both catchUserBean
 * overloads commit the JSON and then read it back through getUserModule to set
 * ClassRoomApplication's user, so the application copy comes from parsing the stored text.
 * clearUserPreferences blanks the stored JSON but leaves the application copy unchanged. isLogin
 * derives login state from the stored user's id.
 */
package com.cloud.classroom.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.UserModule;
import com.google.gson.Gson;

/**
 * 用户信息
 */
public class UserSharedPreferences {
	public static final String preferencesName = "user";
	public static final String AccountJson	   = "json";
	
	/**
	 * 登录成功后存储登录账号数据
	 * @param context
	 * @param userModule-登录账号数据
	 */
	public static void catchUserBean( Context context, UserModule userModule ) {
		try {
			SharedPreferences          preferences = context.getSharedPreferences(preferencesName,android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor   editor = preferences.edit();
			Gson gson = new Gson();
			String userModuleJsonStr = gson.toJson( userModule );
			editor.putString( AccountJson, userModuleJsonStr );
			editor.commit();
			// Rereads the stored text instead of passing userModule directly, so the application
			// receives a fresh object parsed from the committed JSON.
			ClassRoomApplication.getInstance().setUserModule(getUserModule(context));
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**登录成功后存储登录账号数据
	 * @param context
	 * @param userModuleJsonStr-登录账号数据
	 */
	public static void catchUserBean( Context context, String userModuleJsonStr ) {
		try {
			SharedPreferences          preferences = context.getSharedPreferences(preferencesName,android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor   editor = preferences.edit();
			// The string is stored without validation. If it does not parse, getUserModule prints
			// the error and the application receives a new, empty UserModule.
			editor.putString( AccountJson, userModuleJsonStr );
			editor.commit();
			
			ClassRoomApplication.getInstance().setUserModule(getUserModule(context));
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**清除登录数据
	 * @param context
	 */
	public static  void clearUserPreferences( Context context ){
		try {
			SharedPreferences          preferences = context.getSharedPreferences(preferencesName,android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor   editor = preferences.edit();
			// Writes an empty string instead of removing the key; getUserModule treats "" the same
			// as an absent key.
			editor.putString( AccountJson,"" );
			editor.commit();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**获取登录账号数据
	 * @param context 上下文
	 * @return UserModule 如登录成功则返回登录用户的数据
	 */
	public synchronized static UserModule getUserModule( Context context ) {
		UserModule userModule = new UserModule();
		try {
			SharedPreferences preferences     = context.getSharedPreferences(preferencesName,android.content.Context.MODE_PRIVATE);
			String jsonStr = preferences.getString( AccountJson, "" );
			if ( jsonStr.equals( "" ) ) {
				return userModule;
			}
			Gson gson = new Gson();
			userModule = gson.fromJson( jsonStr, UserModule.class );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return userModule;
	}
	
	/**获取登录账号JSON数据
	 * @param context 上下文
	 * @return 如登录成功则返回登录用户的数据
	 */
	public synchronized static String getUserModuleJsonStr( Context context ) {
		String jsonStr = "";
		try {
			SharedPreferences preferences = context.getSharedPreferences(preferencesName,android.content.Context.MODE_PRIVATE);
			jsonStr = preferences.getString( AccountJson, "" );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return jsonStr;
	}

	/**
	 * Login state rests only on TextUtils.isEmpty of the stored user's id, which is true for both
	 * null and "".
	 */
	public static boolean isLogin(Context context){
		UserModule userModule = getUserModule(context);
		if(TextUtils.isEmpty(userModule.getUserId()))
			return false;
		return true;
	}	
}
