/*
 * One study-circle post with its author, text, like and reply counts, status flags and the replies
 * under it. It can also carry a forwarded homework or product, told apart by shareType.
 * Attachments stay as raw JSON text and are only turned into objects when asked for. The flag
 * fields are strings in which "1" marks the set state.
 */
package com.cloud.classroom.bean;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学习圈的一个帖子（friendSendInfoList、topList 中的一项）。分页数写在每一项上。
 */
public class FriendsCirclrBlogBean implements Serializable {

	private static final long serialVersionUID = -7426935104810735592L;

	private String id = "";
	// 所在圈子
	private String circleId = "";
	// 发帖人
	private String userId = "";
	private String userName = "";
	private String logoUrl = "";
	private String sex = "";
	private String title = "";
	private String content = "";
	private String createTime = "";
	// 附件，AttachBean 数组的 JSON 文本
	private String attachUrl = "";
	// 点赞数
	private int praiseNums = 0;
	// 回复数
	private int replyNums = 0;
	// 我是否赞过："1" 赞过
	private String markStatus = "";
	// 精华："1" 是
	private String essenceFlag = "";
	// 置顶："1" 是
	private String topFlag = "";
	private String schoolId = "";
	private String objectId = "";
	// 转发的对象类型："homework" 作业、"product" 资源（与 ShareInnerActivity 的常量一致）
	private String shareType = "";
	// 转发的作业
	private HomeWorkDetailBean homeWorkDetail;
	// 转发的资源
	private ProductResourceBean productResource;

	// 回复
	private List<FriendsCirclrBlogReplayBean> friendReplyInfoList = new ArrayList<FriendsCirclrBlogReplayBean>();

	private int pageNumber = 0;
	private int totalPage = 0;

	/**
	 * 把 attachUrl 解析成附件列表，从不返回 null。每项只带 URL 和描述，类型按 URL 重新判断。
	 */
	public List<AttachBean> getAttachBeanList() {
		return AttachBean.parseAttachList(attachUrl);
	}

	public String getCircleId() {
		return circleId;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getEssenceFlag() {
		return essenceFlag;
	}

	/**
	 * Returns the live reply list rather than a copy, so adding a reply through it changes this
	 * post directly.
	 */
	public List<FriendsCirclrBlogReplayBean> getFriendReplyInfoList() {
		return friendReplyInfoList;
	}

	public String getId() {
		return id;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getMarkStatus() {
		return markStatus;
	}

	public String getObjectId() {
		return objectId;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public HomeWorkDetailBean getHomeWorkDetail() {
		return homeWorkDetail;
	}

	public ProductResourceBean getProductResource() {
		return productResource;
	}

	public int getPraiseNums() {
		return praiseNums;
	}

	public int getReplyNums() {
		return replyNums;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getSex() {
		return sex;
	}

	public String getShareType() {
		return shareType;
	}

	public String getTitle() {
		return title;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setEssenceFlag(String essenceFlag) {
		this.essenceFlag = essenceFlag;
	}

	/**
	 * The liked flag and praiseNums have separate setters, so toggling a like locally needs both
	 * updated to keep the shown count in line with markStatus.
	 */
	public void setMarkStatus(String markStatus) {
		this.markStatus = markStatus;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setPraiseNums(int praiseNums) {
		this.praiseNums = praiseNums;
	}

	public void setReplyNums(int replyNums) {
		this.replyNums = replyNums;
	}

	public void setTopFlag(String topFlag) {
		this.topFlag = topFlag;
	}

	/**
	 * totalPage can be set, but this class has no getter for it; only pageNumber can be read back.
	 */
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
