/*
 * Stand-in for the Baidu Mobile Statistics SDK (com.baidu.mobstat), which no registry serves.
 * It only keeps the settings the app hands it; nothing is reported anywhere.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
	static String appKey;
	static String appChannel;
	static boolean on;

	public static void setAppKey(String key) {
		appKey = key;
	}

	public static void setAppChannel(Context context, String channel, boolean withChannel) {
		appChannel = channel;
	}

	public static void setSessionTimeOut(int seconds) {
	}

	public static void setOn(Context context, int exceptionType) {
		on = true;
	}

	public static void setLogSenderDelayed(int seconds) {
	}

	public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval,
			boolean onlyWifi) {
	}

	public static void setDebugOn(boolean debug) {
	}
}
