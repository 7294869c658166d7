/*
 * Saves textbook chapters per user in the textbook table and reads them back as book and chapter
 * beans. The SQL strings are built from the TextBookColumn names and run on the shared DBHelper.
 * insert writes one row per chapter, after deleting the row that matches the chapter, user and
 * source, and copies the book-level fields into every chapter row. getTextBookList collapses those
 * rows into one bean per book id, and getTextBookChapterList lists one book's chapters. Deletes
 * work at chapter, book or whole-table level, and SQL errors are printed and swallowed.
 */
package com.cloud.classroom.db;

import android.content.Context;
import android.database.Cursor;

import com.cloud.classroom.bean.TextBookBean;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TextBookDatabaseHelper {

	/**
	 * 转义值中的单引号，避免拼接 SQL 时被截断或注入
	 */
	private static String escapeQuotes(Object value) {
		// Accepts any object, so each value is turned into text with String.valueOf before its
		// quotes are doubled. For example, A'1 becomes A''1, and null becomes the text null.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * 删除课本章节的一条记录
	 * 
	 * @param dbhelper
	 *            DBHelper
	 * @param bean
	 *            章节内容
	 * @param userId
	 *            用户id
	 * @param source
	 *            课本来源
	 * @return void
	 */
	private static void deleteChapterRecord(DBHelper dbhelper,
			TextBookChapterBean bean, String userId, String source) {
		// The bookId filter uses the chapter's getPid(). The row must also match the chapter id,
		// the user and the source.
		StringBuffer sql = new StringBuffer();
		sql.append(" delete ");
		sql.append(" from ");
		sql.append(TextBookColumn.TABLE_NAME);
		sql.append(" where ");
		sql.append(TextBookColumn.BOOK_ID);
		sql.append("='");
		sql.append(escapeQuotes(bean.getPid()) + "' and ");
		sql.append(TextBookColumn.Chapter_ID);
		sql.append("='");
		sql.append(escapeQuotes(bean.getId()) + "' and ");
		sql.append(TextBookColumn.USER_ID);
		sql.append("='");
		sql.append(escapeQuotes(userId) + "' and ");
		sql.append(TextBookColumn.Resource_SOURCE);
		sql.append("='");
		sql.append(escapeQuotes(source) + "'");
		try {
			dbhelper.ExecSQL(sql.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 插入课本章节的内容的一条记录
	 * 
	 * @param ctx
	 *            上下文环境
	 * @param userId
	 *            用户id
	 * @param chapter
	 *            章节内容
	 * @param bean
	 *            课本内容
	 * @param source
	 *            课本来源
	 * @return void
	 */
	public static void insert(Context ctx, String userId,
			TextBookChapterBean chapter, TextBookBean bean, String source) {
		DBHelper dbHelper = DBHelper.getInstance(ctx);
		// Clearing the matching row before inserting keeps a saved-again chapter from leaving a
		// duplicate.
		deleteChapterRecord(dbHelper, chapter, userId, source);

		StringBuffer sql = new StringBuffer();
		sql.append(" insert into ");
		sql.append(TextBookColumn.TABLE_NAME);
		// Thirteen columns are listed here, and the values below follow the same order, so both
		// lists must be edited together.
		sql.append(" (");
		sql.append(TextBookColumn.USER_ID);
		sql.append(",");
		sql.append(TextBookColumn.BOOK_ID);
		sql.append(",");
		sql.append(TextBookColumn.BOOK_NAME);
		sql.append(",");
		sql.append(TextBookColumn.BOOK_TEXT);
		sql.append(",");
		sql.append(TextBookColumn.BOOK_ICON);
		sql.append(",");
		sql.append(TextBookColumn.Chapter_ID);
		sql.append(",");
		sql.append(TextBookColumn.Chapter_NAME);
		sql.append(",");
		sql.append(TextBookColumn.Chapter_TEXTCH);
		sql.append(",");
		sql.append(TextBookColumn.Chapter_TEXTEN);
		sql.append(",");
		sql.append(TextBookColumn.Chapter_WORD);
		sql.append(",");
		sql.append(TextBookColumn.Resource_MP);
		sql.append(",");
		sql.append(TextBookColumn.Resource_SOURCE);
		sql.append(",");
		sql.append(TextBookColumn.Resource_TYPE);
		sql.append(") values (");
		sql.append("'" + escapeQuotes(userId) + "',");
		sql.append("'" + escapeQuotes(bean.getId()) + "',");
		// Names and texts go through CommonUtils.sqliteEscape, while ids, icon, url, source and
		// type go through escapeQuotes. Both results are placed inside single quotes.
		sql.append("'" + CommonUtils.sqliteEscape(bean.getName()) + "',");
		sql.append("'" + CommonUtils.sqliteEscape(bean.getURLDecoderText())
				+ "',");
		sql.append("'" + escapeQuotes(bean.getIcon()) + "',");
		sql.append("'" + escapeQuotes(chapter.getId()) + "',");
		sql.append("'" + CommonUtils.sqliteEscape(chapter.getName()) + "',");
		sql.append("'" + CommonUtils.sqliteEscape(chapter.getTextch()) + "',");
		sql.append("'" + CommonUtils.sqliteEscape(chapter.getTexten()) + "',");
		sql.append("'" + CommonUtils.sqliteEscape(chapter.getWord()) + "',");
		sql.append("'" + escapeQuotes(chapter.getMp()) + "',");
		sql.append("'" + escapeQuotes(source) + "',");
		sql.append("'" + escapeQuotes(chapter.getType()) + "'");
		sql.append(")");

		try {
			// Errors are printed only, so the caller cannot tell whether the chapter was stored.
			dbHelper.ExecSQL(sql.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除一本课本的全部章节记录
	 * 
	 * @param ctx
	 *            上下文环境
	 * @param userId
	 *            用户id
	 * @param bean
	 *            课本内容
	 * @return void
	 */
	public static void deleteTextBook(Context ctx, String userId, TextBookBean bean, String source) {
		DBHelper dbHelper = DBHelper.getInstance(ctx);

		StringBuffer sql = new StringBuffer();
		sql.append(" delete ");
		sql.append(" from ");
		sql.append(TextBookColumn.TABLE_NAME);
		sql.append(" where ");
		// The filter is book id and user only, so chapter rows of that book under every source
		// value are removed.
		sql.append(TextBookColumn.BOOK_ID);
		sql.append("='");
		sql.append(escapeQuotes(bean.getId()) + "' and ");
		sql.append(TextBookColumn.USER_ID);
		sql.append("='");
		sql.append(escapeQuotes(userId) + "'");
		try {
			dbHelper.ExecSQL(sql.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除全部课本记录
	 * 
	 * @param ctx
	 *            上下文环境
	 * @return void
	 */
	public static void deleteAllTextBook(Context ctx) {
		DBHelper dbHelper = DBHelper.getInstance(ctx);
		try {
			// There is no where clause, so rows of all users and all books are deleted.
			dbHelper.ExecSQL(" delete from " + TextBookColumn.TABLE_NAME);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 课本正文 */
	public final static String BookText = "kb";

	/** 课本拓展 */
	public final static String ExpandBOOKText = "tz";

	/**
	 * 取得当前用户的课本列表
	 * 
	 * @param ctx
	 *            上下文环境
	 * @param userId
	 *            用户id
	 * @return List<TextBookBean>
	 */
	public static List<TextBookBean> getTextBookList(Context ctx,
			String userId, String source) {

		List<TextBookBean> resourcelist = new ArrayList<TextBookBean>();

		DBHelper dbHelper = DBHelper.getInstance(ctx);

		StringBuffer sql = new StringBuffer();
		sql.append(" select ");
		sql.append(TextBookColumn.BOOK_ID);
		sql.append(",");
		sql.append(TextBookColumn.Resource_SOURCE);
		sql.append(",");
		sql.append(TextBookColumn.BOOK_NAME);
		sql.append(",");
		sql.append(TextBookColumn.BOOK_TEXT);
		sql.append(",");
		sql.append(TextBookColumn.BOOK_ICON);

		sql.append(" from ");
		sql.append(TextBookColumn.TABLE_NAME);
		sql.append(" where ");
		sql.append(TextBookColumn.USER_ID);
		sql.append("='");
		sql.append(escapeQuotes(userId));
		// Grouping by bookId returns one row per book even though each chapter has its own row.
		// SQLite takes source, name, text and icon from one row of each group, which is consistent
		// as long as every chapter row of a book carries the same book fields.
		sql.append("' group by ");
		sql.append(TextBookColumn.BOOK_ID);
		// Books come out in ascending insertTime order.
		sql.append(" order by ");
		sql.append(TextBookColumn.INSERT_TIME);

		Cursor cur = dbHelper.rawQuery(sql.toString(), null);
		if (cur != null) {
			cur.moveToFirst();
		}

		int size = cur.getCount();
		LogUtil.v("查询课本个数:" + size);
		for (int i = 0; i < size; i++) {
			// Columns are read by position and match the select order: bookId, source, name, text,
			// icon.
			String bookId = cur.getString(0);
			String bookSource = cur.getString(1);
			String bookName = cur.getString(2);
			String bookText = cur.getString(3);
			String bookIcon = cur.getString(4);

			TextBookBean resource = new TextBookBean();
			resource.setId(bookId);
			resource.setName(bookName);
			resource.setText(bookText);
			resource.setIcon(bookIcon);
			// The stored source value becomes the bean's book type, and every bean built here gets
			// setLocal(true).
			resource.setBookType(bookSource);
			resource.setLocal(true);
			resourcelist.add(resource);
			cur.moveToNext();
		}
		cur.close();

		return resourcelist;

	}

	/**
	 * 取得当前课本的章节列表
	 * 
	 * @param ctx
	 *            上下文环境
	 * @param bookbean
	 *            课本内容
	 * @param userId
	 *            用户id
	 * @return List<TextBookChapterBean>
	 */
	public static List<TextBookChapterBean> getTextBookChapterList(Context ctx,
			TextBookBean bookbean, String userId, String source) {
		List<TextBookChapterBean> textbookChapters = new ArrayList<TextBookChapterBean>();

		DBHelper dbHelper = DBHelper.getInstance(ctx);
		StringBuffer sql = new StringBuffer();
		sql.append(" select ");
		sql.append(TextBookColumn.Chapter_ID + ",");
		sql.append(TextBookColumn.Chapter_NAME + ",");
		sql.append(TextBookColumn.Chapter_TEXTCH + ",");
		sql.append(TextBookColumn.Chapter_TEXTEN + ",");
		sql.append(TextBookColumn.Chapter_WORD + ",");
		sql.append(TextBookColumn.Resource_MP + ",");
		sql.append(TextBookColumn.BOOK_ID + ",");
		sql.append(TextBookColumn.Resource_TYPE);
		sql.append(" from ");
		sql.append(TextBookColumn.TABLE_NAME);
		sql.append(" where ");
		sql.append(TextBookColumn.BOOK_ID);
		sql.append("='");
		sql.append(escapeQuotes(bookbean.getId()) + "' and ");
		sql.append(TextBookColumn.USER_ID);
		sql.append("='");
		sql.append(escapeQuotes(userId));
		// chapterId is a text column, so the ordering compares characters: ids 1, 2 and 10 come
		// back as 1, 10, 2.
		sql.append("' order by " + TextBookColumn.Chapter_ID);

		Cursor cur = dbHelper.rawQuery(sql.toString(), null);
		if (cur != null) {
			cur.moveToFirst();
		}

		int size = cur.getCount();
		LogUtil.v("查询课本章节个数:" + size);
		for (int i = 0; i < size; i++) {

			// Positions 0 to 6 follow the order of the select list above.
			String chapterId = cur.getString(0);
			String chapterName = cur.getString(1);
			String chapterTextCH = cur.getString(2);
			String chapterTextEN = cur.getString(3);
			String chapterTextWord = cur.getString(4);

			String chapterMP = cur.getString(5);
			String pid = cur.getString(6);

			// pid comes from the stored bookId column of the same row.
			TextBookChapterBean bean = new TextBookChapterBean(chapterId, pid,
					chapterTextEN, chapterTextCH, chapterTextWord, true,
					chapterMP, chapterName);

			textbookChapters.add(bean);
			cur.moveToNext();
		}
		cur.close();

		return textbookChapters;
	}

}
