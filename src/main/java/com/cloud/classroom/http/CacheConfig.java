/*
 * Keeps the path of an entrycache folder under the app cache directory, created if absent, in a
 * static field; getCachePath returns empty text until initCacheConfig gets a non-null context.
 */
package com.cloud.classroom.http;

import android.content.Context;

import java.io.File;

/**
 * 接口数据缓存目录：应用缓存目录下的 entrycache/。
 */
public class CacheConfig {

	private static String cachePath = "";

	/**
	 * 确定并建立缓存目录，每个接口创建时调用。
	 */
	public static void initCacheConfig(Context context) {
		if (context == null) {
			return;
		}
		File dir = new File(context.getCacheDir(), "entrycache");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		cachePath = dir.getAbsolutePath() + File.separator;
	}

	/**
	 * 缓存目录，以分隔符结尾，文件名直接接在后面。
	 */
	public static String getCachePath() {
		return cachePath;
	}
}
