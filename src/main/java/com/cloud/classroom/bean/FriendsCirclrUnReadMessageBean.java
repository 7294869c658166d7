/*
 * One reply aimed at the current user. It carries who replied and what they wrote, plus which post
 * in which circle it answers and that post's own text for context. Every field is read-only except
 * the paging pair, and totalPage has a setter but no getter.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 学习圈中回复我的一条未读消息（circle/getFriendReplyMeInfoList 的 replyMeInfo 中的一项）。
 * 分页数写在每一项上。
 */
public class FriendsCirclrUnReadMessageBean implements Serializable {

	private static final long serialVersionUID = -5802196630452714329L;

	// 这条回复的id
	private String id = "";
	// 回复人
	private String userId = "";
	private String userName = "";
	private String logoUrl = "";
	// 回复内容
	private String content = "";
	private String createTime = "";
	// 被回复的主贴及其所在学习圈
	private String friendId = "";
	private String circleId = "";
	// 被回复的主贴内容
	private String friendContent = "";

	private int pageNumber = 0;
	private int totalPage = 0;

	public String getCircleId() {
		return circleId;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getFriendContent() {
		return friendContent;
	}

	/**
	 * friendId together with getCircleId locates the post being answered, while getId identifies
	 * the reply itself.
	 */
	public String getFriendId() {
		return friendId;
	}

	public String getId() {
		return id;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
