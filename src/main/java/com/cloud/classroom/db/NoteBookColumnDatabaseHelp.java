/*
 * Reads, adds and removes saved words in the notebook table using SQL built as strings, with
 * single quotes doubled in each value. Words are listed newest first as NoteBook objects that
 * carry the word and its insertTime. That insertTime string is the value deleteSearchRecord takes
 * to remove an entry.
 */
package com.cloud.classroom.db;

import android.content.Context;
import android.database.Cursor;

import com.cloud.classroom.bean.NoteBook;

import java.util.ArrayList;
import java.util.List;

public class NoteBookColumnDatabaseHelp
{
	// 转义单引号，防止拼接SQL时被注入
	private static String escapeSql(String value)
	{
		// Doubles single quotes, so a word such as "o'clock" is written into the literal as
		// "o''clock" and stored as typed.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Deletes every row with this insertTime, so all words saved within the same second are
	 * removed together. Errors are printed and ignored.
	 */
	public static void deleteSearchRecord(Context context, String insertTime)
	{

		DBHelper dbHelper = DBHelper.getInstance(context);
		StringBuffer sql = new StringBuffer();
		sql.append(" delete ");
		sql.append(" from " + NoteBookColumn.TABLE_NAME);
		sql.append(" where " + NoteBookColumn.INSERT_TIME + "='" + escapeSql(insertTime) + "'");
		try
		{
			dbHelper.ExecSQL(sql.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Newest first. Each row becomes a NoteBook holding the word as web text and the insertTime as
	 * record time, which is the value deleteSearchRecord expects.
	 */
	public static List<NoteBook> getWordList(Context context)
	{
		List<NoteBook> wordList = new ArrayList<NoteBook>();
		DBHelper dbHelper = DBHelper.getInstance(context);
		StringBuffer sql = new StringBuffer();
		sql.append(" select * ");
		sql.append(" from " + NoteBookColumn.TABLE_NAME);
		sql.append(" order by " + NoteBookColumn.INSERT_TIME + " desc ");
		Cursor cursor = dbHelper.rawQuery(sql.toString(), null);
		if (cursor != null)
		{
			// The cursor starts on the first row, and the loop reads count rows, advancing after
			// each one.
			cursor.moveToFirst();
		}
		int count = cursor.getCount();

		for (int i = 0; i < count; i++)
		{
			String word = cursor.getString(cursor.getColumnIndex(NoteBookColumn.WORD));
			String insertTime = cursor.getString(cursor.getColumnIndex(NoteBookColumn.INSERT_TIME));
			NoteBook book = new NoteBook();
			book.setRecordtime(insertTime);
			book.setWebtext(word);
			wordList.add(book);
			cursor.moveToNext();
		}

		cursor.close();
		return wordList;
	}

	/**
	 * Only the word is written, and insertTime comes from the column default. A null word becomes
	 * the text 'null' and still passes the not-null constraint. Returns false when the write fails.
	 */
	public static boolean insert(Context context, String word)
	{
		DBHelper dbHelper = DBHelper.getInstance(context);
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into ");
		sql.append(NoteBookColumn.TABLE_NAME);
		sql.append(" (");
		sql.append(NoteBookColumn.WORD);
		sql.append(") values (");
		sql.append("'" + escapeSql(word) + "')");
		try
		{
			dbHelper.ExecSQL(sql.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
