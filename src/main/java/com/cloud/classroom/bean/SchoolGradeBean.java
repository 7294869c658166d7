/*
 * Describes one school grade and the subjects under it, read by Gson with @Expose on the grade
 * fields and the "disciplineList" key for the subject list. Each nested SchoolGradeCourseBean
 * carries a code, a name, a resourceState taken from its three constants, and a list of
 * AppBookBean resources. Both nested constructors set the state to init, so it stays there until a
 * caller sets empty or resource after loading.
 */
package com.cloud.classroom.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SchoolGradeBean {
	@Expose
	private String grade; // id, grade
	@Expose
	private String gradeName; // 名字
	@SerializedName("disciplineList")
	private List<SchoolGradeCourseBean> SchoolGradeCourseBean = new ArrayList<SchoolGradeCourseBean>();

	public SchoolGradeBean() {
		super();
	}

	public SchoolGradeBean(String grade, String gradeName) {
		super();
		this.grade = grade;
		this.gradeName = gradeName;
	}

	public String getGrade() {
		return grade;
	}

	public String getGradeName() {
		return gradeName;
	}

	public List<SchoolGradeCourseBean> getSchoolGradeCourseBean() {
		return SchoolGradeCourseBean;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public void setSchoolGradeCourseBean(List<SchoolGradeCourseBean> schoolGradeCourseBean) {
		SchoolGradeCourseBean = schoolGradeCourseBean;
	}

	public static class SchoolGradeCourseBean {
		// 没有获取到数据的初始值
		public static final int init = 0;
		// 数据是空
		public static final int empty = 1;
		// 数据不为空
		public static final int resource = 2;

		/**
		 * Subject code and display name, set by the two-argument constructor or the setters.
		 */
		private String disciplineCode;
		private String disciplineName;
		private int resourceState = 0;
		/**
		 * Also mapped from "disciplineList", the same key the outer class uses, so in the JSON a
		 * subject's books sit under a nested "disciplineList".
		 */
		@SerializedName("disciplineList")
		private List<AppBookBean> mResourceList = new ArrayList<AppBookBean>();

		public SchoolGradeCourseBean() {
			super();
			this.resourceState = init;
		}

		public SchoolGradeCourseBean(String disciplineCode, String disciplineName) {
			this.disciplineCode = disciplineCode;
			this.disciplineName = disciplineName;
			this.resourceState = init;
		}

		public String getDisciplineCode() {
			return disciplineCode;
		}

		public String getDisciplineName() {
			return disciplineName;
		}

		/**
		 * Returns the live list, so adding books through it changes this subject without a setter
		 * call.
		 */
		public List<AppBookBean> getResourceList() {
			return mResourceList;
		}

		public int getResourceState() {
			return resourceState;
		}

		public void setDisciplineCode(String disciplineCode) {
			this.disciplineCode = disciplineCode;
		}

		public void setDisciplineName(String disciplineName) {
			this.disciplineName = disciplineName;
		}

		public void setResourceList(List<AppBookBean> resourceList) {
			this.mResourceList = resourceList;
		}

		public void setResourceState(int resourceState) {
			this.resourceState = resourceState;
		}
	}
}
