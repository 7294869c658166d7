/*
 * Records and reads each user's search keywords, kept apart by search type, in the searchrecord
 * table through the shared DBHelper. insert removes any identical keyword for the same user and
 * type before adding it again. As a result each keyword appears once, and a repeated search gets a
 * fresh insertTime. getKeyWordList returns at most 20 keywords, newest first. One delete method
 * removes a single keyword and another removes all of a user's keywords for one type. All values
 * are quote-escaped, and SQL errors are printed, not thrown.
 */
package com.cloud.classroom.db;

import android.content.Context;
import android.database.Cursor;

import com.cloud.classroom.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录表的 操作
 * 
 * 
 */

public class SearchRecordDatabaseHelper {
    /**
     * 转义字符串中的单引号，避免拼接 SQL 时被截断或注入
     */
    private static String escapeQuotes(String value) {
        // Doubling quotes keeps the value inside its literal, so it's becomes it''s. A null
        // argument becomes the text null.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * 删除关键字
     * @param dbhelper   DBHelper
     * @param keyWord       关键字内容
     * @return void
     */
    private static void deleteKeyWordRecord(DBHelper dbhelper, String keyWord,String userId,String search_type) {
        // Takes an existing DBHelper so insert can reuse its own instance. The statement it builds
        // is the same as the one in deleteSearchRecord.
        StringBuffer sql = new StringBuffer();
        sql.append(" delete ");
        sql.append(" from ");
        sql.append(SearchRecordColumn.TABLE_NAME);
        sql.append(" where ");
        sql.append(SearchRecordColumn.KEY_WORD);
        sql.append("='");
        sql.append(escapeQuotes(keyWord) + "' and ");
        sql.append(SearchRecordColumn.USER_ID);
        sql.append("='");
        sql.append(escapeQuotes(userId)+"' and ");
        sql.append(SearchRecordColumn.SEARCH_TYPE);
        sql.append("='");
        sql.append(escapeQuotes(search_type)+"'");
        try {
            LogUtil.v("sql", sql.toString());
            dbhelper.ExecSQL(sql.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入搜索关键字的一条记录
     * @param ctx    上下文环境
     * @param userId  用户ID
     * @param keyWord   搜索关键字
     * @param search_type  搜索类别
     */
    public static void insert(Context ctx, String userId, String keyWord,String search_type) {

        DBHelper dbHelper = DBHelper.getInstance(ctx);
        // 删除相同的字段内容记录
        deleteKeyWordRecord(dbHelper, keyWord,userId,search_type);

        // After the delete, the insert leaves one row per keyword, user and type. Searching for
        // the same word twice keeps one row with the later insertTime, which moves that word to
        // the top of getKeyWordList.
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into ");
        sql.append(SearchRecordColumn.TABLE_NAME);
        sql.append(" (");
        sql.append(SearchRecordColumn.USER_ID);
        sql.append(",");
        sql.append(SearchRecordColumn.KEY_WORD);
        sql.append(",");
        sql.append(SearchRecordColumn.SEARCH_TYPE);
        sql.append(") values (");
        sql.append("'" + escapeQuotes(userId) + "',");
        sql.append("'" + escapeQuotes(keyWord) + "',");
        sql.append("'" + escapeQuotes(search_type) + "')");
       
        try {
            LogUtil.v("sql", sql.toString());
            // Errors are printed only, so a failed insert is invisible to the caller.
            dbHelper.ExecSQL(sql.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
   
    
 

    /**
     * 取得关键字的内容集合
     * @param ctx          上下文环境
     * @return List<String>
     */
    public static List<String> getKeyWordList(Context ctx,String userId,String search_type) {
        List<String> keyWordList = new ArrayList<String>();

        DBHelper dbHelper = DBHelper.getInstance(ctx);

        StringBuffer sql = new StringBuffer();
        sql.append(" select * ");
        sql.append(" from ");
        sql.append(SearchRecordColumn.TABLE_NAME);
        sql.append(" where ");
        sql.append(SearchRecordColumn.USER_ID);
        sql.append("='");
        sql.append(escapeQuotes(userId));
        sql.append("' and ");
        sql.append(SearchRecordColumn.SEARCH_TYPE);
        sql.append("='");
        sql.append(escapeQuotes(search_type));
        sql.append("' order by ");
        sql.append(SearchRecordColumn.INSERT_TIME);
        sql.append(" desc ");

        LogUtil.v(sql.toString());
        Cursor cur = dbHelper.rawQuery(sql.toString(), null);
        if (cur != null) {
            cur.moveToFirst();
        }

        int size = cur.getCount();
        LogUtil.v("sql", size + "");
        // Caps the result at the 20 newest keywords. With 35 matching rows the loop reads the
        // first 20 of the descending list; with 7 rows it reads all 7.
        if(size >= 20){
            size = 20;
        }
        for (int i = 0; i < size; i++) {
            // Only the key_word column is read from each row.
            String keyWord = cur.getString(cur.getColumnIndex(SearchRecordColumn.KEY_WORD));
            LogUtil.v("sql", keyWord);
            keyWordList.add(keyWord);
            cur.moveToNext();
        }
        cur.close();

        return keyWordList;
    }

    /**
     * 删除全部的搜索信息
     * @param ctx          上下文环境
     * @return void
     */
    public static void deleteAllSearchRecords(Context ctx,String userId,String search_type) {
        DBHelper dbHelper = DBHelper.getInstance(ctx);
        try {
            // Removes every keyword of this user for this search type; rows of other types and
            // other users stay.
            dbHelper.ExecSQL(" delete from " + SearchRecordColumn.TABLE_NAME+" where "+SearchRecordColumn.USER_ID+"='"+escapeQuotes(userId)+"' and "+SearchRecordColumn.SEARCH_TYPE+"='"+escapeQuotes(search_type)+"'");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除单条搜索的信息
     * @param ctx          上下文环境
     * @param userId       用户id
     * @param keyWord          搜索的key
     * @return void
     */
    public static void deleteSearchRecord(Context ctx, String userId, String keyWord,String search_type) {
        // Uses the same filter as deleteKeyWordRecord: keyword, user and search type must all
        // match.
        DBHelper dbHelper = DBHelper.getInstance(ctx);
        StringBuffer sql = new StringBuffer();
        sql.append(" delete ");
        sql.append(" from ");
        sql.append(SearchRecordColumn.TABLE_NAME);
        sql.append(" where ");
        sql.append(SearchRecordColumn.KEY_WORD);
        sql.append("='");
        sql.append(escapeQuotes(keyWord) + "' and ");
        sql.append(SearchRecordColumn.USER_ID);
        sql.append("='");
        sql.append(escapeQuotes(userId)+"' and ");
        sql.append(SearchRecordColumn.SEARCH_TYPE);
        sql.append("='");
        sql.append(escapeQuotes(search_type)+"'");
        try {
            LogUtil.v("sql", sql.toString());
            dbHelper.ExecSQL(sql.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
