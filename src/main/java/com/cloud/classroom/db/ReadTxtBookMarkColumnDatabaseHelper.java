/*
 * Keeps text-file bookmarks in the TxtBookMark table, keyed by user, file id, file path, chapter
 * number, page number, font size and style. Each method builds literal SQL from the
 * ReadTxtBookMarkColumn names and runs it on the shared DBHelper. Strings go through escapeQuotes,
 * while int arguments are written directly between quotes. insert calls the int delete first with
 * the same key, so each position, font and style holds a single row whose bookmark text is
 * replaced on each save. hasRecord tests that same key, and getBookMarkList returns all rows for
 * one user's file, newest first.
 */
package com.cloud.classroom.db;

import android.content.Context;
import android.database.Cursor;

import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * txt 的书签操作
 */

public class ReadTxtBookMarkColumnDatabaseHelper {
    /**
     * 转义字符串中的单引号，避免拼接 SQL 时被截断或注入
     */
    private static String escapeQuotes(String value) {
        // Doubling quotes keeps each value inside its literal, so O'Neil becomes O''Neil. A null
        // argument becomes the text null.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * 插入书签的一条记录
     * @param ctx                上下文环境
     * @param userId
     * @param fileId
     * @param filePath           书籍的路径
     * @param catalogNum         章节
     * @param pageNum            页码
     * @param txtfont         字号
     * @param txtstyle            风格
     * @param bookMark          书签路径
     */
    public static void insert(Context ctx, String userId, String fileId, String filePath, int catalogNum, int pageNum, int txtfont, String txtstyle, String bookMark)
    {
        DBHelper dbHelper = DBHelper.getInstance(ctx);
        // The delete matches every key column except bookMark. Saving chapter 3, page 12 again
        // with different bookmark text therefore replaces the earlier row instead of adding a
        // second one.
        delete(ctx, userId, fileId, filePath, catalogNum, pageNum, txtfont, txtstyle);
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into ");
        sql.append(ReadTxtBookMarkColumn.TABLE_NAME);
        // The column list puts txtstyle before txtfont, and the values below follow that same
        // order, so both lists must change together.
        sql.append(" (");
        sql.append(ReadTxtBookMarkColumn.USERID);
        sql.append(",");
        sql.append(ReadTxtBookMarkColumn.FILEID);
        sql.append(",");
        sql.append(ReadTxtBookMarkColumn.FILEPATH);
        sql.append(",");
        sql.append(ReadTxtBookMarkColumn.CATALOGNUM);
        sql.append(",");
        sql.append(ReadTxtBookMarkColumn.PAGENUM);
        sql.append(",");
        sql.append(ReadTxtBookMarkColumn.TXTSTYLE);
        sql.append(",");
        sql.append(ReadTxtBookMarkColumn.TXTFONT);
        sql.append(",");
        sql.append(ReadTxtBookMarkColumn.BOOKMARK);
        sql.append(") values (");
        sql.append("'"+escapeQuotes(userId)+"',");
        sql.append("'"+escapeQuotes(fileId)+"',");
        sql.append("'"+escapeQuotes(filePath)+"',");
        // Ints need no escaping, and quoting them stores text: catalogNum 3 becomes '3'. This
        // matches the text columns and the quoted comparisons in delete and hasRecord.
        sql.append("'"+catalogNum+"',");
        sql.append("'"+pageNum+"',");
        sql.append("'"+escapeQuotes(txtstyle)+"',");
        sql.append("'"+txtfont+"',");
        sql.append("'"+escapeQuotes(bookMark)+"')");
        try {
            LogUtil.v("sql", sql.toString());
            // Exceptions are printed only, so the caller cannot tell whether the row was written.
            dbHelper.ExecSQL(sql.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    
    }
    
    /**
     * 删除书签的一条记录
     * @param ctx            上下文环境
     * @param filePath       书籍的路径
     * @param catalogNum     章节
     * @param pageNum        页码
     * @param txtfont     字号
     * @param txtstyle        风格
     * @return void
     */
    public static void delete(Context ctx, String userId, String fileId, String filePath, int catalogNum, int pageNum, int txtfont, String txtstyle) {
        // Each int becomes its decimal text inside quotes, so pageNum 12 gives pageNum='12', which
        // is how insert stored it.
        DBHelper dbHelper = DBHelper.getInstance(ctx);
        StringBuffer sql = new StringBuffer();
        sql.append(" delete from ");
        sql.append(ReadTxtBookMarkColumn.TABLE_NAME);
        sql.append(" where ");
        sql.append(ReadTxtBookMarkColumn.USERID);
        sql.append("='");
        sql.append(escapeQuotes(userId));
        sql.append("' and ");
        sql.append(ReadTxtBookMarkColumn.FILEPATH);
        sql.append("='");
        sql.append(escapeQuotes(filePath));
        sql.append("' and ");
        sql.append(ReadTxtBookMarkColumn.FILEID);
        sql.append("='");
        sql.append(escapeQuotes(fileId));
        sql.append("' and ");
        sql.append(ReadTxtBookMarkColumn.CATALOGNUM);
        sql.append("='");
        sql.append(catalogNum);
        sql.append("' and ");
        sql.append(ReadTxtBookMarkColumn.PAGENUM);
        sql.append("='");
        sql.append(pageNum);
        sql.append("' and ");
        sql.append(ReadTxtBookMarkColumn.TXTFONT);
        sql.append("='");
        sql.append(txtfont);
        sql.append("' and ");
        sql.append(ReadTxtBookMarkColumn.TXTSTYLE);
        sql.append("='");
        sql.append(escapeQuotes(txtstyle));
        sql.append("'");
        try {
            // A row is removed only when all seven conditions match; deleting nothing is not an
            // error.
            dbHelper.ExecSQL(sql.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 删除书签的一条记录
     * @param ctx            上下文环境
     * @param filePath       书籍的路径
     * @param catalogNum     章节
     * @param pageNum        页码
     * @param txtfont     字号
     * @param txtstyle        风格
     * @return void
     */
    public static void delete(Context ctx, String userId, String fileId, String filePath, String catalogNum, String pageNum, String txtfont, String txtstyle) {
        // Builds the same clause as the int overload, for callers that hold the values as strings,
        // such as the ones getBookMarkList returns. Every value is escaped here. Passing "12"
        // builds pageNum='12', the same as passing 12 to the int form, but "012" would match no
        // row that insert stored from an int.
        DBHelper dbHelper = DBHelper.getInstance(ctx);
        StringBuffer sql = new StringBuffer();
        sql.append(" delete from ");
        sql.append(ReadTxtBookMarkColumn.TABLE_NAME);
        sql.append(" where ");
        sql.append(ReadTxtBookMarkColumn.USERID);
        sql.append("='");
        sql.append(escapeQuotes(userId));
        sql.append("' and ");
        sql.append(ReadTxtBookMarkColumn.FILEPATH);
        sql.append("='");
        sql.append(escapeQuotes(filePath));
        sql.append("' and ");
        sql.append(ReadTxtBookMarkColumn.FILEID);
        sql.append("='");
        sql.append(escapeQuotes(fileId));
        sql.append("' and ");
        sql.append(ReadTxtBookMarkColumn.CATALOGNUM);
        sql.append("='");
        sql.append(escapeQuotes(catalogNum));
        sql.append("' and ");
        sql.append(ReadTxtBookMarkColumn.PAGENUM);
        sql.append("='");
        sql.append(escapeQuotes(pageNum));
        sql.append("' and ");
        sql.append(ReadTxtBookMarkColumn.TXTFONT);
        sql.append("='");
        sql.append(escapeQuotes(txtfont));
        sql.append("' and ");
        sql.append(ReadTxtBookMarkColumn.TXTSTYLE);
        sql.append("='");
        sql.append(escapeQuotes(txtstyle));
        sql.append("'");
        try {
            dbHelper.ExecSQL(sql.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 取得书签是否有过
     * @param ctx          上下文环境
     * @param filePath     书籍的路径
     * @param catalogNum   章节
     * @param pageNum      页码
     * @param txtfont      字号
     * @param txtstyle         风格 
     * @return boolean
     */
    public static boolean hasRecord(Context ctx, String userId, String fileId, String filePath, int catalogNum, int pageNum, int txtfont, String txtstyle) {
        DBHelper dbHelper = DBHelper.getInstance(ctx);
        Cursor cur = null;
        boolean flag = false;
        StringBuilder  sql;
        try {
            sql = new StringBuilder()
            .append(" select * from ")
            .append(ReadTxtBookMarkColumn.TABLE_NAME)
            .append(" where ")
            .append(ReadTxtBookMarkColumn.USERID)
            .append("='")
            .append(escapeQuotes(userId))
            .append("' and ")    
            .append(ReadTxtBookMarkColumn.FILEPATH)
            .append("='")
            .append(escapeQuotes(filePath))
            .append("' and ")
            .append(ReadTxtBookMarkColumn.FILEID)
            .append("='")
            .append(escapeQuotes(fileId))
            .append("' and ")
            .append(ReadTxtBookMarkColumn.CATALOGNUM)
            .append("='")
            .append(catalogNum)
            .append("' and ")
            .append(ReadTxtBookMarkColumn.PAGENUM)
            .append("='")
            .append(pageNum)
            .append("' and ")
            .append(ReadTxtBookMarkColumn.TXTFONT)
            .append("='")
            .append(txtfont)
            .append("' and ")
            .append(ReadTxtBookMarkColumn.TXTSTYLE)
            .append("='")
            .append(escapeQuotes(txtstyle))
            .append("'");
            
            
            // Returns true when at least one row matches the full key that insert's delete uses.
            // No rows, a null cursor or an exception all leave the result false.
            cur = dbHelper.rawQuery(sql.toString(), null);
            if (cur != null&&cur.getCount()>0)
                flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                // The finally block closes the cursor on every path.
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
        sql.append(ReadTxtBookMarkColumn.TABLE_NAME);
        sql.append(" where ");
        sql.append(ReadTxtBookMarkColumn.USERID);
        sql.append("='");
        sql.append(escapeQuotes(userId));
        sql.append("' and ");
        sql.append(ReadTxtBookMarkColumn.FILEID);
        sql.append("='");
        sql.append(escapeQuotes(fileId));
        sql.append("' and ");
        sql.append(ReadTxtBookMarkColumn.FILEPATH);
        sql.append("='");
        sql.append(escapeQuotes(filePath));
        sql.append("' order by ");
        // Ordering by insertTime descending lists the newest bookmark first. insertTime only
        // resolves to the second, so rows saved in the same second share a value and have no
        // defined order among themselves.
        sql.append(ReadTxtBookMarkColumn.INSERT_TIME);
        sql.append(" desc ");
        LogUtil.v(sql.toString());
        Cursor cur = dbHelper.rawQuery(sql.toString(), null);

        if (cur != null) {
            cur.moveToFirst();
        }
        int size = cur.getCount();
        LogUtil.v("sql", size + "");
        // getCount bounds the loop and moveToNext advances after each row, so a file with no
        // bookmarks gives an empty list.
        for (int i = 0; i < size; i++) {
            // Values are looked up by column name and come back as strings, including the chapter,
            // page and font numbers, which are passed to the bean as text.
            String userIdTemp = cur.getString(cur.getColumnIndex(ReadTxtBookMarkColumn.USERID));
            String insertTime = cur.getString(cur.getColumnIndex(ReadTxtBookMarkColumn.INSERT_TIME));
            String catalogNum = cur.getString(cur.getColumnIndex(ReadTxtBookMarkColumn.CATALOGNUM)); 
            String pageNum = cur.getString(cur.getColumnIndex(ReadTxtBookMarkColumn.PAGENUM)); 
            String filePathTemp = cur.getString(cur.getColumnIndex(ReadTxtBookMarkColumn.FILEPATH)); 
            String fileIdTemp = cur.getString(cur.getColumnIndex(ReadTxtBookMarkColumn.FILEID)); 
            String txtstyle = cur.getString(cur.getColumnIndex(ReadTxtBookMarkColumn.TXTSTYLE)); 
            String txtfont = cur.getString(cur.getColumnIndex(ReadTxtBookMarkColumn.TXTFONT)); 
            String bookMark = cur.getString(cur.getColumnIndex(ReadTxtBookMarkColumn.BOOKMARK)); 
            
            BookMarkBean book = new BookMarkBean();
            book.setUserId(userIdTemp);
            book.setInsertTime(insertTime);
            book.setCatalogNum(catalogNum);
            book.setPageNUM(pageNum);
            book.setFilePath(filePathTemp);
            book.setFileId(fileIdTemp);
            book.setBookMark(bookMark);
            book.setTxtfont(txtfont);
            book.setTxtstyle(txtstyle);
            // The txt tag tells these beans apart from the ones the PDF helper tags pdf.
            book.setFileType("txt");
            markList.add(book);
            
            cur.moveToNext();
        }
        cur.close();

        return markList;
    }
    
}
