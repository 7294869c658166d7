/*
 * Declares the textbook table, where each row is one chapter of one textbook stored for one user.
 * Each row repeats the book's name, description and icon next to the chapter's texts, resource
 * url, type and source. The class supplies the table name, a content URI made from the provider
 * authority plus the table name, and a static map of column names to SQL types, all returned
 * through the DatabaseColumn overrides.
 */
package com.cloud.classroom.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 课本发布信息表
 */
public class TextBookColumn extends DatabaseColumn {

	public static final String TABLE_NAME = "textbook";

	public static final Uri CONTENT_URI = Uri
			.parse("content://com.melvoza.shiwai.phone.shiwai.provider/"
					+ TABLE_NAME);

	private static final Map<String, String> COLUMN_TYPES = new HashMap<String, String>();

	public static final String INSERT_TIME = "insertTime";

	public static final String USER_ID = "userId";

	/** 课本id */
	public final static String BOOK_ID = "bookId";

	/** 章节id */
	public static final String Chapter_ID = "chapterId";

	/** 课本名称 */
	public static final String BOOK_NAME = "bookName";

	/** 课本描述 */
	public static final String BOOK_TEXT = "bookText";

	/** 课本icon */
	public static final String BOOK_ICON = "bookIcon";

	/** 章节名称 */
	public final static String Chapter_NAME = "chapterName";

	/** 章节英语文章 */
	public final static String Chapter_TEXTEN = "chapterTextEN";

	/** 章节中文文章 */
	public static final String Chapter_TEXTCH = "chapterTextCH";

	/** 可点击文本 */
	public static final String Chapter_WORD = "chapterTextWord";

	/** 资源类型 */
	public static final String Resource_TYPE = "type";

	/** 资源地址 */
	public static final String Resource_MP = "url";

	/** 课本来源 */
	public static final String Resource_SOURCE = "source";

	static {
		COLUMN_TYPES.put("_id", "integer primary key autoincrement");
		// insertTime defaults to SQLite's local time text at insert, and the helper's book list is
		// ordered by it.
		COLUMN_TYPES.put(INSERT_TIME,
				"not null default (datetime('now','localtime'))");
		// Only user, book id and chapter id are required; the descriptive and resource columns
		// accept null.
		COLUMN_TYPES.put(USER_ID, "text not null");
		COLUMN_TYPES.put(BOOK_ID, "text not null");
		COLUMN_TYPES.put(Chapter_ID, "text not null");
		COLUMN_TYPES.put(BOOK_NAME, "text");
		COLUMN_TYPES.put(BOOK_ICON, "text");
		COLUMN_TYPES.put(BOOK_TEXT, "text");
		COLUMN_TYPES.put(Chapter_NAME, "text");
		COLUMN_TYPES.put(Chapter_TEXTEN, "text");
		COLUMN_TYPES.put(Chapter_TEXTCH, "text");
		COLUMN_TYPES.put(Chapter_WORD, "text");
		// Resource_TYPE writes to the column named type and Resource_MP to the column named url,
		// so queries must use these constants rather than the field names.
		COLUMN_TYPES.put(Resource_TYPE, "text");
		COLUMN_TYPES.put(Resource_MP, "text");
		COLUMN_TYPES.put(Resource_SOURCE, "text");
	}

	/**
	 * 取得表名
	 * 
	 * @return 表名
	 */
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * 取得表字段
	 * 
	 * @return Map<String, String>
	 */
	@Override
	protected Map<String, String> getTableMap() {
		return COLUMN_TYPES;
	}

	/**
	 * 取得表内容URI
	 * 
	 * @return Uri
	 */
	@Override
	public Uri getTableContent() {
		return CONTENT_URI;
	}

}
