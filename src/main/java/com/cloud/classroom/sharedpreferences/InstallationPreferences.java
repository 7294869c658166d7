/*
 * Stores a single boolean install flag in the private "installation" preferences file under the
 * key "installation", printing and swallowing any exception.
 */
package com.cloud.classroom.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class InstallationPreferences {
	public static final String preferencesName = "installation";
	public static final String Installation = "installation";
	
	/**存储安装状态
	 * @param context
	 * @param state-安装状态
	 */
	public static void catchInstallationState( Context context, boolean state ) {
		try {
			SharedPreferences          preferences = context.getSharedPreferences(preferencesName,android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor   editor = preferences.edit();
			// The commit is synchronous and its result is not checked.
			editor.putBoolean( Installation, state );
			editor.commit();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**获取存储的安装状态
	 * @param context
	 * @return
	 */
	public static boolean getInstallationState( Context context ) {
		boolean state = false;
		try {
			SharedPreferences preferences     = context.getSharedPreferences(preferencesName,android.content.Context.MODE_PRIVATE);
			// A key that was never written reads as true. The method returns false only after
			// catchInstallationState(false) or when reading throws, because the local starts as
			// false.
			boolean            bState = preferences.getBoolean( Installation, true );
			state = bState;
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return state;
	}
}
