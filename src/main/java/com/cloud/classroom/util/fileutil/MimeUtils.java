/*
 * A fixed table from extension to MIME type, filled once when the class loads and only read after
 * that; the class cannot be instantiated.
 */
package com.cloud.classroom.util.fileutil;

import java.util.HashMap;

/**
 * 文件扩展名与 MIME 类型的对照表，IntentBuilder 和 FileCategoryHelper 用它判断文件类型。
 */
public final class MimeUtils {

	private static final HashMap<String, String> extensionToMimeTypeMap = new HashMap<String, String>();

	static {
		add("text/plain", "txt");
		add("text/html", "html");
		add("text/html", "htm");
		add("text/xml", "xml");
		add("text/csv", "csv");
		add("application/pdf", "pdf");
		add("application/msword", "doc");
		add("application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx");
		add("application/vnd.ms-excel", "xls");
		add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx");
		add("application/vnd.ms-powerpoint", "ppt");
		add("application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx");
		add("application/zip", "zip");
		add("application/rar", "rar");
		add("application/vnd.android.package-archive", "apk");
		add("application/postscript", "eps");
		add("image/jpeg", "jpg");
		add("image/jpeg", "jpeg");
		add("image/png", "png");
		add("image/gif", "gif");
		add("image/bmp", "bmp");
		add("image/webp", "webp");
		add("audio/mpeg", "mp3");
		add("audio/x-wav", "wav");
		add("audio/amr", "amr");
		add("audio/aac", "aac");
		add("audio/ogg", "ogg");
		add("audio/midi", "mid");
		add("audio/x-ms-wma", "wma");
		add("video/mp4", "mp4");
		add("video/3gpp", "3gp");
		add("video/x-flv", "flv");
		add("video/avi", "avi");
		add("video/quicktime", "mov");
		add("video/x-ms-wmv", "wmv");
		add("video/x-matroska", "mkv");
		add("video/mpeg", "mpg");
		add("video/mpeg", "mpeg");
	}

	private static void add(String mimeType, String extension) {
		// Keyed by extension so several extensions can share one type, such as jpg and jpeg;
		// adding the same extension twice keeps the later type.
		extensionToMimeTypeMap.put(extension, mimeType);
	}

	private MimeUtils() {
	}

	/**
	 * 由小写、不带点的扩展名得到 MIME 类型；未知的扩展名返回 null。
	 */
	public static String guessMimeTypeFromExtension(String extension) {
		// Null and empty input return null without a lookup.
		if (extension == null || extension.length() == 0) {
			return null;
		}
		// Lookup is case-sensitive: "JPG" finds nothing, so callers lower-case first.
		return extensionToMimeTypeMap.get(extension);
	}
}
