/*
 * Stores, tests and lists PDF bookmarks in the PdfBookMark table. Each method builds a literal SQL
 * string and runs it through the shared DBHelper instance, and every text value passes through
 * escapeQuotes before it is placed between single quotes. insert first calls delete with the same
 * userId, filePath, fileId and bookMark, so a repeated insert replaces the row instead of adding a
 * second one. hasRecord and getBookMarkList read the table with the same column filters. SQL
 * errors are caught and printed, so callers get no error back.
 */
package com.cloud.classroom.db;

import android.content.Context;
import android.database.Cursor;

import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * pdf 的书签操作
 */

public class ReadPdfBookMarkColumnDatabaseHelper {
    /**
     * 转义字符串中的单引号，避免拼接 SQL 时被截断或注入
     */
    private static String escapeQuotes(String value) {
        // Doubling each quote keeps the value inside its SQL literal, so Tom's becomes Tom''s.
        // String.valueOf turns a null argument into the text null, so a null id is stored and
        // matched as that word.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * 插入书签的一条记录
     * @param ctx                上下文环境
     * @param userId
     * @param fileId
     * @param filePath           书籍的路径
     * @param bookMark          书签路径
     * @param beizhu            备注
     */
    public static void insert(Context ctx, String userId, String fileId, String filePath, String bookMark ,String beizhu)
    {
        DBHelper dbHelper = DBHelper.getInstance(ctx);
        // Removing any row with the same userId, filePath, fileId and bookMark first keeps that
        // combination unique. beizhu is not part of the match, so inserting the same bookmark with
        // a new note replaces the old note. delete takes filePath before fileId, the reverse of
        // insert's own parameter order, and the arguments here follow delete's order.
        delete(ctx, userId, filePath, fileId, bookMark);
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into ");
        sql.append("PdfBookMark");
        sql.append(" (");
        sql.append("userId");
        sql.append(",");
        sql.append("fileId");
        sql.append(",");
        sql.append("filepath");
        sql.append(",");
        sql.append("bookmark");
        sql.append(",");
        sql.append("beizhu");
        // The five values below must stay in the same order as the column list above.
        sql.append(") values (");
        sql.append("'"+escapeQuotes(userId)+"',");
        sql.append("'"+escapeQuotes(fileId)+"',");
        sql.append("'"+escapeQuotes(filePath)+"',");
        sql.append("'"+escapeQuotes(bookMark)+"',");
        sql.append("'"+escapeQuotes(beizhu)+"')");
        try {
            LogUtil.v("sql", sql.toString());
            // Exceptions are printed and swallowed, so the method returns normally whether or not
            // the row was written.
            dbHelper.ExecSQL(sql.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    
    }
    
    /**
     * 删除书签的一条记录
     * @param ctx            上下文环境
     * @param filePath       书籍的路径
     * @param bookMark       书签路径
     * @return void
     */
    public static void delete(Context ctx, String userId, String filePath, String fileId, String bookMark) {
        DBHelper dbHelper = DBHelper.getInstance(ctx);
        StringBuffer sql = new StringBuffer();
        sql.append(" delete from ");
        sql.append("PdfBookMark");
        sql.append(" where ");
        sql.append("userId");
        sql.append("='");
        sql.append(escapeQuotes(userId));
        sql.append("' and ");
        sql.append("filepath");
        sql.append("='");
        sql.append(escapeQuotes(filePath));
        sql.append("' and ");
        sql.append("fileId");
        sql.append("='");
        sql.append(escapeQuotes(fileId));
        sql.append("' and ");
        sql.append("bookmark");
        sql.append("='");
        sql.append(escapeQuotes(bookMark));
        sql.append("'");
        
        try {
            // Rows go only when all four values match; zero matching rows is not an error.
            dbHelper.ExecSQL(sql.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 取得书签是否有过
     * @param ctx          上下文环境
     * @param filePath     书籍的路径
     * @param bookMark     书签路径
     * @return boolean
     */
    public static boolean hasRecord(Context ctx, String userId, String filePath, String fileId, String bookMark) {
        DBHelper dbHelper = DBHelper.getInstance(ctx);
        Cursor cur = null;
        boolean flag = false;
        StringBuilder  sql;
        try {
            sql = new StringBuilder()
            .append(" select * from ")
            .append("PdfBookMark")
            .append(" where ")
            .append("userId")
            .append("='")
            .append(escapeQuotes(userId))
            .append("' and ")    
            .append("filepath")
            .append("='")
            .append(escapeQuotes(filePath))
            .append("' and ")
            .append("fileId")
            .append("='")
            .append(escapeQuotes(fileId))
            .append("' and ")
            .append("bookmark")
            .append("='")
            .append(escapeQuotes(bookMark))
            .append("'");
            
            
            // A match on all four columns counts as an existing bookmark. flag stays false when
            // the query returns no rows, returns a null cursor or throws.
            cur = dbHelper.rawQuery(sql.toString(), null);
            if (cur != null&&cur.getCount()>0)
                flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                // Closing in finally releases the cursor on both the success path and the
                // exception path.
                cur.close();
            }
        }
        return flag;
    }
    
    /**
     * 取得所有的书签记录
     * @param ctx        上下文环境
     * @param filePath   书籍的路径
      * @return List<BookMarkBean>
     */
    public static List<BookMarkBean> getBookMarkList(Context ctx, String userId, String filePath, String fileId) {
        List<BookMarkBean> markList = new ArrayList<BookMarkBean>();
        
        DBHelper dbHelper = DBHelper.getInstance(ctx);
        StringBuffer sql = new StringBuffer();
        sql.append(" select * ");
        sql.append(" from ");
        sql.append("PdfBookMark");
        sql.append(" where ");
        sql.append("userId");
        sql.append("='");
        sql.append(escapeQuotes(userId));
        sql.append("' and ");
        sql.append("fileId");
        sql.append("='");
        sql.append(escapeQuotes(fileId));
        sql.append("' and ");
        sql.append("filepath");
        sql.append("='");
        sql.append(escapeQuotes(filePath));
        // Sorting by insertTime descending puts the newest bookmark first in the returned list.
        sql.append("' order by ");
        sql.append("insertTime");
        sql.append(" desc ");
        LogUtil.v(sql.toString());
        Cursor cur = dbHelper.rawQuery(sql.toString(), null);

        if (cur != null) {
            cur.moveToFirst();
        }
        int size = cur.getCount();
        LogUtil.v("sql", size + "");
        // The loop runs getCount times and steps the cursor with moveToNext after each row, so an
        // empty result gives an empty list. Columns are looked up by name, so the column order of
        // select * does not matter.
        for (int i = 0; i < size; i++) {
            String userIdTemp = cur.getString(cur.getColumnIndex("userId"));
            String insertTime = cur.getString(cur.getColumnIndex("insertTime"));
            String bookMark = cur.getString(cur.getColumnIndex("bookmark"));
            String filePathTemp = cur.getString(cur.getColumnIndex("filepath"));
            String fileIdTemp = cur.getString(cur.getColumnIndex("fileId"));
            String beiZhuTemp = cur.getString(cur.getColumnIndex("beizhu"));
            
            
            BookMarkBean book = new BookMarkBean();
            book.setUserId(userIdTemp);
            book.setInsertTime(insertTime);
            book.setBookMark(bookMark);
            book.setFilePath(filePathTemp);
            book.setFileId(fileIdTemp);
            book.setBeiZhu(beiZhuTemp);
            // Every bean built from this table is tagged pdf, which tells it apart from the beans
            // the txt helper tags txt.
            book.setFileType("pdf");
            markList.add(book);
            
            cur.moveToNext();
        }
        cur.close();

        return markList;
    }
    
    
    
}
