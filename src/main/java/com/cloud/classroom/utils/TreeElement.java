/*
 * A node in a two-level recipient tree. It holds display data, selection and expansion flags, a
 * parent link and a list of direct children. hasParent, hasChild, expanded and checked are stored,
 * not derived: checking a node does not change its children or parent, so callers must keep these
 * flags in step themselves.
 */
package com.cloud.classroom.utils;

import com.cloud.classroom.bean.StudentHomeWorkInfo;

import java.util.ArrayList;

/**
 * 接收人列表的树节点：第1层是班级或小组，第2层是其中的学生。
 */
public class TreeElement {

	private String id;

	/** 显示的名称 */
	private String nodeString;

	/** 学生节点对应的学生，班级或小组节点为null */
	private StudentHomeWorkInfo mStudentHomeWorkBean;

	private boolean hasParent;

	private boolean hasChild;

	private TreeElement parent;

	/** 层级，从1开始 */
	private int level;

	private boolean expanded;

	private boolean checked;

	/**
	 * Starts empty and is returned by getChildList without a copy, so callers can change it
	 * directly.
	 */
	private ArrayList<TreeElement> childList = new ArrayList<TreeElement>();

	public TreeElement(String id, String nodeString, StudentHomeWorkInfo studentHomeWorkBean, boolean hasParent,
			TreeElement parent, int level, boolean expanded, boolean checked) {
		this.id = id;
		this.nodeString = nodeString;
		this.mStudentHomeWorkBean = studentHomeWorkBean;
		this.hasParent = hasParent;
		this.parent = parent;
		this.level = level;
		this.expanded = expanded;
		this.checked = checked;
	}

	/**
	 * 加入子节点，hasChild由调用者另行设置
	 */
	public void addChildTreeElement(TreeElement child) {
		childList.add(child);
	}

	/**
	 * 已选中的直接子节点个数
	 */
	public int getChilderCheckedNumber() {
		// Counts only direct children: a class node with 5 students, 2 of them checked, returns 2
		// whatever its own checked flag is.
		int count = 0;
		for (TreeElement child : childList) {
			if (child.isChecked()) {
				count++;
			}
		}
		return count;
	}

	public ArrayList<TreeElement> getChildList() {
		return childList;
	}

	public String getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public StudentHomeWorkInfo getmStudentHomeWorkBean() {
		return mStudentHomeWorkBean;
	}

	public String getNodeString() {
		return nodeString;
	}

	public TreeElement getParent() {
		return parent;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public boolean isHasChild() {
		return hasChild;
	}

	public boolean isHasParent() {
		return hasParent;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}
}
