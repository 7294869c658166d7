/*
 * A teacher's whole class, or one group in it, together with its students. The getters return
 * stored values directly, including the live student list, so edits through getUserBeanList change
 * this bean.
 */
package com.cloud.classroom.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 教师的一个班级或小组和其中的学生（classList、classGroupList 等中的一项）。
 * 有 groupId 的是小组，否则是整个班级。
 */
public class GroupAndClassBean implements Serializable {

	private static final long serialVersionUID = 6173018347253924380L;

	private String classId = "";
	private String className = "";
	private String groupId = "";
	private String groupName = "";

	// 班级或小组中的学生
	private List<StudentHomeWorkInfo> userList = new ArrayList<StudentHomeWorkInfo>();

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public List<StudentHomeWorkInfo> getUserBeanList() {
		return userList;
	}

	/**
	 * 显示用的名称：有小组名时用小组名，否则用班级名。
	 */
	public String showName() {
		// TextUtils.isEmpty treats null and "" alike. For example, a group name of "" and a class
		// name of "Class 3" gives "Class 3", and a group name of "A" gives "A".
		if (!TextUtils.isEmpty(groupName)) {
			return groupName;
		}
		return className;
	}
}
