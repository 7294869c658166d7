/*
 * Holds one row of a lesson-scheduling form: a class or group choice, a class date with its
 * weekday label, and a lesson period, plus empty and title flags set by the constructor. The
 * constructor fills in defaults, period 1 and today's date, and showClassName turns the class
 * choice into display text through hasClassInfo.
 */
package com.cloud.classroom.bean;

import com.cloud.classroom.utils.CommonUtils;

import java.io.Serializable;
import java.util.Calendar;

public class LessonsConditionsBean implements Serializable{

	private static final long serialVersionUID = -3264778966639111994L;
	private String classId;
	private String className;
	private String goclassTime;
	private String goclassTimeName;
	private String groupId;
	private String groupName;
	private String whoClass;//排课节次
	private String whoClassName;//排课节次名称
	private boolean empty;
	private boolean title;

	/**
	 * Strings start empty and the period starts at 1 with its matching label; initDate runs last
	 * and overwrites the empty date values set just before it.
	 */
	public LessonsConditionsBean(boolean empty, boolean title) {

		classId = "";
		className = "";
		goclassTime = "";
		goclassTimeName = "";
		groupId = "";
		groupName = "";

		this.empty = empty;
		this.title = title;
		whoClass = "1";
		whoClassName = "第1节";

		goclassTime = "";
		goclassTimeName = "";

		initDate();
	}

	/**
	 * 初始化默认日期
	 */
	private void initDate()
	{
		int year;
		int month;
		int day;
		Calendar ca = Calendar.getInstance();
		year = ca.get(Calendar.YEAR);

		// Calendar.MONTH counts from 0, hence the +1; month and day are not zero-padded, so a
		// single-digit month stays one digit in the year-month-day string.
		month = ca.get(Calendar.MONTH) + 1;

		day = ca.get(Calendar.DAY_OF_MONTH);

		goclassTime = year + "-" + month + "-" + day;
		// The label appends, after a space, whatever CommonUtils.getWeekFromDate returns for that
		// string.
		goclassTimeName = goclassTime + " " + CommonUtils.getWeekFromDate(goclassTime);

	}
	public String getClassId() {
		return classId;
	}
	public String getClassName() {
		return className;
	}
	public String getGoclassTime() {
		return goclassTime;
	}
	public String getGoclassTimeName() {
		return goclassTimeName;
	}
	public String getGroupId() {
		return groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public String getWhoClass() {
		return whoClass;
	}
	public String getWhoClassName() {
		return whoClassName;
	}
	public boolean hasClassInfo() {
		// Writes the nullToString results back into the fields, so this check also changes state;
		// it is true when either ID is non-empty.
		groupId = CommonUtils.nullToString(groupId);
		classId = CommonUtils.nullToString(classId);
		if (!groupId.equals("") || !classId.equals(""))
		{
			return true;
		}
		return false;
	}
	public boolean isEmpty() {
		return empty;
	}

	public boolean isTitle() {
		return title;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public void setEmpty(boolean empty) {
		this.empty = empty;
	}
	public void setGoclassTime(String goclassTime) {
		this.goclassTime = goclassTime;
	}
	public void setGoclassTimeName(String goclassTimeName) {
		this.goclassTimeName = goclassTimeName;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public void setTitle(boolean title) {
		this.title = title;
	}
	public void setWhoClass(String whoClass) {
		this.whoClass = whoClass;
	}
	public void setWhoClassName(String whoClassName) {
		this.whoClassName = whoClassName;
	}
	public String showClassName()
	{
		// A non-empty groupId wins: groupId "" with classId "7" returns className, while groupId
		// "3" returns groupName whatever classId holds.
		if (hasClassInfo())
		{
			if (groupId!=null&&!groupId.equals(""))
			{
				return groupName;
			}
			else
			{
				return className;
			}
		}
		else
		{
			return "请选择班级";
		}
	}
}
