/*
 * One reply under a study-circle post, holding its author, the person it answers, its text, its
 * time and its attachments as JSON text. pageNumber and totalPage can both be set, but only
 * pageNumber has a getter.
 */
package com.cloud.classroom.bean;


import java.io.Serializable;
import java.util.List;

/**
 * 学习圈帖子的一条回复（friendReplyInfoList 中的一项）。分页数写在每一项上。
 */
public class FriendsCirclrBlogReplayBean implements Serializable {

	private static final long serialVersionUID = 1529873364157702841L;

	private String id = "";
	private String userId = "";
	private String userName = "";
	// 被回复人
	private String puserName = "";
	private String logoUrl = "";
	private String content = "";
	private String createTime = "";
	// 附件，AttachBean 数组的 JSON 文本
	private String attachUrl = "";

	private int pageNumber = 0;
	private int totalPage = 0;

	/**
	 * 把 attachUrl 解析成附件列表，从不返回 null。每项只带 URL 和描述，类型按 URL 重新判断。
	 */
	public List<AttachBean> getAttachBeanList() {
		return AttachBean.parseAttachList(attachUrl);
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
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

	/**
	 * Returns an empty string when nothing was filled in for it, so a check with TextUtils.isEmpty
	 * covers both null and unset.
	 */
	public String getPuserName() {
		return puserName;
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
