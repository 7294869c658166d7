/*
 * Persists one push registration token string in the private "PushUserToken" preferences file
 * under the key "UserToken", writing with a synchronous commit.
 */
package com.cloud.classroom.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储用户获取推送的识别码
 */
public class PushUserTokenPreferences {
	public static final String preferencesName = "PushUserToken";	
	public static final String UserToken = "UserToken";//推送的识别码
	
	/**
	 * 存储用户获取推送的识别码
	 * @param context
	 * @param token
	 */
	public static void catchUserToken(Context context, String token){
		try{
			SharedPreferences preferences = context.getSharedPreferences(preferencesName,   android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();		
			// Storing replaces any earlier token; a null token makes SharedPreferences remove the
			// key, after which getUserToken returns "".
			editor.putString(UserToken, token);//存储推送识别码			
			editor.commit();
		}catch ( Exception e ) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 取得存储的推送识别码
	 * @param context
	 * @return
	 */
	public static String getUserToken(Context context){
		String token = "";
		try{
			SharedPreferences preferences     = context.getSharedPreferences( preferencesName,   android.content.Context.MODE_PRIVATE);
			// An empty string comes back both when no token is stored and when reading throws, so
			// callers cannot tell these cases apart.
			token = preferences.getString(UserToken, "");
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return token ;
	}

}
