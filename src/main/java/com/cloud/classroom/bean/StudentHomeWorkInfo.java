/*
 * Describes one student recipient with class, group and homework status, and also serves as a
 * selectable row when picking recipients. Only the checked flag, the user id and the class and
 * group ids can be changed after parsing.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 作业或通知的一个学生收件人，带他的作业状态。也用作选择收件人时的一项，checked 为是否选中。
 */
public class StudentHomeWorkInfo implements Serializable {

	private static final long serialVersionUID = -2815061419620352381L;

	private String userId = "";
	private String userName = "";
	private String logoUrl = "";
	// 所在班级
	private String classId = "";
	// 所在小组
	private String groupId = "";
	// 作业状态：0 未做，1 已提交，2 待批改，3 已完成
	private String status = "";
	// 是否被选中
	private boolean checked = false;

	public String getClassId() {
		return classId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * checked starts false on every new instance, so a freshly parsed list has nothing selected
	 * until setChecked is called.
	 */
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
