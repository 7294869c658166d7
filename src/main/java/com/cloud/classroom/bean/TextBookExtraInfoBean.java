/*
 * Holds a textbook group's metadata strings and its TextBookBean books, read from the "bookList"
 * key. The strings include id, title, time, counts and the hot and recommend flags. isListTitle
 * defaults to false and changes only through setListTitle.
 */
package com.cloud.classroom.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>课文（朗读）书籍附加信息</p>
 *
 */
public class TextBookExtraInfoBean implements Serializable {
	private static final long serialVersionUID = -3600392377832078918L;
	private String bookId;
	private String boutique;
	private String ctime;
	private String hot;
	private String lover;
	private String nums;
	private String recommend;
	private String title;
	private boolean isListTitle = false;

	public boolean isListTitle() {
		return isListTitle;
	}

	/**
	 * 课文（朗读）书籍
	 */
	@SerializedName("bookList")
	private List<TextBookBean> mTextBookBeanList = new ArrayList<TextBookBean>();

	public String getBookId() {
		return bookId;
	}

	public String getBoutique() {
		return boutique;
	}

	public String getCtime() {
		return ctime;
	}

	public String getHot() {
		return hot;
	}

	public String getLover() {
		return lover;
	}

	public String getNums() {
		return nums;
	}

	public String getRecommend() {
		return recommend;
	}

	public List<TextBookBean> getTextBookBeanList() {
		return mTextBookBeanList;
	}

	public String getTitle() {
		return title;
	}

	public void setBookId(String id) {
		this.bookId = id;
	}

	public void setBoutique(String boutique) {
		this.boutique = boutique;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public void setListTitle(boolean isTitle) {
		this.isListTitle = isTitle;
	}

	public void setLover(String lover) {
		this.lover = lover;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	/**
	 * Clears and refills the current list object in place, so anyone holding the list from
	 * getTextBookBeanList sees only this one book; after setTextBookBeanList, this changes the
	 * caller's list.
	 */
	public void setSingleTextBookBeanList(TextBookBean bookBean) {
		mTextBookBeanList.clear();
		mTextBookBeanList.add(bookBean);
	}

	/**
	 * Stores the reference without copying, so later changes to bookBeanList show through
	 * getTextBookBeanList.
	 */
	public void setTextBookBeanList(List<TextBookBean> bookBeanList) {
		mTextBookBeanList = bookBeanList;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
