/*
 * A grade as a code and display name. The empty constructor leaves both as empty strings, and the
 * other stores its arguments unchanged.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 年级：编号和名称（口语评测排行榜按年级筛选）。
 */
public class GradeBean implements Serializable {

	private static final long serialVersionUID = -6418920391357024457L;

	private String grade = "";
	private String gradeName = "";

	public GradeBean() {
	}

	public GradeBean(String grade, String gradeName) {
		this.grade = grade;
		this.gradeName = gradeName;
	}

	public String getGrade() {
		return grade;
	}

	public String getGradeName() {
		return gradeName;
	}
}
