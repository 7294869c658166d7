/*
 * Describes one titled group of circles, with a logo and a list of brief circle entries mapped
 * from the JSON key circleList. Each entry in that list is either a real circle (id, logo, title,
 * description, creator, follow state, member count) or a text label, as marked by islable. The
 * label constructor sets only the label text and that flag.
 */
package com.cloud.classroom.bean;

import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendsCircleBean implements Serializable {

	private static final long serialVersionUID = -6109981964959707915L;

	// 大标题 如教研圈
	private String title = "";

	private String logoUrl = "";

	// 小圈子列表这个 对应的是 circleList
	@SerializedName("circleList")
	private List<FriendsCircleBriefBean> mFriendsCircleBriefListBean = new ArrayList<FriendsCircleBriefBean>();

	/**
	 * Returns the stored list itself, not a copy, so edits through it change this bean.
	 */
	public List<FriendsCircleBriefBean> getFriendsCircleBriefListBean() {

		return mFriendsCircleBriefListBean;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setFriendsCircleBriefListBean(
			List<FriendsCircleBriefBean> mFriendsCircleBriefListBean) {
		this.mFriendsCircleBriefListBean = mFriendsCircleBriefListBean;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Has no no-arg constructor. When Gson builds it, field initializers may therefore not run,
	 * and fields missing from the JSON can be null rather than "" or false.
	 */
	public static class FriendsCircleBriefBean implements Serializable {

		private static final long serialVersionUID = 3829602108632165441L;

		// 圈子 图标圈子的id 号
		private String id = "";

		// 因为需要知道是否是标签
		public FriendsCircleBriefBean(String lableText, boolean islable) {
			// The constructor fills only lableText and islable; every circle field keeps its
			// initial value until a setter is called.
			super();
			this.lableText = lableText;
			this.islable = islable;
		}

		// 圈子的图标
		private String logoUrl;

		// 圈子的名称
		private String title = "";

		// 圈子的介绍
		private String content = "";

		// 圈子创建时间
		private String createTime = "";

		// 圈子所属吧主
		private String creator = "";

		// 是否订阅了
		private String follow = "";

		// 圈子人数
		private int peopleNums;

		/**
		 * Text shown when the entry is a label rather than a circle.
		 */
		private String lableText = "";

		// 是不是标签
		private boolean islable = false;

		public String getContent() {
			// Only content is passed through CommonUtils.nullToString on read; the other getters
			// return their fields as stored, including null.
			return CommonUtils.nullToString(content);
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getCreator() {
			return creator;
		}

		public String getFollow() {
			return follow;
		}

		public String getId() {
			return id;
		}

		public String getLableText() {
			return lableText;
		}

		public String getLogoUrl() {
			return logoUrl;
		}

		public int getPeopleNums() {
			return peopleNums;
		}

		public String getTitle() {
			return title;
		}

		/**
		 * True for entries that were created or marked as labels through the constructor or
		 * setIslable.
		 */
		public boolean isIslable() {
			return islable;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setCreator(String creator) {
			this.creator = creator;
		}

		public void setFollow(String follow) {
			this.follow = follow;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setIslable(boolean islable) {
			this.islable = islable;
		}

		public void setLableText(String lableText) {
			this.lableText = lableText;
		}

		public void setLogoUrl(String logoUrl) {
			this.logoUrl = logoUrl;
		}

		public void setPeopleNums(int peopleNums) {
			this.peopleNums = peopleNums;
		}

		public void setTitle(String title) {
			this.title = title;
		}

	}
}
