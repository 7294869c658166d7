/*
 * Ties together one homework record: the assignment text, the student's submission, the teacher's
 * marking, and optional textbook and chapter references. The SerializedName annotations make Gson
 * read the three attachment strings from JSON keys ending in BeanList. The textbook and chapter
 * beans are built on demand from flat fields. The task type is stored as a string and converted to
 * a numeric constant through HomeWorkConfig on every read.
 */
package com.cloud.classroom.bean;

import android.text.TextUtils;

import com.cloud.classroom.activity.homework.HomeWorkConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个学生的一份作业记录：作业内容、学生提交和老师批改（record/hwkList 的 recordInfo 中的一项）。
 * 三组附件各是 AttachBean 数组的 JSON 文本，第一次读取时解析，之后返回同一个列表。
 */
public class HomeWorkDetailBean implements Serializable {

	private static final long serialVersionUID = 5076253309161830624L;

	private String taskId = "";
	// 作业记录id
	private String recordId = "";
	private String studentId = "";
	private String studentName = "";
	// 作业标题
	private String title = "";
	// 作业内容
	private String content = "";
	// 学生提交的文字
	private String textContent = "";
	// 0 未做，1 已提交，2 需订正，3 已完成
	private String status = "";
	private String score = "";
	// 老师的批语
	private String replyContent = "";
	private String replyId = "";
	// 批语状态："0" 可再编辑
	private String replyStatu = "";
	// 作业类型标识，如 oral、objective
	private String taskType = "";
	private String disciplineCode = "";
	private String sourceId = "";
	private String sourceName = "";
	private String catalogId = "";
	private String chapter = "";
	private String catalogTitle = "";

	// 作业附件
	@SerializedName("taskAttachBeanList")
	private String taskAttachUrl = "";
	// 学生提交的附件
	@SerializedName("studentAttachBeanList")
	private String studentAttachUrl = "";
	// 老师批改的附件
	@SerializedName("teacherAttachBeanList")
	private String teacherAttachUrl = "";

	/**
	 * Being transient, these caches are skipped by both Java serialization and Gson. After a copy
	 * is deserialized they are null and are rebuilt from the JSON strings on the next getter call.
	 */
	private transient ArrayList<AttachBean> taskAttachList;
	private transient ArrayList<AttachBean> studentAttachList;
	private transient ArrayList<AttachBean> teacherAttachList;

	// 客观题
	private ArrayList<TopicBean> itemList = new ArrayList<TopicBean>();

	/**
	 * sourceId 为空时返回 null。只带课本id和名称。
	 */
	public AppBookBean getAppBookBean() {
		// Builds a fresh bean on each call, so changes to it do not affect this record. sourceName
		// can be empty even when sourceId is set.
		if (TextUtils.isEmpty(sourceId)) {
			return null;
		}
		AppBookBean bean = new AppBookBean();
		bean.setSourceId(sourceId);
		bean.setSourceName(sourceName);
		return bean;
	}

	/**
	 * catalogId 为空时返回 null。章节取 catalogTitle。
	 */
	public BookChapterBean getBookChapterBean() {
		// Builds a fresh bean on each call. This record's own chapter field is not used here, and
		// the result's title and sourceId stay empty.
		if (TextUtils.isEmpty(catalogId)) {
			return null;
		}
		BookChapterBean bean = new BookChapterBean();
		bean.setCatalogId(catalogId);
		bean.setChapter(catalogTitle);
		return bean;
	}

	public String getCatalogTitle() {
		return catalogTitle;
	}

	public String getContent() {
		return content;
	}

	public String getDisciplineCode() {
		return disciplineCode;
	}

	public String getRecordId() {
		return recordId;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getReplyId() {
		return replyId;
	}

	public String getReplyStatu() {
		return replyStatu;
	}

	public String getScore() {
		return score;
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getSourceName() {
		return sourceName;
	}

	public String getStatus() {
		return status;
	}

	public ArrayList<AttachBean> getStudentAttachBeanList() {
		// Parses only on the first call and keeps the list, so a caller's edits to it persist
		// across later calls. If parsing yields null, the field stays null and the next call
		// parses again.
		if (studentAttachList == null) {
			studentAttachList = AttachBean.parseAttachList(studentAttachUrl);
		}
		return studentAttachList;
	}

	public String getStudentId() {
		return studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public ArrayList<AttachBean> getTaskAttachBeanList() {
		// Follows the same parse-once pattern as getStudentAttachBeanList, using taskAttachUrl.
		if (taskAttachList == null) {
			taskAttachList = AttachBean.parseAttachList(taskAttachUrl);
		}
		return taskAttachList;
	}

	public String getTaskId() {
		return taskId;
	}

	/**
	 * 作业类型值（HomeWorkConfig 的 HOMEWORK_*），未知类型为 -1。
	 */
	public int getTaskType() {
		// Converts on every call, and the raw string such as "oral" is not exposed. A string that
		// HomeWorkConfig does not recognise comes back as -1.
		return HomeWorkConfig.getHomeWorkType(taskType);
	}

	public ArrayList<AttachBean> getTeacherAttachBeanList() {
		// Follows the same parse-once pattern as getStudentAttachBeanList, using teacherAttachUrl.
		if (teacherAttachList == null) {
			teacherAttachList = AttachBean.parseAttachList(teacherAttachUrl);
		}
		return teacherAttachList;
	}

	public String getTextContent() {
		return textContent;
	}

	public String getTitle() {
		return title;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	public void setCatalogTitle(String catalogTitle) {
		this.catalogTitle = catalogTitle;
	}

	public void setChapter(String chapter) {
		this.chapter = chapter;
	}

	public void setItemList(ArrayList<TopicBean> itemList) {
		this.itemList = itemList;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
}
