/*
 * Reads and writes screen brightness in two places: the system setting, through the content
 * resolver, and the current window's layout parameters. The window stores brightness as a fraction
 * of 1, so getActivityBrightness and changeActivityBrightness convert to and from 255. A negative
 * window value means the window has no override of its own, and the system value is read instead.
 */
package com.cloud.classroom.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度。亮度值都是0..255。changeActivityBrightness和getActivityBrightness只作用于当前窗口，
 * 其余方法读写系统设置(写入需要WRITE_SETTINGS权限)。
 */
public class BrightnessUtil {

	/**
	 * 系统是否开启了自动亮度
	 */
	public static boolean isAutoBrightness(Activity activity) {
		try {
			// When the mode setting is missing, the catch returns false, so a missing setting is
			// treated as manual mode.
			return Settings.System.getInt(activity.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 系统亮度，读不到时返回255
	 */
	public static float getScreenBrightness(Activity activity) {
		// The three-argument getInt returns the default of 255 instead of throwing when the
		// setting is missing, and the int result is widened to float.
		return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
	}

	/**
	 * 关闭系统自动亮度
	 */
	public static void stopAutoBrightness(Activity activity) {
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	/**
	 * 打开系统自动亮度
	 */
	public static void startAutoBrightness(Activity activity) {
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	/**
	 * 保存系统亮度并通知观察者
	 */
	public static void setBrightness(Activity activity, int brightness) {
		ContentResolver resolver = activity.getContentResolver();
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
		// Writing the value alone does not tell anyone; notifyChange wakes content observers
		// registered on the brightness URI.
		resolver.notifyChange(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), null);
	}

	/**
	 * 当前窗口的亮度；窗口未设置亮度(跟随系统)时返回系统亮度
	 */
	public static float getActivityBrightness(Activity activity) {
		float brightness = activity.getWindow().getAttributes().screenBrightness;
		// A negative value, such as the BRIGHTNESS_OVERRIDE_NONE value of -1, means the window
		// follows the system.
		if (brightness < 0) {
			return getScreenBrightness(activity);
		}
		// For example, a window fraction of 0.5 comes back as 127.5, so callers can receive
		// non-integer values.
		return brightness * 255f;
	}

	/**
	 * 只改变当前窗口的亮度，例如200设为200/255
	 */
	public static void changeActivityBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Dividing by 255f keeps the fraction; integer division would give 0 for every input below
		// 255.
		lp.screenBrightness = brightness / 255f;
		activity.getWindow().setAttributes(lp);
	}
}
