/*
 * A group within a class that exposes only its name, which defaults to an empty string.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 班级中的小组（user/getGroups 的 groups 中的一项）。
 */
public class ClassGroupBean implements Serializable {

	private static final long serialVersionUID = 3355720871610349042L;

	private String groupName = "";

	public String getGroupName() {
		return groupName;
	}
}
