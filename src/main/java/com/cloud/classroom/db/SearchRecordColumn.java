/*
 * Declares the searchrecord table for search history. Each row holds a user, a keyword and a
 * search type, along with an autoincrement _id and an insertTime that SQLite fills in. The class
 * supplies the table name, a content URI made from the provider authority plus the table name, and
 * a static column-to-type map, all returned through the DatabaseColumn overrides.
 */
package com.cloud.classroom.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索记录表的Column
 */
public class SearchRecordColumn extends DatabaseColumn {
    public static final String TABLE_NAME = "searchrecord";
    
    public static final Uri CONTENT_URI = Uri.parse("content://com.melvoza.shiwai.phone.shiwai.provider/"
        + TABLE_NAME);
    
    private static final Map<String, String> COLUMN_TYPES = new HashMap<String, String>();
    
    public static final String INSERT_TIME = "insertTime";
    
    public static final String USER_ID = "userId";
    
    public static final String KEY_WORD = "key_word";
    
    public final static String SEARCH_TYPE = "search_type";  
    
    
    
    
    static {
        COLUMN_TYPES.put("_id", "integer primary key autoincrement");
        // The default stores the local insert time as sortable text, which the helper uses to list
        // the newest searches first.
        COLUMN_TYPES.put(INSERT_TIME, "not null default (datetime('now','localtime'))");
        COLUMN_TYPES.put(USER_ID, "text not null");
        COLUMN_TYPES.put(KEY_WORD, "text not null");
        COLUMN_TYPES.put(SEARCH_TYPE, "text not null");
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
