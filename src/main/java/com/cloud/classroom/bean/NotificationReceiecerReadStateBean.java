/*
 * A notice recipient's name and read-status string. Both are read-only and stay empty until
 * filled.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 通知的一个收件人和他的阅读状态（publish/getAllAcceptUserList 的 readedList、noReadList 中的一项）。
 */
public class NotificationReceiecerReadStateBean implements Serializable {

	private static final long serialVersionUID = 3078218832652479160L;

	private String userName = "";
	// "1" 已读
	private String status = "";

	public String getStatus() {
		return status;
	}

	public String getUserName() {
		return userName;
	}
}
