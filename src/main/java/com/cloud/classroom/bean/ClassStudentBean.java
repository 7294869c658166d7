/*
 * A student's display name and avatar URL. Both are read-only here and stay empty until filled.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 班级或小组中的学生（user/getStudentsByClassId 的 studentInfos 中的一项）。
 */
public class ClassStudentBean implements Serializable {

	private static final long serialVersionUID = -902781536412207710L;

	private String userName = "";
	private String logoUrl = "";

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getUserName() {
		return userName;
	}
}
