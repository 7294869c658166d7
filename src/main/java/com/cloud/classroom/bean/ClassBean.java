/*
 * A class as an id and display name. The no-argument constructor leaves both as empty strings, and
 * the two-argument one stores its arguments unchanged.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 班级：id 和名称（口语评测排行榜按班级筛选）。
 */
public class ClassBean implements Serializable {

	private static final long serialVersionUID = 1786353405921880734L;

	private String classId = "";
	private String className = "";

	public ClassBean() {
	}

	public ClassBean(String classId, String className) {
		this.classId = classId;
		this.className = className;
	}

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}
}
