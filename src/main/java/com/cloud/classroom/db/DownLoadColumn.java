/*
 * Defines the download table. It supplies the table name, the content URI and the column names,
 * and a static map gives each column's SQL type and constraints. These are exposed through the
 * DatabaseColumn overrides.
 */
package com.cloud.classroom.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class DownLoadColumn extends DatabaseColumn
{

	public final static String TABLE_NAME = "download";

	/**
	 * Built from a fixed provider authority followed by the table name.
	 */
	public final static Uri CONTENT_URI = Uri.parse("content://com.melvoza.shiwai.phone.shiwai.provider/" + TABLE_NAME);

	public static final String INSERT_TIME = "insertTime";

	public static final String USER_ID = "userId";

	public static final String DownLoadObjectJsonStr = "json";

	public static final String DownloadUrL = "downloadUrl";

	public static final String DownloadName = "downloadName";

	public static final String DownloadIcon = "downloadIcon";

	public static final String DownloadId = "downloadId";

	public static final String DownloadFileType = "downloadFileType";

	public static final String DownloadFileRelativePath = "downloadFileRelativePath";

	/**
	 * Maps each column name to its SQL definition. Because it is a HashMap, iterating it gives no
	 * fixed column order.
	 */
	private static final Map<String, String> downloadColumnDefinitions = new HashMap<String, String>();

	static
	{
		downloadColumnDefinitions.put(_ID, "integer primary key autoincrement");
		// SQLite fills this with local time when an insert leaves it out. The helper never writes
		// it, and its list query sorts on it newest first.
		downloadColumnDefinitions.put(INSERT_TIME, "not null default (datetime('now','localtime'))");
		downloadColumnDefinitions.put(USER_ID, "text");
		downloadColumnDefinitions.put(DownloadId, "text");
		downloadColumnDefinitions.put(DownloadName, "text");
		// The url and the file type are the only text columns declared not null.
		downloadColumnDefinitions.put(DownloadUrL, "text not null");
		downloadColumnDefinitions.put(DownloadIcon, "text");
		downloadColumnDefinitions.put(DownloadFileType, "text not null");
		downloadColumnDefinitions.put(DownloadFileRelativePath, "text");
		downloadColumnDefinitions.put(DownLoadObjectJsonStr, "text");
	}

	@Override
	public Uri getTableContent()
	{
		return CONTENT_URI;
	}

	@Override
	protected Map<String, String> getTableMap()
	{
		return downloadColumnDefinitions;
	}

	@Override
	public String getTableName()
	{
		return TABLE_NAME;
	}
}
