package com.cloud.classroom.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/** 书籍阅读记忆
 */
public class ReadingBookPreferences {
	
	/**
	 * 书籍阅读记忆文件名
	 * 
	 * 需要保证各个书籍ID是不重复的
	 */
	public static final String preferencesName = "readingBook";
	
	/**
	 * 记录数据<br>
	 * 
	 * 每次记录一个书籍的数据（书籍id，记录 的阅读页数）
	 * 
	 * @param context 上下文
	 * @param bookId 书籍id
	 * @param pageNum 阅读的页数
	 */ 
	public static void catchData( Context context, String bookId, int pageNum) {
		try {
			SharedPreferences          preferences = context.getSharedPreferences(preferencesName,android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor   editor = preferences.edit();
			editor.putInt( bookId, pageNum );
			editor.commit();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
	
	/**获取记录的阅读页数<br>
	 * 
	 * 根据书籍id取获取记录的阅读页数<br>
	 * 
	 * 所以，在调用此方法前，请调用catchData记录数据<br>
	 * 
	 * 如果保存的不存在，则返回0
	 * @param context 上下文
	 * @param bookId  书籍id
	 * @return pageNum 上次阅读的页数
	 */
	public static int getReStorePageNum( Context context, String bookId ) {
		int pageNum = 0;
		try {
			SharedPreferences preferences = context.getSharedPreferences(preferencesName,android.content.Context.MODE_PRIVATE);
			pageNum = preferences.getInt( bookId, 0 );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return pageNum;
	}
}
