/*
 * Stores a user's saved reading position in a file as a set of serializable string fields that all
 * start as "". The bookMark string is read according to fileType, which is compared against the
 * PDF and TXT constants below. Apart from the constructor, every member shown is a plain getter or
 * setter, so nothing here checks or parses the stored values.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

public class BookMarkBean implements Serializable {

	public BookMarkBean() {
	}

	private static final long serialVersionUID = -1210100944363571055L;


	// 用户编号
	private String userId = "";

	//对于文件index 
	private String fileId = "";


	/**
	 * The local path of the bookmarked file, kept separately from fileId.
	 */
	private String filePath = "";

	// 存储的书签位置 记录的是文件的相对位置用户在不同时候阅读文件的位置是一样的
	// 如果fileType==txt 那这个字符串表示，这页文件的开始文件比例和页码如 20140520/40 表示从40%开始
	// 当前页码-1
	private String bookMark = "";

	// 这个是文件的类型
	private String fileType = "";
//这个备注只有进入文件才会有
	private String beiZhu = "";

	//备注的ialog出来的时候，展示的是当前时间
	private String insertTime = "";

	/**
	 * Font setting saved with the bookmark; its format is not checked here.
	 */
	private String txtfont = "";
	
	//存放编号 比如txt的时候就是txt的目录catalogNum
	private String catalogNum = "";
	
	//pageNum page对应的  书签经过引擎解析后所在的页面
	private String pageNUM = "";

	/**
	 * Style string saved alongside txtfont, stored as given.
	 */
	private String txtstyle = "";

	private String fileStyle = "";
	
	/**
	 * PDF and TXT are the values fileType is expected to hold; the bookMark format described above
	 * applies when fileType equals TXT.
	 */
	public static final String PDF = "pdf";

	public static final String TXT = "txt";


	
	public String getBeiZhu() {
		return beiZhu;
	}

	public String getBookMark() {
		return bookMark;
	}

	public String getCatalogNum() {
		return catalogNum;
	}

	public String getFileId() {
		return fileId;
	}

	public String getFilePath() {
		return filePath;
	}
	public String getFileType() {
		return fileType;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public String getPageNUM() {
		return pageNUM;
	}

	public String getTxtfont() {
		return txtfont;
	}

	public String getTxtstyle() {
		return txtstyle;
	}

	public String getUserId() {
		return userId;
	}

	public void setBeiZhu(String beiZhu) {
		this.beiZhu = beiZhu;
	}

	public void setBookMark(String bookMark) {
		this.bookMark = bookMark;
	}

	public void setCatalogNum(String catalogNum) {
		this.catalogNum = catalogNum;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public void setPageNUM(String pageNUM) {
		this.pageNUM = pageNUM;
	}

	public void setTxtfont(String txtfont) {
		this.txtfont = txtfont;
	}

	public void setTxtstyle(String txtstyle) {
		this.txtstyle = txtstyle;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
