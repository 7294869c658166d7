/*
 * Caches home-page data as strings under caller-chosen keys in the private "HomePageData"
 * preferences file. Reads return an empty string both when the key is absent and when reading
 * throws, so "" means no usable cached data.
 */
package com.cloud.classroom.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class HomePageDataPreferences {
	public static final String preferencesName = "HomePageData";
	
	/**存储首页数据
	 * @param context
	 * @param key-存储的键
	 * @param Data-存储的数据
	 */
	public static void catchHomePageData( Context context, String key, String Data ) {
		try {
			SharedPreferences          preferences = context.getSharedPreferences(preferencesName,android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor   editor = preferences.edit();
			// Any key string is accepted, and writing to an existing key overwrites its earlier
			// data.
			editor.putString( key, Data );
			editor.commit();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**获取存储的首页数据
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getHomePageData( Context context, String key ) {
		String Str = "";
		try {
			SharedPreferences preferences     = context.getSharedPreferences(preferencesName,android.content.Context.MODE_PRIVATE);
			// Despite its name, this variable holds the cached data for key, not an account.
			String            accountStr = preferences.getString( key, "" );
			Str = accountStr;
			return Str;
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return Str;
	}
}
