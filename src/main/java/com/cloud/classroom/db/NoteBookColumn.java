/*
 * Defines the notebook table: an auto-numbered id, a not-null word, and an insertTime that SQLite
 * fills with local time. The table name, URI and column map are handed to DatabaseColumn through
 * its overrides.
 */
package com.cloud.classroom.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class NoteBookColumn extends DatabaseColumn
{

	public final static String TABLE_NAME = "notebook";

	public final static Uri CONTENT_URI = Uri.parse("content://com.melvoza.shiwai.phone.shiwai.provider/" + TABLE_NAME);

	public static final String INSERT_TIME = "insertTime";

	public static final String WORD = "word";

	private static final Map<String, String> noteBookColumnDefinitions = new HashMap<String, String>();

	static
	{
		noteBookColumnDefinitions.put(_ID, "integer primary key autoincrement");
		// Local time to the second, so words added within the same second share one value; the
		// helper deletes entries by this value.
		noteBookColumnDefinitions.put(INSERT_TIME, "not null default (datetime('now','localtime'))");
		noteBookColumnDefinitions.put(WORD, "text not null");
	}

	@Override
	public Uri getTableContent()
	{
		return CONTENT_URI;
	}

	@Override
	protected Map<String, String> getTableMap()
	{
		return noteBookColumnDefinitions;
	}

	@Override
	public String getTableName()
	{
		return TABLE_NAME;
	}
}
