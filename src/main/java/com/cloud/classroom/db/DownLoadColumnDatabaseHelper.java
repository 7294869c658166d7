/*
 * Stores, updates, lists and deletes download records for each user in the download table,
 * building every SQL statement as a string. The url, name, path, icon and JSON go through
 * CommonUtils.encodebase64, while the user id, source id and type have their single quotes
 * escaped; reads decode the same columns. A record is keyed by user id plus encoded url, and
 * insert checks for that key before choosing update or insertNewRecord. The module's bean is saved
 * as Gson JSON chosen by module name and rebuilt the same way when listed.
 */
package com.cloud.classroom.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 *所有的下载类型以及下载对象都在这里存储，类型主要有app，ebook， audio，可以用同一个表去存储下载文件的对象，对象序列化存储就可以，比如下载音频的对象是MP3FilBean这个序列化存储，电子书app下载序列化就是软件的bean
 */
public class DownLoadColumnDatabaseHelper
{

	// 转义单引号，防止拼接SQL时被注入
	private static String escapeSql(String value)
	{
		// Doubles each single quote so the value stays inside one SQL literal: "it's" becomes
		// "it''s". Null stays null, and the callers' concatenation then writes the text 'null'.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Chooses what to serialise by module name: the ProductResourceBean for ebook, microClass,
	 * readingBook and appLication, and the MP3FileBean for listen. Any other name, a missing bean
	 * or a Gson failure yields an empty string, and that is what gets encoded.
	 */
	private static String serializeModularBean(DownLoadFileBean bean)
	{
		String serializeStr = "";
		if (bean.getModularName().equals("ebook") || bean.getModularName().equals("microClass") ||
						bean.getModularName().equals("readingBook") || bean.getModularName().equals("appLication"))
		{
			ProductResourceBean productResourceBean = bean.getProductResourceBean();
			if (productResourceBean != null)
			{
				try
				{
					Gson gson = new Gson();
					serializeStr = gson.toJson(productResourceBean);
				} catch (Exception e1)
				{
					e1.printStackTrace();
				}
			}
		}
		else if (bean.getModularName().equals("listen"))
		{
			MP3FileBean mp3Bean = bean.getMP3FileBean();
			if (mp3Bean != null)
			{
				try
				{
					Gson gson = new Gson();
					serializeStr = gson.toJson(mp3Bean);
				} catch (Exception e1)
				{
					e1.printStackTrace();
				}
			}
		}

		return serializeStr;
	}

	/**
	 * Reverses serializeModularBean: fills the download bean from the stored JSON, chosen by
	 * module name. For listen, the MP3FileBean's own ProductResourceBean is also copied onto the
	 * download bean. Parse errors are printed and leave the bean as it was.
	 */
	private static String deserializeModularBean(DownLoadFileBean bean, String json)
	{
		if (bean.getModularName().equals("ebook") || bean.getModularName().equals("microClass")
						|| bean.getModularName().equals("readingBook") || bean.getModularName().equals("appLication"))
		{
			try
			{
				Gson gson = new Gson();
				bean.setProductResourceBean(gson.fromJson(json, ProductResourceBean.class));
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (bean.getModularName().equals("listen"))
		{

			try
			{
				Gson gson = new Gson();
				MP3FileBean mp3FileBean = gson.fromJson(json, MP3FileBean.class);
				bean.setMP3FileBean(mp3FileBean);
				bean.setProductResourceBean(mp3FileBean.getProductResourceBean());

			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return "";
	}

	/**
	 * Writes a new row, with _id and insertTime coming from column defaults. Failures are printed
	 * and dropped, so the caller cannot tell whether the row was written.
	 */
	private static void insertNewRecord(Context context, String userId, DownLoadFileBean bean)
	{
		if (bean == null)
			return;
		DBHelper dbHelper = DBHelper.getInstance(context);
		String iconUrl = CommonUtils.nullToString(bean.getWebFileIconUrl());
		StringBuffer sql = new StringBuffer();

		sql.append(" insert into ");
		sql.append(DownLoadColumn.TABLE_NAME);
		sql.append(" (");
		sql.append(DownLoadColumn.USER_ID);
		sql.append("," + DownLoadColumn.DownloadUrL);
		sql.append("," + DownLoadColumn.DownloadName);
		sql.append("," + DownLoadColumn.DownLoadObjectJsonStr);
		sql.append("," + DownLoadColumn.DownloadFileRelativePath);
		sql.append("," + DownLoadColumn.DownloadIcon + "," + DownLoadColumn.DownloadId + "," + DownLoadColumn.DownloadFileType);

		sql.append(") values (");
		sql.append("'" + escapeSql(userId) + "',");
		sql.append("'" + CommonUtils.encodebase64(bean.getDownloadURL()) + "',");
		sql.append("'" + CommonUtils.encodebase64(bean.getsFileDes()) + "',");
		sql.append("'" + CommonUtils.encodebase64(serializeModularBean(bean)) + "',");
		sql.append("'" + CommonUtils.encodebase64(bean.getRelativePath()) + "',");
		sql.append("'" + CommonUtils.encodebase64(iconUrl) + "',");

		sql.append("'" + escapeSql(bean.getSourceId()) + "',");

		sql.append("'" + escapeSql(bean.getModularName()) + "')");

		try
		{
			LogUtil.v("sql", sql.toString());
			dbHelper.ExecSQL(sql.toString());
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * Matches on user id and the encoded url, the same key that insert uses, so callers pass the
	 * plain url here.
	 */
	public static void delete(Context context, String userId, String downLoadUrl)
	{
		DBHelper dbHelper = DBHelper.getInstance(context);
		String downLoadUrl1 = CommonUtils.encodebase64(downLoadUrl);
		StringBuffer sql = new StringBuffer();
		sql.append(" delete from " + DownLoadColumn.TABLE_NAME);
		sql.append(" where " + DownLoadColumn.USER_ID + "='" + escapeSql(userId) + "'");
		sql.append(" and " + DownLoadColumn.DownloadUrL + "='" + downLoadUrl1 + "'");

		try
		{
			dbHelper.ExecSQL(sql.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns records newest first by insertTime. For each row it decodes the encoded columns,
	 * builds a DownLoadFileBean, restores the module's bean from JSON by module name, and sets the
	 * source id.
	 */
	public static List<DownLoadFileBean> getDownLoadRecordList(Context context, String userId)
	{
		List<DownLoadFileBean> fileLists = new ArrayList<DownLoadFileBean>();
		DBHelper dbHelper = DBHelper.getInstance(context);
		StringBuffer sql = new StringBuffer();

		sql.append(" select * ");
		sql.append(" from " + DownLoadColumn.TABLE_NAME);
		sql.append(" where " + DownLoadColumn.USER_ID + "='" + escapeSql(userId) + "'");
		sql.append(" order by " + DownLoadColumn.INSERT_TIME + " desc ");

		LogUtil.v(sql.toString());
		Cursor cursor = dbHelper.rawQuery(sql.toString(), null);
		if (cursor != null)
		{
			// The cursor starts on the first row, and moveToNext at the end of each pass walks the
			// remaining rows up to count.
			cursor.moveToFirst();
		}
		int count = cursor.getCount();
		LogUtil.v("sql", count + "");
		for (int i = 0; i < count; i++)
		{
			String downLoadId = cursor.getString(cursor.getColumnIndex(DownLoadColumn.DownloadId));
			String downUrl = CommonUtils.decodebase64(cursor.getString(cursor.getColumnIndex(DownLoadColumn.DownloadUrL)));
			String downLoadIcon = CommonUtils.decodebase64(cursor.getString(cursor.getColumnIndex(DownLoadColumn.DownloadIcon)));
			String downLoadName = CommonUtils.decodebase64(cursor.getString(cursor.getColumnIndex(DownLoadColumn.DownloadName)));
			String downLoadType = cursor.getString(cursor.getColumnIndex(DownLoadColumn.DownloadFileType));
			String downLoadPath = CommonUtils.decodebase64(cursor.getString(cursor.getColumnIndex(DownLoadColumn.DownloadFileRelativePath)));
			String downLoadObjectStr = CommonUtils.decodebase64(cursor.getString(cursor.getColumnIndex(DownLoadColumn.DownLoadObjectJsonStr)));

			DownLoadFileBean downloadFileBean = null;
			// An empty icon or one equal to "-1" selects the constructor without an icon; any
			// other value selects the constructor that takes one.
			if (TextUtils.isEmpty(downLoadIcon) || downLoadIcon.equals("-1"))
			{
				downloadFileBean = new DownLoadFileBean(downUrl, downLoadName, downLoadType, downLoadPath);
			}
			else
			{
				if (!TextUtils.isEmpty(downLoadIcon))
				{
					downloadFileBean = new DownLoadFileBean(downUrl, downLoadName, downLoadIcon, downLoadType, downLoadPath);
				}
				else if (TextUtils.isEmpty(downLoadIcon) || downLoadIcon.equals("-1"))
					downloadFileBean = new DownLoadFileBean(downUrl, downLoadName, downLoadType, downLoadPath);
			}

			deserializeModularBean(downloadFileBean, downLoadObjectStr);
			downloadFileBean.setSourceId(downLoadId);
			fileLists.add(downloadFileBean);
			cursor.moveToNext();
		}

		cursor.close();
		return fileLists;

	}

	/**
	 * The url must already be encoded the way the table stores it, as insert does. Returns true
	 * when at least one row matches both the user id and the url.
	 */
	public static boolean hasDownLoadRecord(Context context, String userId, String url)
	{
		boolean hasDate = false;
		DBHelper dbHelper = DBHelper.getInstance(context);
		StringBuffer sql = new StringBuffer();

		sql.append(" select * ");
		sql.append(" from " + DownLoadColumn.TABLE_NAME);
		sql.append(" where " + DownLoadColumn.USER_ID + "='" + escapeSql(userId) + "'");
		sql.append(" and " + DownLoadColumn.DownloadUrL + "='" + escapeSql(url) + "'");

		LogUtil.v(sql.toString());
		Cursor cursor = dbHelper.rawQuery(sql.toString(), null);
		if (cursor != null)
		{
			cursor.moveToFirst();
		}

		int count = cursor.getCount();
		cursor.close();
		if (count > 0)
			hasDate = true;
		return hasDate;
	}

	/**
	 * An existing record for this user and url has its other columns rewritten; otherwise a new
	 * row is added. A null bean is ignored.
	 */
	public static void insert(Context context, String userId, DownLoadFileBean bean)
	{
		if (bean != null)
		{
			// 表中存储的是base64编码后的下载地址
			if (hasDownLoadRecord(context, userId, CommonUtils.encodebase64(bean.getDownloadURL())))
				update(context, userId, bean);
			else
				insertNewRecord(context, userId, bean);
		}
	}

	/**
	 * Rewrites every stored column except user id and url, which form the where clause, and
	 * insertTime. An updated record therefore keeps its place in the newest-first list.
	 */
	public static void update(Context context, String userId, DownLoadFileBean bean)
	{
		DBHelper dbHelper = DBHelper.getInstance(context);

		String iconUrl = CommonUtils.nullToString(bean.getWebFileIconUrl());
		StringBuffer sql = new StringBuffer();
		sql.append(" update ");
		sql.append(DownLoadColumn.TABLE_NAME);
		sql.append(" set ");

		sql.append(DownLoadColumn.DownloadName);
		sql.append("='" + CommonUtils.encodebase64(bean.getsFileDes()) + "', ");

		sql.append(DownLoadColumn.DownLoadObjectJsonStr);
		sql.append("='" + CommonUtils.encodebase64(serializeModularBean(bean)) + "', ");

		sql.append(DownLoadColumn.DownloadFileRelativePath);
		sql.append("='" + CommonUtils.encodebase64(bean.getRelativePath()) + "', ");

		sql.append(DownLoadColumn.DownloadIcon);
		sql.append("='" + CommonUtils.encodebase64(iconUrl) + "', ");

		sql.append(DownLoadColumn.DownloadId);
		sql.append("='" + escapeSql(bean.getSourceId()) + "', ");

		sql.append(DownLoadColumn.DownloadFileType);
		sql.append("='" + escapeSql(bean.getModularName()) + "'");
		sql.append(" where ");
		sql.append(DownLoadColumn.USER_ID + "='" + escapeSql(userId) + "' and " + DownLoadColumn.DownloadUrL + "='" + CommonUtils.encodebase64(bean.getDownloadURL()) + "'");
		try
		{
			LogUtil.v("sql", sql.toString());
			dbHelper.ExecSQL(sql.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
