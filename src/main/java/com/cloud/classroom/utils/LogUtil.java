/*
 * Logs at verbose level behind the static isDebug switch; the one-argument form uses the fixed tag
 * ClassRoom.
 */
package com.cloud.classroom.utils;

import android.util.Log;

/**
 * 日志输出，只有isDebug为true时才写入android.util.Log。
 */
public class LogUtil {

	/** 由ClassRoomApplication在启动时设置 */
	public static boolean isDebug = false;

	private static final String TAG = "ClassRoom";

	public static void v(String msg) {
		v(TAG, msg);
	}

	public static void v(String tag, String msg) {
		if (isDebug) {
			// Log拒绝null消息，这里写成"null"
			Log.v(tag, String.valueOf(msg));
		}
	}
}
