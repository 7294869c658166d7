/*
 * Puts a plain-text clip labelled "text" on the system clipboard, replacing the clip that was
 * there.
 */
package com.cloud.classroom.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板
 */
public class ClipBoardUtil {

	/**
	 * 把文本放入系统剪贴板
	 */
	public static void copy(Activity activity, String text) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}
}
