/*
 * Declares the PdfBookMark table: its name, content URI, column names and each column's SQL
 * declaration, all returned through the DatabaseColumn overrides. User id, bookmark, file path and
 * file id are required, while the note column may be null.
 */
package com.cloud.classroom.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class ReadPdfBookMarkColumn extends DatabaseColumn {
	public static final String TABLE_NAME = "PdfBookMark";// 表名

	public static final Uri CONTENT_URI = Uri
			.parse("content://com.melvoza.shiwai.phone.shiwai.provider/PdfBookMark");// 表uri

	public static final String INSERT_TIME = "insertTime";// 本地插入表时间

	public static final String ID = "_id";
	public static final String USERID = "userId";
	/** bookmark */
	public static final String BOOKMARK = "bookmark";
	/** 本地文件路径 */
	public static final String FILEPATH = "filepath";
	/** 书签备注名称，标记那一页 */
	public static final String BEIZHU = "beizhu";

	public static final String FILEID = "fileId";

	/**
	 * Built once in the static block. insertTime gets the same local-time text default as
	 * productSource, so ordering by it is chronological.
	 */
	private static final Map<String, String> columnTypes;

	static {
		columnTypes = new HashMap<String, String>();
		columnTypes.put(ID, "integer primary key autoincrement");
		columnTypes.put(INSERT_TIME, "not null default (datetime('now','localtime'))");
		columnTypes.put(USERID, "text not null");
		columnTypes.put(BOOKMARK, "text not null");
		columnTypes.put(FILEPATH, "text not null");
		columnTypes.put(BEIZHU, "text");
		columnTypes.put(FILEID, "text not null");

	}

	@Override
	public Uri getTableContent() {
		return CONTENT_URI;
	}

	@Override
	protected Map<String, String> getTableMap() {
		return columnTypes;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

}
