/*
 * Models one sent notification as parsed from the outbox list. Attachments stay a JSON string
 * until getAttachBeanList parses them. The caller sets the paging numbers and the recipients' read
 * states afterwards. The colored recipient text is kept only in memory for display.
 */
package com.cloud.classroom.bean;

import android.text.SpannableStringBuilder;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发件箱中的一条通知（publish/getSendList 的 sendList 中的一项）。分页数写在每一项上。
 */
public class SendNotificationBean implements Serializable {

	private static final long serialVersionUID = -1736920118364045719L;

	private String id = "";
	private String title = "";
	private String content = "";
	// 发送时间
	private String pubTime = "";
	// 发件人
	private String userName = "";
	// 附件，AttachBean 数组的 JSON 文本
	private String attachUrl = "";

	/**
	 * Both paging fields stay zero until set; the outbox is paged by the values written onto its
	 * items rather than by a separate object.
	 */
	private int pageNumber = 0;
	private int totalPage = 0;

	// 收件人和阅读状态，查询收件人后填入
	private List<NotificationReceiecerReadStateBean> notificationReadStateList = new ArrayList<NotificationReceiecerReadStateBean>();

	// 着色后的收件人名单，只在界面中缓存，不参与序列化
	private transient SpannableStringBuilder receieverSpannable;

	/**
	 * 把 attachUrl 解析成附件列表，从不返回 null。每项只带 URL 和描述，类型按 URL 重新判断。
	 */
	public List<AttachBean> getAttachBeanList() {
		return AttachBean.parseAttachList(attachUrl);
	}

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public String getPubTime() {
		return pubTime;
	}

	public SpannableStringBuilder getReceieverSpannable() {
		return receieverSpannable;
	}

	public String getTitle() {
		return title;
	}

	public String getUserName() {
		return userName;
	}

	public void setNotificationReadStateList(
			List<NotificationReceiecerReadStateBean> notificationReadStateList) {
		// Stores the caller's list reference without copying it, so later changes to that list
		// show up here too.
		this.notificationReadStateList = notificationReadStateList;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	/**
	 * The field is transient, so after the bean is serialized and read back this value is null and
	 * has to be built again.
	 */
	public void setReceieverSpannable(SpannableStringBuilder receieverSpannable) {
		this.receieverSpannable = receieverSpannable;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
}
