/*
 * Declares the productSource table: its name, content URI, column names, and a map from each
 * column to its SQL type and constraint text. The map is returned through the DatabaseColumn
 * overrides. Most text columns default to an empty string. The queries in
 * ProductSourceColumnDatabaseHelper rely on that default to tell plain products, sub-courses and
 * textbook chapter rows apart.
 */
package com.cloud.classroom.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class ProductSourceColumn extends DatabaseColumn {
	public static final String TABLE_NAME = "productSource";// 表名

	public static final Uri CONTENT_URI = Uri
			.parse("content://com.melvoza.shiwai.phone.shiwai.provider/productSource");// 表uri

	public static final String INSERT_TIME = "insertTime";// 本地插入表时间

	public static final String ProductId = "productId";
	public static final String ProductCode = "productCode";
	public static final String ProductUrl = "productUrl";
	public static final String ProductIcon = "productIcon";
	public static final String ProductName = "productName";
	public static final String ProductDesc = "productDesc";
	public static final String ProductType = "productType";
	public static final String USER_ID = "userId";
	public static final String ParentId = "parentId";
	public static final String IsSub = "isSub";
	
	public static final String ParentName = "parentName";
	public static final String ParentIcon = "parentIdIcon";

	public static final String SourceType = "sourceType";

	public static final String Chapter_ID = "chapterId";
	public static final String Chapter_NAME = "chapterName";
	public static final String Chapter_Resource_URL = "chapterUrl";

	/**
	 * Filled once in the static block. Keys are the column constants above; values are the
	 * declaration text that follows each column name. Any column an insert leaves out takes the
	 * default written here.
	 */
	private static final Map<String, String> columnTypes;

	static {
		columnTypes = new HashMap<String, String>();
		columnTypes.put(_ID, "integer primary key autoincrement");
		// The default stores local time as text in the form 'YYYY-MM-DD HH:MM:SS'. Text ordering
		// on this column is therefore chronological.
		columnTypes.put(INSERT_TIME, "not null default (datetime('now','localtime'))");

		columnTypes.put(USER_ID, "text");
		columnTypes.put(ProductId, "text not null");
		columnTypes.put(ProductCode, "text not null");
		columnTypes.put(ProductUrl, "text not null");
		// An empty parentId marks a top-level product, and a non-empty one marks a sub-course
		// under that parent.
		columnTypes.put(ParentId, "text default ('')");
		
		columnTypes.put(ParentName, "text default ('')");
		columnTypes.put(ParentIcon, "text default ('')");
		
		columnTypes.put(ProductName, "text default ('')");
		columnTypes.put(ProductDesc, "text default ('')");
		columnTypes.put(ProductType, "text default ('')");
		columnTypes.put(ProductIcon, "text default ('')");
		columnTypes.put(SourceType, "text default ('')");
		columnTypes.put(IsSub, "text default ('')");
		// chapterId stays empty for plain product rows and is set only by the chapter insert. A
		// non-empty value therefore marks a textbook chapter row.
		columnTypes.put(Chapter_ID, "text default ('')");
		columnTypes.put(Chapter_NAME, "text default ('')");
		columnTypes.put(Chapter_Resource_URL, "text default ('')");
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
