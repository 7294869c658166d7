package com.cloud.classroom.db;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Map;

/**
 * 数据表的基类。每个子类给出表名、内容URI以及列名到类型和约束的映射，DBHelper据此建表。
 * _ID 来自 BaseColumns，即 "_id"。
 */
public abstract class DatabaseColumn implements BaseColumns {

	/**
	 * 由getTableMap拼出建表语句，例如 CREATE TABLE notebook (_id integer primary key autoincrement,word text not null)。
	 * 列的顺序就是映射的遍历顺序。
	 */
	public String getTableCreator() {
		StringBuilder creator = new StringBuilder();
		creator.append("CREATE TABLE ").append(getTableName()).append(" (");
		boolean first = true;
		for (Map.Entry<String, String> column : getTableMap().entrySet()) {
			if (!first) {
				creator.append(",");
			}
			creator.append(column.getKey()).append(" ").append(column.getValue());
			first = false;
		}
		creator.append(")");
		return creator.toString();
	}

	/** 表名 */
	public abstract String getTableName();

	/** 表内容URI */
	public abstract Uri getTableContent();

	/** 列名到类型和约束的映射 */
	protected abstract Map<String, String> getTableMap();
}
