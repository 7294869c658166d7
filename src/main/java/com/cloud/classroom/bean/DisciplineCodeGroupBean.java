/*
 * Lists the subjects a student studies, each held as a code and display name in the nested
 * DisciplineCodeGroupData. The outer list starts empty and is returned as-is, not copied. Within
 * each subject only the name can be changed, while the code stays as received.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 学生所学的学科（user/queryDicGroupByStu 的 student 对象）。
 */
public class DisciplineCodeGroupBean implements Serializable {

	private static final long serialVersionUID = 8209734431637826529L;

	private List<DisciplineCodeGroupData> disciplineCodeGroupData = new ArrayList<DisciplineCodeGroupData>();

	public List<DisciplineCodeGroupData> getDisciplineCodeGroupData() {
		return disciplineCodeGroupData;
	}

	/**
	 * 一个学科：编码和名称。
	 */
	public static class DisciplineCodeGroupData implements Serializable {

		private static final long serialVersionUID = -3013687045290931853L;

		private String disciplineCode = "";
		private String disciplineName = "";

		public String getDisciplineCode() {
			return disciplineCode;
		}

		public String getDisciplineName() {
			return disciplineName;
		}

		public void setDisciplineName(String disciplineName) {
			this.disciplineName = disciplineName;
		}
	}
}
