/*
 * Holds one class-and-subject assigned to a teacher, with codes for matching and names for
 * display. equals and hashCode look only at grade and disciplineCode, so a set or a contains check
 * treats the same subject in different classes as one entry. The four-argument constructor builds
 * such an entry with no class name.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 教师任教的一个班级学科（UserModule 的 teacherClassInfo 中的一项）。
 * 两项的年级和学科编码都相同时视为同一学科，不论班级。
 */
public class TeacherClassInfoBean implements Serializable {

	private static final long serialVersionUID = -4891706313520127538L;

	// 学科编码
	private String disciplineCode = "";
	// 学科名称
	private String disciplineName = "";
	// 年级
	private String grade = "";
	// 年级名称
	private String gradeName = "";
	private String className = "";

	public TeacherClassInfoBean() {
	}

	public TeacherClassInfoBean(String disciplineCode, String disciplineName,
			String grade, String gradeName) {
		this.disciplineCode = disciplineCode;
		this.disciplineName = disciplineName;
		this.grade = grade;
		this.gradeName = gradeName;
	}

	public String getClassName() {
		return className;
	}

	public String getDisciplineCode() {
		return disciplineCode;
	}

	public String getGrade() {
		return grade;
	}

	/**
	 * 列表中显示的文字，如"三年级 数学"。
	 */
	public String getshowText() {
		return gradeName + " " + disciplineName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TeacherClassInfoBean)) {
			return false;
		}
		TeacherClassInfoBean other = (TeacherClassInfoBean) o;
		// String.valueOf turns a null field into the text "null", so two null grades compare equal
		// instead of throwing.
		return String.valueOf(grade).equals(String.valueOf(other.grade))
				&& String.valueOf(disciplineCode).equals(String.valueOf(other.disciplineCode));
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal entries always hash alike.
		return String.valueOf(grade).hashCode() * 31 + String.valueOf(disciplineCode).hashCode();
	}
}
