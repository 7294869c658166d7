/*
 * Holds one homework task as parsed from JSON by Gson (the SerializedName keys map server fields
 * onto it) and passed between screens as a Serializable. Beyond plain accessors, several getters
 * build derived objects on demand. getAttachBeanList turns the JSON text in attachUrl into
 * attachment beans, getAppBookBean and getBookChapterBean return null when their id is empty, and
 * getTaskType maps the raw type string to an int. getStudentList gathers the students of every
 * class or group entry in the nested TaskInfo list into one cached list, and getStudentNames
 * builds on that list.
 */
package com.cloud.classroom.bean;

import android.text.TextUtils;

import com.cloud.classroom.activity.homework.HomeWorkConfig;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishTaskBean implements Serializable {
	private static final long serialVersionUID = 3766015160009105956L;

	private String taskId = "";

	private String rownum = "";
	private String catalogId = "";
	// 作业标题
	private String title = "";
	// 作业内容
	private String content = "";
	// 作业时间
	private String createTime = "";
	// 【id】
	private String userId = "";
	// 【年级】
	private String grade = "";
	private String sourceName = "";
	// 【科目】
	private String disciplineName = "";
	private String sourceId = "";
	private String disciplineCode = "";
	// 【姓名】
	private String userName = "";
	// 【年级名称】
	private String gradeName = "";
	// 章节
	private String chapter = "";
	// 单元
	private String unit = "";
	private String catalogTitle = "";
	private String appType = "";
	private String groupName = "";
	private String isDraft = "";
	private String attachUrl = "";
	private String status = "";
	private String receipt = "";
	private String finishDate = "";

	private boolean expend = false;
	private String logoUrl = "";

	// 作业类型
	private String taskType = "";
	// 作业状态
	private String taskStatus = "";
	// 需补做人数
	private int nohwkNums = 0;
	// 已做未改人数
	private int hwkNums = 0;
	// 分数
	private String score = "";

	// 客观题
	private ArrayList<TopicBean> optionList = new ArrayList<TopicBean>();
	// 主观题
	private ArrayList<TopicBean> itemList = new ArrayList<TopicBean>();

	// 总人数
	private int totalNum = 0;

	/**
	 * The JSON key taskCGDList fills this list; each TaskInfo entry carries one class or group and
	 * its students, which getStudentList gathers.
	 */
	@SerializedName("taskCGDList")
	private List<TaskInfo> mTaskCGDList = new ArrayList<TaskInfo>();

	// 当前页
	private int pageNumber = 0;
	// 总页数
	private int totalPage = 0;

	// 学生id
	private String studentId = "";

	/**
	 * Cache that getStudentList fills from mTaskCGDList and then hands out itself, so callers
	 * share and can change the same list.
	 */
	private ArrayList<StudentHomeWorkInfo> checkedStudentList = new ArrayList<StudentHomeWorkInfo>();

	private String studentName = "";

	/**
	 * Returns null instead of an empty bean when sourceId is empty, so callers must check for null
	 * before use.
	 */
	public AppBookBean getAppBookBean() {
		AppBookBean bean = new AppBookBean();
		if (TextUtils.isEmpty(getSourceId())) {
			bean = null;
		} else {
			bean.setSourceId(getSourceId());
			bean.setSourceName(getSourceName());
		}
		return bean;
	}

	public String getAppType() {
		return appType;
	}

	/**
	 * Decodes attachUrl as a JSON array of AttachBean and returns fresh copies; an empty attachUrl
	 * or JSON that fails to parse gives an empty list, never null.
	 */
	public List<AttachBean> getAttachBeanList() {
		List<AttachBean> list = new ArrayList<AttachBean>();
		String sourceList = CommonUtils.nullToString(attachUrl);
		if (!sourceList.equals("")) {
			List<AttachBean> sourceBeanList = new ArrayList<AttachBean>();
			try {
				// A parse error is only printed, and sourceBeanList stays the empty list created
				// above.
				sourceBeanList = new Gson().fromJson(sourceList,
						new TypeToken<List<AttachBean>>() {
						}.getType());
			} catch (Exception x) {
				x.printStackTrace();
			}
			// Gson can return null here, for example for the JSON text null, so the loop is
			// guarded.
			if (sourceBeanList != null) {
				for (AttachBean sourceBean : sourceBeanList) {
					AttachBean attachBean = new AttachBean();
					attachBean.setFileWebUrl(sourceBean.getFileWebUrl());
					// The file type is worked out again from the URL and is not taken from the
					// JSON; only the URL and description are copied over.
					attachBean.setFileType(CommonUtils
							.getAttachFileType(sourceBean.getFileWebUrl()));
					attachBean.setFileDes(sourceBean.getFileDes());
					list.add(attachBean);
				}
			}
		}
		return list;
	}

	/**
	 * Null when catalogId is empty; otherwise the bean's chapter is filled from catalogTitle, not
	 * from the chapter field.
	 */
	public BookChapterBean getBookChapterBean() {
		BookChapterBean bean = new BookChapterBean();
		if (TextUtils.isEmpty(getCatalogId())) {
			bean = null;
		} else {
			bean.setCatalogId(getCatalogId());
			bean.setChapter(getCatalogTitle());
		}
		return bean;
	}

	public String getCatalogId() {
		return catalogId;
	}

	public String getCatalogTitle() {
		return catalogTitle;
	}

	public String getChapter() {
		return chapter;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDisciplineCode() {
		return disciplineCode;
	}

	public String getDisciplineName() {
		return disciplineName;
	}

	public String getFinishDate() {
		return finishDate;
	}

	public String getGrade() {
		return grade;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getHwkNums() {
		return hwkNums;
	}

	public String getIsDraft() {
		return isDraft;
	}

	/**
	 * Returns the field itself, so changes made by the caller show up in this bean.
	 */
	public ArrayList<TopicBean> getItemList() {
		return itemList;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public int getNohwkNums() {
		return nohwkNums;
	}

	/**
	 * Returns the field itself, so changes made by the caller show up in this bean.
	 */
	public ArrayList<TopicBean> getOptionList() {
		return optionList;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public String getReceipt() {
		return receipt;
	}

	public String getRownum() {
		return rownum;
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

	public String getStudentId() {
		return studentId;
	}

	/**
	 * Both the fill branch and the cached branch return the same list object; the result depends
	 * on which branch runs on the first call.
	 */
	public ArrayList<StudentHomeWorkInfo> getStudentList() {
		// 从各班级/分组的任务信息中汇总学生，并带上班级和分组id
		if (checkedStudentList.size() <= 0 || mTaskCGDList.size() <= 0) {
			// Runs when the cache is empty, or when there are no task entries, in which case the
			// loop adds nothing. Example: two entries with 3 and 2 students give a list of 5.
			for (TaskInfo taskInfo : mTaskCGDList) {
				if (taskInfo.getmTaskUserInfoList() != null) {
					for (StudentHomeWorkInfo studentInfo : taskInfo
							.getmTaskUserInfoList()) {
						// Writes the entry's class and group ids into the student objects
						// themselves, so those objects change inside mTaskCGDList as well.
						studentInfo.setClassId(taskInfo.getClassId());
						studentInfo.setGroupId(taskInfo.getGroupId());
						checkedStudentList.add(studentInfo);
					}
				}
			}
			return checkedStudentList;
		} else {
			return checkedStudentList;
		}

	}

	public String getStudentName() {
		return studentName;
	}

	/**
	 * Each name is followed by a semicolon, so students A and B give "A;B;", and no students give
	 * "". Calling this also fills the student cache through getStudentList.
	 */
	public String getStudentNames() {
		String stuNames = "";
		for (StudentHomeWorkInfo studentInfo : getStudentList()) {
			stuNames += studentInfo.getUserName() + ";";
		}
		return stuNames;
	}

	public List<TaskInfo> getTaskCGDList() {
		return mTaskCGDList;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	/**
	 * Writes the normalized string back into taskType before mapping it, so this getter also
	 * changes the field; the int it returns comes from HomeWorkConfig.
	 */
	public int getTaskType() {
		taskType = CommonUtils.nullToString(taskType);
		return HomeWorkConfig.getHomeWorkType(taskType);
	}

	/**
	 * Builds a new bean on each call from the discipline and grade fields, so changes to it do not
	 * reach this object.
	 */
	public TeacherClassInfoBean getTeacherDisciplineBean() {
		return new TeacherClassInfoBean(disciplineCode, disciplineName, grade,
				gradeName);
	}

	public String getTitle() {
		return title;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public String getUnit() {
		return unit;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isExpend() {
		return expend;
	}

	public void setAppType(String appType) {
		this.appType = appType;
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

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDisciplineCode(String disciplineCode) {
		this.disciplineCode = disciplineCode;
	}

	public void setDisciplineName(String disciplineName) {
		this.disciplineName = disciplineName;
	}

	public void setExpend(boolean expend) {
		this.expend = expend;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setHwkNums(int hwkNums) {
		this.hwkNums = hwkNums;
	}

	public void setIsDraft(String isDraft) {
		this.isDraft = isDraft;
	}

	public void setItemList(ArrayList<TopicBean> itemList) {
		this.itemList = itemList;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setNohwkNums(int nohwkNums) {
		this.nohwkNums = nohwkNums;
	}

	public void setOptionList(ArrayList<TopicBean> optionList) {
		this.optionList = optionList;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setReceipt(String receipt) {
		this.receipt = receipt;
	}

	public void setRownum(String rownum) {
		this.rownum = rownum;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * One class or group that the task was sent to, with that entry's students.
	 */
	public static class TaskInfo implements Serializable {

		private static final long serialVersionUID = -7136885979832573595L;
		private String classId;
		private String disciplineCode;
		private String groupId;
		private String taskId;
		/**
		 * The JSON key taskUserInfoList fills this list; getStudentList in the outer class stamps
		 * classId and groupId onto each student.
		 */
		@SerializedName("taskUserInfoList")
		private List<StudentHomeWorkInfo> mTaskUserInfoList = new ArrayList<StudentHomeWorkInfo>();

		public String getClassId() {
			return classId;
		}

		public String getDisciplineCode() {
			return disciplineCode;
		}

		public String getGroupId() {
			return groupId;
		}

		public String getTaskId() {
			return taskId;
		}

		public List<StudentHomeWorkInfo> getmTaskUserInfoList() {
			return mTaskUserInfoList;
		}

		public void setClassId(String classId) {
			this.classId = classId;
		}

		public void setDisciplineCode(String disciplineCode) {
			this.disciplineCode = disciplineCode;
		}

		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}

		public void setTaskId(String taskId) {
			this.taskId = taskId;
		}

		public void setmTaskUserInfoList(List<StudentHomeWorkInfo> mTaskUserInfoList) {
			this.mTaskUserInfoList = mTaskUserInfoList;
		}

	}
}
