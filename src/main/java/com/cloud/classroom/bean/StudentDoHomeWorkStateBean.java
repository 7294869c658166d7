/*
 * Holds a homework's description, count and status text, plus a list of StudentHomeWorkInfo
 * entries. Only the three scalar fields have setters; the list can be changed only through the
 * live reference its getter returns.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudentDoHomeWorkStateBean implements Serializable {
	private static final long serialVersionUID = -8553158071608086337L;
	private String hmwkDesc = "";
	private int hmwkNum = 0;
	private String hmwkStatus = "";
	private List<StudentHomeWorkInfo> studentHomeWorkInfoList = new ArrayList<StudentHomeWorkInfo>();

	public StudentDoHomeWorkStateBean() {
	}

	public String getHmwkDesc() {
		return hmwkDesc;
	}

	public int getHmwkNum() {
		return hmwkNum;
	}

	public String getHmwkStatus() {
		return hmwkStatus;
	}

	public List<StudentHomeWorkInfo> getStudentHomeWorkInfoList() {
		return studentHomeWorkInfoList;
	}

	public void setHmwkDesc(String hmwkDesc) {
		this.hmwkDesc = hmwkDesc;
	}

	public void setHmwkNum(int hmwkNum) {
		this.hmwkNum = hmwkNum;
	}

	public void setHmwkStatus(String hmwkStatus) {
		this.hmwkStatus = hmwkStatus;
	}
}
