/*
 * Groups students by homework state into five lists read from JSON: correction, finished, not
 * done, submitted for marking and read. A type string chooses the view. "0" uses the read and
 * not-done lists in that order, "1" uses submitted, correction, not-done and finished in that
 * order, and any other type gives empty results. The tab index taken by the list, title and colour
 * methods follows the same order, so tab i's list, title and colour always match.
 */
package com.cloud.classroom.bean;

import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学生作业
 *
 */
public class StudentHomeWorkBean implements Serializable {
	private static final long serialVersionUID = -1105470565655118343L;
	public StudentHomeWorkBean() {

	}
	//订正
	@SerializedName("correctList")
	private List<StudentHomeWorkInfo> correctList = new ArrayList<StudentHomeWorkInfo>();
	//完成
	@SerializedName("finishList")
	private List<StudentHomeWorkInfo> finishList = new ArrayList<StudentHomeWorkInfo>();
	//未做
	@SerializedName("nodoList")
	private List<StudentHomeWorkInfo> nodoList = new ArrayList<StudentHomeWorkInfo>();
	//批改
	@SerializedName("submitList")
	private List<StudentHomeWorkInfo> submitList = new ArrayList<StudentHomeWorkInfo>();
	//已读
	@SerializedName("readedList")
	private List<StudentHomeWorkInfo> readedList = new ArrayList<StudentHomeWorkInfo>();

	// 根据类型选取第一个学生作业信息
	public StudentHomeWorkInfo getStudentHomeWorkInfo(String type) {
		//0:已读，未读批改；1：4种批改
		type = CommonUtils.nullToString(type);
		// Builds a merged list only to take its head, which is the first entry of the first
		// non-empty list in tab order. For example, type "1" with an empty submitList and two
		// correction entries returns the first correction entry; null when every list is empty.
		List<StudentHomeWorkInfo> studentHomeWorkInfoList = new ArrayList<StudentHomeWorkInfo>();
		if (type.equals("0")) {
			studentHomeWorkInfoList.addAll(readedList);
			studentHomeWorkInfoList.addAll(nodoList);
		} else if (type.equals("1")) {
			studentHomeWorkInfoList.addAll(submitList);
			studentHomeWorkInfoList.addAll(correctList);
			studentHomeWorkInfoList.addAll(nodoList);
			studentHomeWorkInfoList.addAll(finishList);
		}
		if (studentHomeWorkInfoList.size() > 0) {
			return studentHomeWorkInfoList.get(0);
		}
		return null;
	}
	// 根据类型和位置选取对应的学生作业列表
	public List<StudentHomeWorkInfo> getStudentHomeWorkInfoList(int index, String type) {
		//0:已读，未读批改；1：4种批改
		type = CommonUtils.nullToString(type);
		// Returns the field list itself, not a copy, so caller changes show up here; an index
		// outside the tab range or an unknown type returns a new empty list instead.
		List<StudentHomeWorkInfo> studentHomeWorkInfoList = new ArrayList<StudentHomeWorkInfo>();
		if (type.equals("0")) {
			if (index == 0) {
				studentHomeWorkInfoList = readedList;
			} else if (index == 1) {
				studentHomeWorkInfoList = nodoList;
			}
		} else if (type.equals("1")) {
			if (index == 0) {
				studentHomeWorkInfoList = submitList;
			} else if (index == 1) {
				studentHomeWorkInfoList = correctList;
			} else if (index == 2) {
				studentHomeWorkInfoList = nodoList;
			} else if (index == 3) {
				studentHomeWorkInfoList = finishList;
			}
		}
		return studentHomeWorkInfoList;
	}
	// 根据类型合并所有对应的学生作业列表
	public List<StudentHomeWorkInfo> getStudentHomeWorkInfoList(String type) {
		type = CommonUtils.nullToString(type);
		// Unlike the index form, this returns a new list on each call with the tab lists
		// concatenated; entries are not de-duplicated across lists.
		List<StudentHomeWorkInfo> studentHomeWorkInfoList = new ArrayList<StudentHomeWorkInfo>();
		if (type.equals("0")) {
			studentHomeWorkInfoList.addAll(readedList);
			studentHomeWorkInfoList.addAll(nodoList);
		} else if (type.equals("1")) {
			studentHomeWorkInfoList.addAll(submitList);
			studentHomeWorkInfoList.addAll(correctList);
			studentHomeWorkInfoList.addAll(nodoList);
			studentHomeWorkInfoList.addAll(finishList);
		}
		return studentHomeWorkInfoList;
	}

	// 根据类型选取对应的title
	public String getTitle(int index, String type) {
		// 0:已读，未读批改；1：4种批改
		type = CommonUtils.nullToString(type);
		// The title is the tab label followed by the list size in people. For example, type "0",
		// index 1 and three not-done entries give "未读(3人)"; an out-of-range index or an unknown
		// type gives "".
		String title = "";
		if (type.equals("0")) {
			if (index == 0) {
				title = "已读(" + readedList.size() + "人)";
			} else if (index == 1) {
				title = "未读(" + nodoList.size() + "人)";
			}
		} else if (type.equals("1")) {
			if (index == 0) {
				title = "批改(" + submitList.size() + "人)";
			} else if (index == 1) {
				title = "订正(" + correctList.size() + "人)";
			} else if (index == 2) {
				title = "未做(" + nodoList.size() + "人)";
			} else if (index == 3) {
				title = "完成(" + finishList.size() + "人)";
			}
		}
		return title;
	}

	// 根据类型选取对应的title颜色
	public String getTitleColor(int index, String type) {
		// 0:已读，未读批改；1：4种批改
		type = CommonUtils.nullToString(type);
		// Green marks the read, correction and finished tabs, orange the not-read and marking
		// tabs, and grey the not-done tab. Unmatched cases return "", so callers that parse the
		// colour must handle an empty string.
		String titleColor = "";
		if (type.equals("0")) {
			if (index == 0) {
				titleColor = "#38b14a";
			} else if (index == 1) {
				titleColor = "#fda729";
			}
		} else if (type.equals("1")) {
			if (index == 0) {
				titleColor = "#fda729";
			} else if (index == 1) {
				titleColor = "#38b14a";
			} else if (index == 2) {
				titleColor = "#999999";
			} else if (index == 3) {
				titleColor = "#38b14a";
			}
		}
		return titleColor;
	}
}
