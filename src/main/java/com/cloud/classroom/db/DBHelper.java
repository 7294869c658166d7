/*
 * Opens the app's single SQLite database through one lazily created process-wide instance. It
 * creates each table in TABLES from the DatabaseColumn that describes it, and drops and recreates
 * them all when the version changes. ExecSQL writes and rawQuery reads go straight to the shared
 * connection.
 */
package com.cloud.classroom.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用唯一的数据库，建有本包中每个*Column类的表。
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "classroom.db";

	private static final int DATABASE_VERSION = 1;

	private static DBHelper instance;

	/** 每张表对应一个Column，建表和升级时逐一处理 */
	private static final DatabaseColumn[] TABLES = { new DownLoadColumn(), new NoteBookColumn(),
			new ProductSourceColumn(), new ReadPdfBookMarkColumn(), new ReadTxtBookMarkColumn(),
			new SearchRecordColumn(), new TextBookColumn() };

	private DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 取得单例，持有的是Application的Context。
	 */
	public static synchronized DBHelper getInstance(Context context) {
		if (instance == null) {
			// Keeping the application context instead of the caller's stops the static instance
			// from holding an Activity alive.
			instance = new DBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (DatabaseColumn table : TABLES) {
			db.execSQL(table.getTableCreator());
		}
	}

	/**
	 * 升级时删除所有表再重建，本地记录随之清空。
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (DatabaseColumn table : TABLES) {
			// IF EXISTS lets the drop succeed even for a table that an older database never had.
			db.execSQL("DROP TABLE IF EXISTS " + table.getTableName());
		}
		onCreate(db);
	}

	/**
	 * 执行不返回结果的SQL语句，失败时抛出SQLException。
	 */
	public void ExecSQL(String sql) {
		getWritableDatabase().execSQL(sql);
	}

	/**
	 * 查询，调用者负责关闭返回的Cursor。
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return getReadableDatabase().rawQuery(sql, selectionArgs);
	}

	/**
	 * 关闭数据库；之后再次读写会重新打开。
	 */
	public void closeDb() {
		close();
	}
}
