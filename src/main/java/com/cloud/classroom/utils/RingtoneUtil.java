/*
 * Builds a selectable list of notification sounds. The first entry is the system default
 * notification URI, followed by one entry per row of the RingtoneManager cursor for notification
 * sounds. Each entry stores its name, its URI as text, and a Ringtone resolved when the entry is
 * built.
 */
package com.cloud.classroom.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;

/**
 * 系统通知铃声
 */
public class RingtoneUtil {

	/** 与PushSettingPreferences.getSoundName的默认值相同 */
	private static final String DEFAULT_NAME = "跟随系统";

	/**
	 * 第一项是"跟随系统"(系统默认通知音)，其后是系统的各个通知铃声，按RingtoneManager给出的顺序。
	 * 读不到系统铃声时只有第一项。
	 */
	public static ArrayList<RingtoneBean> getRingtoneList(Context context) {
		ArrayList<RingtoneBean> list = new ArrayList<RingtoneBean>();
		list.add(new RingtoneBean(context, DEFAULT_NAME, Settings.System.DEFAULT_NOTIFICATION_URI));
		RingtoneManager manager = new RingtoneManager(context);
		manager.setType(RingtoneManager.TYPE_NOTIFICATION);
		Cursor cursor = null;
		try {
			cursor = manager.getCursor();
			// Any exception while reading rows stops the loop but keeps the entries already added.
			while (cursor != null && cursor.moveToNext()) {
				String title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
				// getRingtoneUri takes the cursor's position, so the cursor must still be on this
				// row when it is called.
				list.add(new RingtoneBean(context, title, manager.getRingtoneUri(cursor.getPosition())));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 一个铃声：名称、URI文本和可播放的Ringtone
	 */
	public static class RingtoneBean {

		private final String name;

		private final String uri;

		private final Ringtone ringtone;

		public RingtoneBean(Context context, String name, Uri uri) {
			this.name = name;
			// uri must not be null, because toString is called on it directly.
			this.uri = uri.toString();
			this.ringtone = RingtoneManager.getRingtone(context, uri);
		}

		public String getName() {
			return name;
		}

		/** 不能解析时为null */
		public Ringtone getRingtone() {
			return ringtone;
		}

		public String getUri() {
			return uri;
		}
	}
}
