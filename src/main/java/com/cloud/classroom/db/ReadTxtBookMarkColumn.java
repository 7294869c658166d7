/*
 * Declares the TxtBookMark table for text-file bookmarks. It supplies the table name, a content
 * URI made from the provider authority plus the table name, and a static map from each column name
 * to its SQL type and constraints. The DatabaseColumn overrides below return each of these.
 */
package com.cloud.classroom.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * txt书签表的Column
 */
public class ReadTxtBookMarkColumn extends DatabaseColumn {
    public static final String TABLE_NAME = "TxtBookMark";
    
    public static final Uri CONTENT_URI = Uri.parse("content://com.melvoza.shiwai.phone.shiwai.provider/"
        + TABLE_NAME);
    
    /**
     * The static block below fills this map once. As a HashMap it keeps no column order.
     */
    private static final Map<String, String> COLUMN_TYPES = new HashMap<String, String>();
    
    public static final String ID = "_id";
    
    public static final String INSERT_TIME = "insertTime";
    
    public static final String USERID = "userId";
    
    /** 章节 */
    public static final String CATALOGNUM = "catalogNum";
    
    /** 页码 */
    public static final String PAGENUM = "pageNum";
    
    /** 文件路径 */
    public static final String FILEPATH ="filepath";
    
    /** 书签 */
    public static final String BOOKMARK ="bookMark";
    
    /** 字号 */
    public static final String TXTFONT ="txtfont";
    
    /** 风格 */
    public static final String TXTSTYLE ="txtstyle";
    
    /** 文件ID */
    public static final String FILEID ="fileId";
    
    static {
        COLUMN_TYPES.put(ID, "integer primary key autoincrement");
        // When a row is inserted without insertTime, SQLite fills it with the local time as
        // YYYY-MM-DD HH:MM:SS text. Sorting this text therefore gives time order, which
        // getBookMarkList uses for newest-first lists.
        COLUMN_TYPES.put(INSERT_TIME, "not null default (datetime('now','localtime'))");
        // Every remaining column is text not null. Numeric values such as page and font are
        // therefore stored as text, and an insert that leaves one of them out is rejected by
        // SQLite.
        COLUMN_TYPES.put(USERID, "text not null");
        COLUMN_TYPES.put(CATALOGNUM, "text not null");
        COLUMN_TYPES.put(PAGENUM, "text not null");
        COLUMN_TYPES.put(FILEPATH, "text not null");
        COLUMN_TYPES.put(BOOKMARK, "text not null");
        COLUMN_TYPES.put(TXTFONT, "text not null");
        COLUMN_TYPES.put(TXTSTYLE, "text not null");
        COLUMN_TYPES.put(FILEID, "text not null");
    }
    
    /**
     * 取得表名
     * @return 表名
     */
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
    
    /**
     * 取得表字段
     * @return Map<String, String>
     */
    @Override
    protected Map<String, String> getTableMap() {
        return COLUMN_TYPES;
    }
    
    /**
     * 取得表内容URI
     * @return Uri
     */
    @Override
    public Uri getTableContent() {
        return CONTENT_URI;
    }
    
}
