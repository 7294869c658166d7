/*
 * Keeps one flag, whether push binding succeeded, in a private SharedPreferences file; hasBind
 * returns false until setBind has stored a value.
 */
package com.melvoza.phone;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录本机是否已绑定百度推送。
 */
public class PushMessageReceieverUtils {
	private static final String preferencesName = "PushBind";
	private static final String HasBind = "hasBind";

	public static boolean hasBind(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(preferencesName,
				Context.MODE_PRIVATE);
		return preferences.getBoolean(HasBind, false);
	}

	public static void setBind(Context context, boolean bind) {
		// commit writes synchronously and returns whether it succeeded, but that result is ignored
		// here.
		context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit()
				.putBoolean(HasBind, bind).commit();
	}
}
