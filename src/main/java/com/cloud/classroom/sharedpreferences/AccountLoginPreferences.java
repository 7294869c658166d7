/*
 * Keeps the login account name and password as plain strings in the private "account" preferences
 * file, under the keys "account" and "password". Writes use a synchronous commit. Every method
 * catches any exception and only prints it, so a failed write is silent and a failed read returns
 * an empty string.
 */
package com.cloud.classroom.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountLoginPreferences {
	/**
	 * The file name and the key share the text "account"; they live in separate namespaces, so
	 * they do not collide.
	 */
	public static final String preferencesName = "account";
	public static final String Account         = "account";
	public static final String PASSWORD        = "password";
	
	/**存储账号数据
	 * @param context
	 * @param accountStr-存储账号
	 * @param PassWordStr-存储密码
	 */
	public static void catchAccount( Context context, String accountStr,String PassWordStr ) {
		try {
			SharedPreferences          preferences = context.getSharedPreferences(preferencesName,android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor   editor = preferences.edit();
			editor.putString( Account, accountStr );//存储账号
			editor.putString( PASSWORD, PassWordStr );//存储密码
			// commit blocks until the data is written; its boolean result is not checked, so a
			// write that fails without throwing goes unnoticed.
			editor.commit();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**存储账号登录密码
	 * @param context
	 * @param PassWord-密码
	 */
	public static void catchPassword( Context context, String PassWord ) {
		// Replaces only the password; the stored account name stays as it was.
		try {
			SharedPreferences          preferences = context.getSharedPreferences(preferencesName,android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor   editor = preferences.edit();
			
			editor.putString( PASSWORD, PassWord );
			editor.commit();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		
	}
	/**获取存储的账号数据
	 * @param context
	 * @return
	 */
	public static String getAccount( Context context ) {
		String AccountStr = "";
		try {
			SharedPreferences preferences     = context.getSharedPreferences(preferencesName,android.content.Context.MODE_PRIVATE);
			// A missing key also gives "", so callers cannot tell an account that was never saved
			// from one saved as an empty string.
			String            accountStr = preferences.getString( Account, "" );
			AccountStr = accountStr;
			return AccountStr;
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return AccountStr;
	}
	/**获取登录密码
	 * @param context
	 * @return
	 */
	public static String getPassword( Context context ) {
		String PasswordStr = "";
		try {
			SharedPreferences preferences = context.getSharedPreferences(preferencesName,android.content.Context.MODE_PRIVATE);
			// Same rule as getAccount: "" comes back for an absent key, for a stored empty string
			// and when the read throws.
			String            password    = preferences.getString( PASSWORD , "" );
			PasswordStr = password;
			return PasswordStr;
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return PasswordStr;
	}
	
	/**清除账号和密码信息
	 * @param context
	 */
	public static void clearAccount(Context context){
		try{
			SharedPreferences preferences = context.getSharedPreferences(preferencesName,android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor   editor = preferences.edit();
			// clear() removes every key in this file, so both the account and the password are
			// gone after the commit.
			editor.clear();
			editor.commit();
		}catch ( Exception e ) {
			e.printStackTrace();
		}
	}
}
