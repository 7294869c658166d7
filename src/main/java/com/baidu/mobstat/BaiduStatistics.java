/*
 * Sets up the statistics service at startup. The app key is chosen by package name and the channel
 * read from the app is registered; logs are set to be sent at app start, with debug output on.
 */
package com.baidu.mobstat;

import android.app.Activity;

import com.cloud.classroom.application.ApplicationConfig;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.utils.CommonUtils;

public class BaiduStatistics {
	public static void startStatisticsService(Activity activity,
			UserModule module) {
		String packname = CommonUtils.getPackageName(activity);
		String channelstr = CommonUtils.getChannel(activity);
		// The channel string is shown as a toast only for the user whose id equals "2"; getUserId
		// must not return null here.
		if (module.getUserId().equals("2")) {
			CommonUtils.showShortToast(activity, channelstr);
		}
		boolean isDev = true;
		StatService.setAppKey(ApplicationConfig
				.getBaiduStatisticsKey(packname));
		StatService.setAppChannel(activity, channelstr, isDev);
		StatService.setSessionTimeOut(30);
		StatService.setOn(activity, 1);
		StatService.setLogSenderDelayed(0);
		StatService.setSendLogStrategy(activity,
				SendStrategyEnum.APP_START, 0, true);
		StatService.setDebugOn(true);
	}
}
