/*
 * Holds the whole profile of the signed-in user as one serializable object. It covers identity and
 * token, contact details with their binding states, and school and class placement. It also has
 * role-specific lists of parents, children, taught classes, grades and linked accounts. Every
 * string and list starts empty, so a fresh instance has no null fields. Setters exist only for the
 * token, email and mobile with their statuses, signature, avatar, nickname, sex and type; every
 * other field changes only when a new object is parsed.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户的资料，即登录和 user/queryUserInfoById 的整个应答。以 JSON 存在 UserSharedPreferences 中；
 * 未登录时是 new UserModule()，各字段为空串、各列表为空。
 */
public class UserModule implements Serializable {

	private static final long serialVersionUID = 3419562276160942317L;

	// 用户id
	private String userId = "";
	// 登录令牌，请求签名用
	private String token = "";
	// 姓名
	private String userName = "";
	// 账号
	private String userCode = "";
	// teacher/student/parent/unKnow
	private String userType = "";
	// "1" 主账号，"2" 关联账号
	private String userLevel = "";
	// 性别
	private String userSex = "";
	// 昵称
	private String userEngName = "";
	// 个性签名
	private String signature = "";
	// 头像
	private String logoUrl = "";
	// 手机号
	private String mobile = "";
	// 手机绑定状态："1" 已绑定
	private String mobileStatus = "";
	// 邮箱
	private String email = "";
	// 邮箱绑定状态："-1" 未绑定，"0" 待验证，"1" 已验证
	private String emailStatus = "";
	// 学校id
	private String schoolId = "";
	// 学校编码
	private String schoolCode = "";
	// 学校名称
	private String schoolName = "";
	// 年级（学生）
	private String grade = "";
	// 年级名称（学生）
	private String gradeName = "";
	// 班级id（学生）
	private String classId = "";
	// 班级名称（学生）
	private String className = "";
	// 职称（教师）
	private String rankName = "";
	// 主账号id（关联账号）
	private String fatherId = "";
	// 主账号姓名（关联账号）
	private String fatherName = "";
	// 主账号头像（关联账号）
	private String fatherLogoUrl = "";
	// 绑定的家长（学生）
	private List<ParentsInfo> parentsInfoList = new ArrayList<ParentsInfo>();
	// 绑定的孩子（家长）
	private List<StudentsInfo> studentsInfoList = new ArrayList<StudentsInfo>();
	// 任教的班级学科（教师）
	private List<TeacherClassInfoBean> teacherClassInfo = new ArrayList<TeacherClassInfoBean>();
	// 任教的班级（教师）
	private List<ClassBean> teacherClassList = new ArrayList<ClassBean>();
	// 任教的年级（教师）
	private List<GradeBean> teacherGradeList = new ArrayList<GradeBean>();
	// 关联账号（主账号）
	private List<LinkedAccount> linkedAccountList = new ArrayList<LinkedAccount>();

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public String getEmail() {
		return email;
	}

	public String getEmailStatus() {
		return emailStatus;
	}

	public String getFatherId() {
		return fatherId;
	}

	public String getFatherLogoUrl() {
		return fatherLogoUrl;
	}

	public String getFatherName() {
		return fatherName;
	}

	public String getGrade() {
		return grade;
	}

	public String getGradeName() {
		return gradeName;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries changes this
	 * profile directly.
	 */
	public List<LinkedAccount> getLinkedAccountList() {
		return linkedAccountList;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMobileStatus() {
		return mobileStatus;
	}

	/**
	 * Returns the stored list itself; on a new instance it is an empty list, never null.
	 */
	public List<ParentsInfo> getParentsInfoList() {
		return parentsInfoList;
	}

	public String getRankName() {
		return rankName;
	}

	public String getSchoolCode() {
		return schoolCode;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getSignature() {
		return signature;
	}

	public List<StudentsInfo> getStudentsInfoList() {
		return studentsInfoList;
	}

	/**
	 * TeacherClassInfoBean compares only grade and subject code, so contains or indexOf on this
	 * list also matches an entry from another class teaching the same subject.
	 */
	public List<TeacherClassInfoBean> getTeacherClassInfo() {
		return teacherClassInfo;
	}

	public List<ClassBean> getTeacherClassList() {
		return teacherClassList;
	}

	public List<GradeBean> getTeacherGradeList() {
		return teacherGradeList;
	}

	/**
	 * An empty string here means the profile has no signed-in session, as in a new instance.
	 */
	public String getToken() {
		return token;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getUserEngName() {
		return userEngName;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * The value is compared as text: "1" for a main account, "2" for a linked one, in which case
	 * the father fields describe the main account.
	 */
	public String getUserLevel() {
		return userLevel;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserSex() {
		return userSex;
	}

	public String getUserType() {
		return userType;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Takes the same text codes as the field ("-1", "0" or "1"); update it together with setEmail
	 * so the address and its state agree.
	 */
	public void setEmailStatus(String emailStatus) {
		this.emailStatus = emailStatus;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Takes the same text code as the field, "1" for bound; update it together with setMobile so
	 * the number and its state agree.
	 */
	public void setMobileStatus(String mobileStatus) {
		this.mobileStatus = mobileStatus;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * Replaces only the token and leaves every other field as it is, so a new token can be stored
	 * without parsing the profile again.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public void setUserEngName(String userEngName) {
		this.userEngName = userEngName;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	/**
	 * The value is compared with constants elsewhere, for example UserBeanFactory.Student in
	 * DiscoveryOralEvaluationFragment, so a string outside those constants matches no role.
	 */
	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * 绑定的一位家长。
	 */
	public static class ParentsInfo implements Serializable {

		private static final long serialVersionUID = -6120533713090472581L;

		private String userId = "";
		private String userCode = "";
		private String userName = "";
		/**
		 * Relation text as sent by the server, returned unchanged by getRelationShip.
		 */
		private String relationShip = "";

		public String getRelationShip() {
			return relationShip;
		}

		public String getUserCode() {
			return userCode;
		}

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}
	}

	/**
	 * 绑定的一个孩子。
	 */
	public static class StudentsInfo implements Serializable {

		private static final long serialVersionUID = 4780266342717004316L;

		private String userId = "";
		private String userCode = "";
		private String userName = "";
		/**
		 * Same four fields as ParentsInfo; here the relation describes the child's link to the
		 * parent account.
		 */
		private String relationShip = "";

		public String getRelationShip() {
			return relationShip;
		}

		public String getUserCode() {
			return userCode;
		}

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}
	}

	/**
	 * 一个关联账号。
	 */
	public static class LinkedAccount implements Serializable {

		private static final long serialVersionUID = -1939016418340372256L;

		/**
		 * Unlike the other nested types, LinkedAccount has setters, so its entries can be built or
		 * edited on the client.
		 */
		private String linkedUserId = "";
		private String linkedUserName = "";
		private String linkedLogoUrl = "";

		public String getLinkedLogoUrl() {
			return linkedLogoUrl;
		}

		public String getLinkedUserId() {
			return linkedUserId;
		}

		public String getLinkedUserName() {
			return linkedUserName;
		}

		public void setLinkedLogoUrl(String linkedLogoUrl) {
			this.linkedLogoUrl = linkedLogoUrl;
		}

		public void setLinkedUserId(String linkedUserId) {
			this.linkedUserId = linkedUserId;
		}

		public void setLinkedUserName(String linkedUserName) {
			this.linkedUserName = linkedUserName;
		}
	}
}
