package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 学习圈中回复我的一条未读消息（circle/getFriendReplyMeInfoList 的 replyMeInfo 中的一项）。
 * 分页数写在每一项上。
 */
public class FriendsCirclrUnReadMessageBean implements Serializable {

	private static final long serialVersionUID = -5802196630452714329L;

	// 回复人
	private String userId = "";

	private int pageNumber = 0;
	private int totalPage = 0;

	public String getUserId() {
		return userId;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
