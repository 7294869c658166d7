/*
 * Splits the students who answered one objective question into a right list and a wrong list. Both
 * start empty and are returned live, so a bean that was never filled yields two empty lists rather
 * than null.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 某道客观题答对和答错的学生（task/getErrorItemUserList 的 userMap 对象）。
 */
public class HomeWorkTopicUserBean implements Serializable {

	private static final long serialVersionUID = -6637241902537046382L;

	private List<StudentHomeWorkInfo> topicRightUserList = new ArrayList<StudentHomeWorkInfo>();

	private List<StudentHomeWorkInfo> topicWrongUserList = new ArrayList<StudentHomeWorkInfo>();

	public List<StudentHomeWorkInfo> getTopicRightUserList() {
		return topicRightUserList;
	}

	public List<StudentHomeWorkInfo> getTopicWrongUserList() {
		return topicWrongUserList;
	}
}
