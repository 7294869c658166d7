/*
 * One product review holding the author's name and avatar, the text, a float star rating, the
 * time, and the page the review was loaded on. All fields are read-only and default to empty or
 * zero.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 产品的一条评价（source/getProductCommentList 的 commentList 中的一项）。
 */
public class ProductComment implements Serializable {

	private static final long serialVersionUID = -7305342093614627719L;

	private String userName = "";
	private String logoUrl = "";
	private String content = "";
	// 评分
	private float starNum;
	private String createTime = "";
	// 这条评价所在的页，下一页从它加一开始
	private int startPage;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public float getStarNum() {
		return starNum;
	}

	public int getStartPage() {
		return startPage;
	}

	public String getUserName() {
		return userName;
	}
}
