/*
 * Turns the arguments of each server call into a string-keyed parameter map, one static method per
 * call, with the endpoint path noted beside it. Most methods only build the map through params,
 * which pairs keys with values and runs each value through CommonUtils.nullToString, and leave
 * sending to the caller. A few overloads that take a Context or Activity send at once through
 * post, which joins ApplicationHttpHostHeader with a relative path and hands the map to HttpHelper
 * as a POST, with the caller waiting for the reply text. The two static address fields are shared
 * by every request and need to be set before anything is sent or a URL is built.
 */
package com.cloud.classroom.http;

import android.app.Activity;
import android.content.Context;

import com.cloud.classroom.utils.CommonUtils;

import java.util.HashMap;

/**
 * 接口地址及各接口的请求参数。
 * 每个参数按调用方实际传入的值命名，键名与参数名相同；同步接口直接返回服务器应答字符串。
 */
public class GetWebData {

	// 服务器地址，由ClassRoomApplication设置，例如 "http://api.classroom.example/"
	public static String HttpHeader = "";
	// 接口地址 = HttpHeader + "api/"
	public static String ApplicationHttpHostHeader = "";

	/**
	 * 建一个参数表，参数按 键,值,键,值... 成对给出，null值写成空串。
	 */
	private static HashMap<String, String> params(String... keyValues) {
		// A new map is made on every call, so a caller may add or overwrite entries, as
		// updatePublishHomeWork does, without touching any other request.
		HashMap<String, String> map = new HashMap<String, String>();
		// Walks the arguments two at a time. The test i + 1 < length stops before a trailing key
		// with no value, so an odd count drops the last key: ("a", "1", "b") gives {a=1}. With no
		// arguments the loop never runs and the map comes back empty.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			// Only values go through nullToString; keys are stored as given. A key repeated later
			// in the list replaces the earlier value, because HashMap.put overwrites it.
			map.put(keyValues[i], CommonUtils.nullToString(keyValues[i + 1]));
		}
		return map;
	}

	/**
	 * 同步POST请求，返回应答字符串（失败为空串）。
	 */
	private static String post(Context context, String path, HashMap<String, String> params) {
		// The path is appended with no separator, so ApplicationHttpHostHeader has to end with a
		// slash. For "auth/quickLogin" the URL is the host header followed directly by that text.
		// While the header is still empty, the request goes to the bare relative path.
		return HttpHelper.doRequestForString(context, ApplicationHttpHostHeader + path, HttpHelper.HTTP_POST, params);
	}

	// ---------------------------------------------------------------- 登录、注册、账号

	/** 账号密码登录 auth/login */
	public static HashMap<String, String> UserLogin(String account, String password) {
		// Only builds the map. Every builder here that takes no Context works this way, and the
		// caller posts the map to the path in its doc comment.
		return params("account", account, "password", password);
	}

	/** 天翼登录 auth/login */
	public static HashMap<String, String> TianYiUserLogin(String ssoToken, String deviceToken, String type) {
		// Goes to the same path as UserLogin but with a different key set, so nothing in this
		// class tells the two apart except which keys the map holds.
		return params("ssoToken", ssoToken, "deviceToken", deviceToken, "type", type);
	}

	/** 快速登录（切换到关联账号） auth/quickLogin */
	public static HashMap<String, String> UserQuickLogin(String account, String password, String linkedUserId) {
		// This key set is the single source for the synchronous overload below, so a key added or
		// renamed here is sent by both forms.
		return params("account", account, "password", password, "linkedUserId", linkedUserId);
	}

	/** 快速登录，同步，返回应答 */
	public static String UserQuickLogin(Context context, String account, String password, String linkedUserId) {
		// Builds through the three-argument overload, so both forms send identical keys, then
		// posts at once and returns whatever post returns.
		return post(context, "auth/quickLogin", UserQuickLogin(account, password, linkedUserId));
	}

	/** 手机注册 auth/mobileRegister；code是用户输入的短信验证码，identifier是获取验证码时服务器返回的标识 */
	public static HashMap<String, String> registUserByPhone(String userName, String mobile, String password,
			String inviteCode, String code, String identifier) {
		// All six keys are always present. A missing inviteCode is sent as an empty string rather
		// than being left out of the map.
		return params("userName", userName, "mobile", mobile, "password", password, "inviteCode", inviteCode,
				"code", code, "identifier", identifier);
	}

	/** 第三方登录 auth/thirdRegister */
	public static HashMap<String, String> thirdRegister(String platform, String accessToken, String openId) {
		// This overload and the next share a name and take only Strings, so Java picks one by
		// argument count: three arguments log in, four register. The argument order also differs,
		// with platform first here and openId first below, so calling the wrong one places values
		// under the wrong keys without any error.
		return params("platform", platform, "accessToken", accessToken, "openId", openId);
	}

	/** 第三方注册 auth/thirdRegister */
	public static HashMap<String, String> thirdRegister(String openId, String platform, String nickName, String portraitUri) {
		// The four-argument form adds nickName and portraitUri to the two identity values, still
		// under the same endpoint name as the login form.
		return params("openId", openId, "platform", platform, "nickName", nickName, "portraitUri", portraitUri);
	}

	/** 选择角色 auth/chooseRole，role为teacher/student/parent */
	public static HashMap<String, String> chooseRole(String userId, String role, String status) {
		// role and status are passed through as text; no check against the allowed role names is
		// made here.
		return params("userId", userId, "role", role, "status", status);
	}

	/** 获取短信验证码 sms/getCode，type为reset/register/binding/cancel */
	public static HashMap<String, String> getSMSCode(String mobile, String userId, String type) {
		// type is passed through unchecked, so a value outside the listed ones still reaches the
		// server as given.
		return params("mobile", mobile, "userId", userId, "type", type);
	}

	/** 通过手机重置密码 auth/resetPwdByMobile */
	public static HashMap<String, String> resetPassword(String userId, String mobile, String password) {
		return params("userId", userId, "mobile", mobile, "password", password);
	}

	/** 手机找回密码时校验验证码 auth/mobileGetPwd */
	public static HashMap<String, String> mobileGetPwd(String mobile, String code, String identifier, String type) {
		// The identifier returned when the code was requested is sent back alongside code,
		// together with type, so all of them come from the caller's own state.
		return params("mobile", mobile, "code", code, "identifier", identifier, "type", type);
	}

	/** 绑定手机 auth/mobileActive */
	public static HashMap<String, String> mobilePhoneActive(String userId, String mobile, String code,
			String identifier, String type) {
		// mobilePhoneActive and mobileCancel build identical five-key maps; only the endpoint the
		// caller posts to tells binding from unbinding.
		return params("userId", userId, "mobile", mobile, "code", code, "identifier", identifier, "type", type);
	}

	/** 解绑手机 auth/mobileCancel */
	public static HashMap<String, String> mobileCancel(String userId, String mobile, String code,
			String identifier, String type) {
		return params("userId", userId, "mobile", mobile, "code", code, "identifier", identifier, "type", type);
	}

	/** 绑定邮箱 auth/emailActive */
	public static HashMap<String, String> bindEmail(String userId, String email) {
		return params("userId", userId, "email", email);
	}

	/** 邮箱找回密码 auth/findMyPwdByEmail */
	public static HashMap<String, String> findPasswordByEmail(String email) {
		// Single-key request; a null email becomes an empty string and is still sent.
		return params("email", email);
	}

	/** 解绑邮箱 auth/cancelActivedEmail */
	public static HashMap<String, String> unbindEmail(String userId) {
		return params("userId", userId);
	}

	/** 学生绑定家长 auth/studentBindParent，bindAccount/bindPassword为家长的账号密码 */
	public static HashMap<String, String> studentBindParent(String userId, String bindAccount, String bindPassword,
			String relationShip) {
		// Keys match parentBindStudent exactly. The two methods differ only in which endpoint the
		// caller posts to, so the direction of the binding is carried by the path alone.
		return params("userId", userId, "bindAccount", bindAccount, "bindPassword", bindPassword,
				"relationShip", relationShip);
	}

	/** 家长绑定学生 auth/parentBindStudent，bindAccount/bindPassword为学生的账号密码 */
	public static HashMap<String, String> parentBindStudent(String userId, String bindAccount, String bindPassword,
			String relationShip) {
		return params("userId", userId, "bindAccount", bindAccount, "bindPassword", bindPassword,
				"relationShip", relationShip);
	}

	/** 解除绑定 auth/cancelBinding */
	public static HashMap<String, String> cancelBindStudent(String userId, String bindUserId) {
		// bindUserId names the other side of the binding; the map does not say which role each id
		// holds.
		return params("userId", userId, "bindUserId", bindUserId);
	}

	/** 修改密码 user/modifyPwd */
	public static HashMap<String, String> changePassword(String userId, String oldPassword, String newPassword) {
		// Both passwords travel as ordinary map values, handled by nullToString like any other
		// field.
		return params("userId", userId, "oldPassword", oldPassword, "newPassword", newPassword);
	}

	// ---------------------------------------------------------------- 用户信息

	/** 用户信息 user/queryUserInfoById */
	public static HashMap<String, String> getUserInfo(String userId) {
		// Shared with the synchronous overload below, which posts this same map to
		// user/queryUserInfoById.
		return params("userId", userId);
	}

	/** 用户信息，同步，返回应答 */
	public static String getUserInfo(Context context, String userId) {
		return post(context, "user/queryUserInfoById", getUserInfo(userId));
	}

	/** 修改个人信息 user/modifyPersonalInfo，键由调用方给出 */
	public static HashMap<String, String> commitEditUserInfo(HashMap<String, String> info) {
		// Copies the caller's map into a new HashMap, so later changes to either map do not reach
		// the other. Unlike every other builder, the values skip nullToString, so a null value
		// stays null. A null info makes the HashMap constructor throw NullPointerException.
		return new HashMap<String, String>(info);
	}

	/** 更新头像 user/updateHeadLogo，同步，返回应答 */
	public static String updateHeadLogo(Context context, String userId, String logoUrl) {
		// The map is built inline, so there is no separate builder for this path; a null logoUrl
		// is sent as an empty string.
		return post(context, "user/updateHeadLogo", params("userId", userId, "logoUrl", logoUrl));
	}

	/** 保存推送标识 user/savePushUserToken，同步，返回应答 */
	public static String savePushUserToken(Context context, String userId, String pushToken) {
		// A null pushToken is sent as an empty string, so the key is present even when there is no
		// token.
		return post(context, "user/savePushUserToken", params("userId", userId, "pushToken", pushToken));
	}

	/** 首页各模块的新消息数 home/getHomeModleNumber，同步，返回应答 */
	public static String getHomeModleNumberMessage(Context context, String userId, String schoolCode) {
		// Both values go through nullToString, so a missing schoolCode still appears in the
		// request as an empty string.
		return post(context, "home/getHomeModleNumber", params("userId", userId, "schoolCode", schoolCode));
	}

	/** 版本更新 app/updateAppStatus，同步，返回应答 */
	public static String updateAppStatus(Activity activity, String appCode) {
		// The Activity is handed to post as its Context argument; any Context would produce the
		// same request.
		return post(activity, "app/updateAppStatus", params("appCode", appCode));
	}

	/** 关于我们页面地址（WebViewActivity会在后面接"&参数"） */
	public static String getAboutMeUrl(Context context) {
		// Built from HttpHeader, not ApplicationHttpHostHeader, so the URL has no api/ segment.
		// While HttpHeader is still empty, the result is the relative text files/about.html?r=1.
		return HttpHeader + "files/about.html?r=1";
	}

	/** 家长列表 user/queryParentsByStudentId */
	public static HashMap<String, String> getBindParents(String studentId) {
		// getBindParents and getBindStudents each send one id; the key name tells the server which
		// side the id belongs to.
		return params("studentId", studentId);
	}

	/** 孩子列表 user/queryStudentsByParentId */
	public static HashMap<String, String> getBindStudents(String parentId) {
		return params("parentId", parentId);
	}

	/** 课程表 user/getUserCourse */
	public static HashMap<String, String> getUserCourse(String userId) {
		// One-key map; the same userId key is used by querySignInfo and sign, so only the endpoint
		// separates reading from writing.
		return params("userId", userId);
	}

	/** 保存课程表 user/saveUserCourse，courseInfo为ClassSheduleBean列表的JSON */
	public static HashMap<String, String> commitCourseTable(String userId, String courseInfo) {
		// courseInfo is one text value holding the whole table; the map has no per-row keys.
		return params("userId", userId, "courseInfo", courseInfo);
	}

	/** 签到信息 user/querySignInfo */
	public static HashMap<String, String> querySignInfo(String userId) {
		return params("userId", userId);
	}

	/** 签到 user/sign */
	public static HashMap<String, String> sign(String userId) {
		return params("userId", userId);
	}

	/** 意见反馈 user/feedback */
	public static HashMap<String, String> feedback(String userId, String content, String appCode, String phoneInfo) {
		// phoneInfo and appCode are passed through as the caller gives them; nothing about the
		// device is read here.
		return params("userId", userId, "content", content, "appCode", appCode, "phoneInfo", phoneInfo);
	}

	/** 视频播放进度 user/getUserVideoPlayData（读取时后两项为空） */
	public static HashMap<String, String> getUserVideoPlayData(String userId, String videoId, String onlineTime,
			String playFlag) {
		// The read and save builders produce the same four keys. If the caller passes null for
		// onlineTime and playFlag on a read, they become empty strings rather than being dropped.
		return params("userId", userId, "videoId", videoId, "onlineTime", onlineTime, "playFlag", playFlag);
	}

	/** 保存视频播放进度 user/saveUserVideoPlayData */
	public static HashMap<String, String> saveUserVideoPlayData(String userId, String videoId, String onlineTime,
			String playFlag) {
		return params("userId", userId, "videoId", videoId, "onlineTime", onlineTime, "playFlag", playFlag);
	}

	/** 班级学生 user/getStudentsByClassId */
	public static HashMap<String, String> getClassStudent(String classId) {
		// getClassStudent and getClassGroupStudent each send a single id, class or group, under
		// its own key.
		return params("classId", classId);
	}

	/** 小组学生 user/getStudentsByGroupId */
	public static HashMap<String, String> getClassGroupStudent(String groupId) {
		return params("groupId", groupId);
	}

	/** 班级小组 user/getGroups */
	public static HashMap<String, String> getClassGroup(String classId, String userId) {
		return params("classId", classId, "userId", userId);
	}

	/** 学生的学科 user/queryDicGroupByStu */
	public static HashMap<String, String> queryDicGroupByStu(String studentId) {
		return params("studentId", studentId);
	}

	/** 老师的班级、小组及学生 user/queryStudentsByTeacherId */
	public static HashMap<String, String> queryStudentsByTeacherId(String userId, String grade, String disciplineCode) {
		// grade and disciplineCode are plain text; no value is filled in for them when null beyond
		// the empty string.
		return params("userId", userId, "grade", grade, "disciplineCode", disciplineCode);
	}

	/** 通知接收人 user/queryStudentsByTeacherId、publish/getParentsByTeacherId、publish/getTeachersByParentId、publish/getTeachersListByStudentId */
	public static HashMap<String, String> getGroupClassInfo(String userId, String userType, String targetType) {
		// One builder serves four endpoints. The caller chooses the path, while userType and
		// targetType go as ordinary values.
		return params("userId", userId, "userType", userType, "targetType", targetType);
	}

	// ---------------------------------------------------------------- 字典、首页、资源、订单

	/** 字典 dic/getTypeList */
	public static HashMap<String, String> getDictionary(String typeId) {
		return params("typeId", typeId);
	}

	/** 首页数据 home/getHomeDataList */
	public static HashMap<String, String> getHomeDataList(String userId, String productType, String municipalityCode,
			String provinceCode, String areaCode, String showAll, String grade, String pageSize, String pageNumber) {
		// All nine values are strings, pageSize and pageNumber included, so callers convert paging
		// numbers themselves, unlike getProductSourceList, which takes pageSize as an int.
		return params("userId", userId, "productType", productType, "municipalityCode", municipalityCode,
				"provinceCode", provinceCode, "areaCode", areaCode, "showAll", showAll, "grade", grade,
				"pageSize", pageSize, "pageNumber", pageNumber);
	}

	/** 发现 home/getFindDataList */
	public static HashMap<String, String> getDiscoveryDataList(String keyword, String pageNumber, String pageSize) {
		// keyword may be empty; nullToString makes a null keyword an empty string, and the key is
		// still sent.
		return params("keyword", keyword, "pageNumber", pageNumber, "pageSize", pageSize);
	}

	/** 热词 home/getHotWordList */
	public static HashMap<String, String> getThermalThesaurusList() {
		// Called with no arguments, params returns an empty map, so the request carries no
		// parameters.
		return params();
	}

	/** 分类 source/getTypeList */
	public static HashMap<String, String> getDoubleListCategory(String productType, String subject, String version,
			String type) {
		return params("productType", productType, "subject", subject, "version", version, "type", type);
	}

	/** 资源搜索 source/productList */
	public static HashMap<String, String> getProductSourceList(String userId, String productType, String sourceType,
			String stageId, String versionId, String sortField, String orderField, String pageNumber, String keyword,
			String grade, int pageSize, String subjectId) {
		// pageSize is the only int here. String.valueOf turns it into text before params, so it is
		// never empty: 20 is sent as "20" and 0 as "0".
		return params("userId", userId, "productType", productType, "sourceType", sourceType, "stageId", stageId,
				"versionId", versionId, "sortField", sortField, "orderField", orderField, "pageNumber", pageNumber,
				"keyword", keyword, "grade", grade, "pageSize", String.valueOf(pageSize), "subjectId", subjectId);
	}

	/** 子资源 source/productSubList */
	public static HashMap<String, String> getSubSourceList(String userId, String productId, String isEval) {
		return params("userId", userId, "productId", productId, "isEval", isEval);
	}

	/** 推荐资源 source/productRecommendList */
	public static HashMap<String, String> productRecommendList(String sourceType, String sourceId, String pageNumber,
			String pageSize) {
		return params("sourceType", sourceType, "sourceId", sourceId, "pageNumber", pageNumber, "pageSize", pageSize);
	}

	/** 资源详情 source/productDetail */
	public static HashMap<String, String> productDetail(String userId, String productId) {
		return params("userId", userId, "productId", productId);
	}

	/** 资源评论 source/getProductCommentList */
	public static HashMap<String, String> queryCommentListByProductId(String productId, String pageNumber) {
		// pageNumber is text; with no pageSize key the page size is left to the server.
		return params("productId", productId, "pageNumber", pageNumber);
	}

	/** 发表评论 source/addComment */
	public static HashMap<String, String> addProductComment(String userId, String productId, String starNum,
			String content) {
		// starNum is text, and no range check is made here, so whatever the caller passes is sent.
		return params("userId", userId, "productId", productId, "starNum", starNum, "content", content);
	}

	/** 收藏、取消收藏 source/saveCollect、source/deleteCollect */
	public static HashMap<String, String> collectResource(String userId, String productId, String productType,
			String sourceType) {
		// Saving and deleting a collection use the same four keys; the endpoint alone picks the
		// action.
		return params("userId", userId, "productId", productId, "productType", productType, "sourceType", sourceType);
	}

	/** 我的收藏 source/myCollectList */
	public static HashMap<String, String> getMyProductResourceList(String userId, String productType,
			String pageNumber, String pageSize) {
		return params("userId", userId, "productType", productType, "pageNumber", pageNumber, "pageSize", pageSize);
	}

	/** 精品 source/getBoutiqueList */
	public static HashMap<String, String> getBoutiqueList(String productId, String classId, String studentId,
			String subjectId, String versionId, String moduleId, int excellenceType) {
		// excellenceType is converted with String.valueOf, so it is always sent as a number and
		// never blank.
		return params("productId", productId, "classId", classId, "studentId", studentId, "subjectId", subjectId,
				"versionId", versionId, "moduleId", moduleId, "excellenceType", String.valueOf(excellenceType));
	}

	/** 绘本 source/getReadingInfo */
	public static HashMap<String, String> getReadingBook(String userId, String bookId) {
		return params("userId", userId, "bookId", bookId);
	}

	/** 电子书音频 source/getEbookSoundList */
	public static HashMap<String, String> getPdfBookSoundList(String docId) {
		return params("docId", docId);
	}

	/** 作业用的课本 source/sourceList */
	public static HashMap<String, String> getCourseTeachingResources(String userId, String grade,
			String disciplineCode, String type) {
		// type is passed as text, and the map does not check it against anything.
		return params("userId", userId, "grade", grade, "disciplineCode", disciplineCode, "type", type);
	}

	/** 拓展书目 book/getBookRecommend */
	public static HashMap<String, String> getExpandBook(String stage, String subject, String version,
			String textbookId, String pageSize, String pageNumber, String keyword) {
		// Seven string values, paging included as text; any of them left null is sent as an empty
		// string.
		return params("stage", stage, "subject", subject, "version", version, "textbookId", textbookId,
				"pageSize", pageSize, "pageNumber", pageNumber, "keyword", keyword);
	}

	/** 课本筛选条件 book/getScreeningConditions */
	public static HashMap<String, String> getTextBookCategoryList(String productId) {
		return params("productId", productId);
	}

	/** 课本章节 book/chapterList */
	public static HashMap<String, String> getTextBookChapterList(String productId, String month, String userId,
			String classId) {
		// month is passed as text; no date parsing happens here.
		return params("productId", productId, "month", month, "userId", userId, "classId", classId);
	}

	/** 课本列表 book/bookList */
	public static HashMap<String, String> getTextBookList(String bookType, String subject, String paperType,
			String grade, String semester, String pageNumber, String isHot, String pageSize, String sortType) {
		return params("bookType", bookType, "subject", subject, "paperType", paperType, "grade", grade,
				"semester", semester, "pageNumber", pageNumber, "isHot", isHot, "pageSize", pageSize,
				"sortType", sortType);
	}

	/** 下单 order/createOrderInfo */
	public static HashMap<String, String> createOrderInfo(String userId, String productId) {
		return params("userId", userId, "productId", productId);
	}

	/** 我的订单 order/queryUserOrderInfo，lastOrderId为已加载的最后一个订单id（第一页为空） */
	public static HashMap<String, String> queryUserOrderInfo(String userId, String lastOrderId, String pageSize) {
		// Paging goes by cursor: the id of the last order already shown is sent, and pageSize says
		// how many more to return.
		return params("userId", userId, "lastOrderId", lastOrderId, "pageSize", pageSize);
	}

	// ---------------------------------------------------------------- 作业

	/** 课本章节 task/catalogList */
	public static HashMap<String, String> getChapterList(String sourceId, String grade, String sourceType,
			String catalogId) {
		return params("sourceId", sourceId, "grade", grade, "sourceType", sourceType, "catalogId", catalogId);
	}

	/** 发布作业 task/saveTask；isDraft "1"草稿，"0"发布 */
	public static HashMap<String, String> publishHomeWork(String userId, String grade, String title, String sourceId,
			String catalogId, String content, String disciplineCode, String studentIds, String classIds,
			String groupIds, String isDraft, String attachUrl, String publisherId, String receipt, String finishDate,
			int taskType) {
		// Sixteen values. taskType is the only int and goes through String.valueOf; all the others
		// pass through nullToString. studentIds, classIds and groupIds are each one text value, so
		// the caller joins any list.
		return params("userId", userId, "grade", grade, "title", title, "sourceId", sourceId, "catalogId", catalogId,
				"content", content, "disciplineCode", disciplineCode, "studentIds", studentIds, "classIds", classIds,
				"groupIds", groupIds, "isDraft", isDraft, "attachUrl", attachUrl, "publisherId", publisherId,
				"receipt", receipt, "finishDate", finishDate, "taskType", String.valueOf(taskType));
	}

	/** 修改作业 task/updateTask */
	public static HashMap<String, String> updatePublishHomeWork(String taskId, String userId, String grade,
			String title, String sourceId, String catalogId, String content, String disciplineCode,
			String studentIds, String classIds, String groupIds, String isDraft, String attachUrl,
			String publisherId, String receipt, String finishDate, int taskType) {
		// Reuses publishHomeWork so the create and update key sets stay identical. The map it
		// returns is new, so adding to it here has no side effects.
		HashMap<String, String> map = publishHomeWork(userId, grade, title, sourceId, catalogId, content,
				disciplineCode, studentIds, classIds, groupIds, isDraft, attachUrl, publisherId, receipt, finishDate,
				taskType);
		// taskId is added by hand because params is not called again, and nullToString keeps the
		// same null handling as every other value. publishHomeWork has no taskId key, so nothing
		// is overwritten.
		map.put("taskId", CommonUtils.nullToString(taskId));
		return map;
	}

	/** 删除作业 task/deleteTask */
	public static HashMap<String, String> deletePublishTask(String taskId, String userId) {
		return params("taskId", taskId, "userId", userId);
	}

	/** 撤回作业 task/updateTaskIsDraft */
	public static HashMap<String, String> updatePublishTaskState(String userId, String taskId, String classId) {
		return params("userId", userId, "taskId", taskId, "classId", classId);
	}

	/** 老师发布的作业 task/taskList；searchDate为"yyyy-MM-dd" */
	public static HashMap<String, String> getPublishTaskList(String userId, String classId, String pageNumber,
			String pageSize, String searchDate, String publisherId) {
		// searchDate is passed through unchecked, so text in any other format reaches the server
		// as given.
		return params("userId", userId, "classId", classId, "pageNumber", pageNumber, "pageSize", pageSize,
				"searchDate", searchDate, "publisherId", publisherId);
	}

	/** 作业列表 task/taskList */
	public static HashMap<String, String> getpublishTaskList(String userId, String productId, String pageNumber,
			String pageSize, String classId, String bookVersion, String gradeName, String gradeId, String subId) {
		// Uses the same task/taskList path as getPublishTaskList, and the two names differ only in
		// the case of the p. They share only userId, classId, pageNumber and pageSize, so check a
		// call against the key set it needs.
		return params("userId", userId, "productId", productId, "pageNumber", pageNumber, "pageSize", pageSize,
				"classId", classId, "bookVersion", bookVersion, "gradeName", gradeName, "gradeId", gradeId,
				"subId", subId);
	}

	/** 作业详情 task/taskDetail */
	public static HashMap<String, String> getPublishTaskDetail(String taskId, String userId, String orgCode) {
		// orgCode is sent alongside the task and user ids; a null one becomes an empty string.
		return params("taskId", taskId, "userId", userId, "orgCode", orgCode);
	}

	/** 客观题统计 task/getTaskResult */
	public static HashMap<String, String> getTaskResult(String taskId, String userId, String classId) {
		return params("taskId", taskId, "userId", userId, "classId", classId);
	}

	/** 完成作业的人数 task/getStudentIsDoHmwk */
	public static HashMap<String, String> getStudentIsDoHmwk(Activity activity, String taskId, String userId) {
		return params("taskId", taskId, "userId", userId);
	}

	/** 收到作业的班级、小组 task/getTaskClassGroupList */
	public static HashMap<String, String> getTaskClassGroupList(String taskId, String disciplineCode) {
		return params("taskId", taskId, "disciplineCode", disciplineCode);
	}

	/** 学生完成情况 task/getStudentTaskList */
	public static HashMap<String, String> teacherLookStudentTaskList(String taskId, String classId, String groupId,
			String disciplineCode) {
		// groupId and classId are both sent; either left null goes as an empty string rather than
		// being omitted.
		return params("taskId", taskId, "classId", classId, "groupId", groupId, "disciplineCode", disciplineCode);
	}

	/** 学生的作业 task/stuTaskList；searchDate为日期或关键字 */
	public static HashMap<String, String> studentLookTaskList(String userId, String productId, String gradeId,
			String gradeName, String subId, String pageNumber, String studentId, String searchDate) {
		// Same eight keys as parentTaskList; the student and parent lists differ only by endpoint.
		return params("userId", userId, "productId", productId, "gradeId", gradeId, "gradeName", gradeName,
				"subId", subId, "pageNumber", pageNumber, "studentId", studentId, "searchDate", searchDate);
	}

	/** 家长查看的作业 task/parentTaskList */
	public static HashMap<String, String> parentTaskList(String userId, String productId, String gradeId,
			String gradeName, String subId, String pageNumber, String studentId, String searchDate) {
		return params("userId", userId, "productId", productId, "gradeId", gradeId, "gradeName", gradeName,
				"subId", subId, "pageNumber", pageNumber, "studentId", studentId, "searchDate", searchDate);
	}

	/** 未完成作业 task/getStudentNoDoHmwkList */
	public static HashMap<String, String> getStudentNoDoHmwkList(String taskId, String classId, String date) {
		// date is passed as text with no format check.
		return params("taskId", taskId, "classId", classId, "date", date);
	}

	/** 答对答错的学生 task/getErrorItemUserList */
	public static HashMap<String, String> getErrorItemUserList(String taskId, String itemId, String classId) {
		return params("taskId", taskId, "itemId", itemId, "classId", classId);
	}

	/** 添加作业题目 task/saveItemOption，itemList为题目JSON数组 */
	public static HashMap<String, String> saveTaskItemOption(String taskId, String itemList) {
		// itemList is one JSON array sent as a single text value; no JSON checking is done here.
		return params("taskId", taskId, "itemList", itemList);
	}

	/** 删除作业题目 task/deleteTaskItemOption */
	public static HashMap<String, String> deleteTaskItemOption(String itemId, String userId, String taskId) {
		// Task question deletion mirrors deleteSurveyTopic, keyed by taskId here and by surveyId
		// there.
		return params("itemId", itemId, "userId", userId, "taskId", taskId);
	}

	/** 添加调查题目 survey/saveItemOption */
	public static HashMap<String, String> saveSurveyItemOption(String surveyId, String itemList) {
		// saveSurveyItemOption mirrors saveTaskItemOption, with surveyId in place of taskId.
		return params("surveyId", surveyId, "itemList", itemList);
	}

	/** 删除调查题目 survey/deleteSurveyItem */
	public static HashMap<String, String> deleteSurveyTopic(String itemId, String userId, String surveyId) {
		return params("itemId", itemId, "userId", userId, "surveyId", surveyId);
	}

	/** 学生的作业记录 record/hwkList；userType为查看者身份 student/parent/teacher */
	public static HashMap<String, String> getHomeWorkDetail(String studentId, String classId, String recordId,
			String taskId, String userType) {
		// userType travels as an ordinary value next to the ids, so the same map shape serves
		// every viewer role.
		return params("studentId", studentId, "classId", classId, "recordId", recordId, "taskId", taskId,
				"userType", userType);
	}

	/** 提交作业 record/savehwkText */
	public static HashMap<String, String> commitStudentHomeWork(String classId, String userId, String sourceId,
			String disciplineCode, String grade, String userName, String taskId, String content, String recordId,
			String attachUrl, String commitState, String index, String authorId, String taskType) {
		// Fourteen string values. taskType is a String here but an int in publishHomeWork, so
		// callers convert it themselves before calling.
		return params("classId", classId, "userId", userId, "sourceId", sourceId, "disciplineCode", disciplineCode,
				"grade", grade, "userName", userName, "taskId", taskId, "content", content, "recordId", recordId,
				"attachUrl", attachUrl, "commitState", commitState, "index", index, "authorId", authorId,
				"taskType", taskType);
	}

	/** 批改作业 record/correct；replyStatus "0"需订正，"1"通过 */
	public static HashMap<String, String> correctingHomeWork(String studentId, String taskId, String recordId,
			String replyContent, String teacherId, String replyStatus, String score, String attachUrl,
			String replyId) {
		// score and replyStatus are text; replyId is still sent as an empty string when null.
		return params("studentId", studentId, "taskId", taskId, "recordId", recordId, "replyContent", replyContent,
				"teacherId", teacherId, "replyStatus", replyStatus, "score", score, "attachUrl", attachUrl,
				"replyId", replyId);
	}

	// ---------------------------------------------------------------- 通知

	/** 发通知 publish/save */
	public static HashMap<String, String> sendNotification(String userId, String title, String content,
			String receiverIds, String attachUrl) {
		// receiverIds is one text value, so the caller joins the recipient ids.
		return params("userId", userId, "title", title, "content", content, "receiverIds", receiverIds,
				"attachUrl", attachUrl);
	}

	/** 发出的通知 publish/getSendList */
	public static HashMap<String, String> getSendNotificationList(String userId, String keyword, String pageNumber,
			String pageSize) {
		// keyword, pageNumber and pageSize are all text; a null keyword becomes an empty string.
		return params("userId", userId, "keyword", keyword, "pageNumber", pageNumber, "pageSize", pageSize);
	}

	/** 收到的通知 publish/getAcceptList */
	public static HashMap<String, String> getAcceptNotificationList(String userId, String pageNumber,
			String pageSize) {
		return params("userId", userId, "pageNumber", pageNumber, "pageSize", pageSize);
	}

	/** 通知的回复 publish/getAcceptReplyList */
	public static HashMap<String, String> getAcceptReplyList(String accpetId, String userId, String pageNumber,
			String pageSize) {
		// The accpetId key is spelled the same way in replyNotification, so changing the spelling
		// in only one place would make the two requests disagree.
		return params("accpetId", accpetId, "userId", userId, "pageNumber", pageNumber, "pageSize", pageSize);
	}

	/** 通知的接收人 publish/getAllAcceptUserList */
	public static HashMap<String, String> getAllAcceptUserList(String notificationId) {
		return params("notificationId", notificationId);
	}

	/** 回复通知 publish/reply */
	public static HashMap<String, String> replyNotification(String content, String userId, String accpetId,
			String attachUrl) {
		return params("content", content, "userId", userId, "accpetId", accpetId, "attachUrl", attachUrl);
	}

	/** 删除通知 publish/deleteChat；type为send或accept */
	public static HashMap<String, String> deleteNotification(String id, String userId, String type) {
		// Whether id refers to a sent or received notice is carried only by the type value; the
		// map does not check the two against each other.
		return params("id", id, "userId", userId, "type", type);
	}

	// ---------------------------------------------------------------- 学习圈

	/** 全部学习圈 circle/getAllCircleList */
	public static HashMap<String, String> getAllCircleList(String userId) {
		return params("userId", userId);
	}

	/** 可分享的学习圈 circle/getShareCircleList */
	public static HashMap<String, String> getShareCircleList(String userId, String circleId, String circleType) {
		// circleType is passed as text next to circleId; either may be empty.
		return params("userId", userId, "circleId", circleId, "circleType", circleType);
	}

	/** 动态 circle/getFriendSendInfoList（myUserId为当前用户）、circle/getFriendSendInfoListByUserId（userId为被查看的用户） */
	public static HashMap<String, String> getFriendSendInfoList(String userId, String pageNumber, String myUserId) {
		// The map is identical for both endpoints, so the path the caller chooses decides whether
		// userId names the viewer or the viewed user.
		return params("userId", userId, "pageNumber", pageNumber, "myUserId", myUserId);
	}

	/** 一条动态及回复 circle/getFriendSendInfoListById */
	public static HashMap<String, String> getFriendSendInfoListById(String circleId, String pageNumber) {
		return params("circleId", circleId, "pageNumber", pageNumber);
	}

	/** 置顶动态 circle/getTopList */
	public static HashMap<String, String> getFriendCircleTopData(String userId) {
		return params("userId", userId);
	}

	/** 回复我的 circle/getFriendReplyMeInfoList */
	public static HashMap<String, String> getFriendReplyMeInfoList(String userId, String pageNumber) {
		return params("userId", userId, "pageNumber", pageNumber);
	}

	/** 发动态 circle/savaFriendSendInfo */
	public static HashMap<String, String> savaFriendSendInfo(String userId, String content, String attachUrl,
			String circleId, String targetId, String shareType) {
		// A null attachUrl, targetId or shareType becomes an empty string, so a plain post and a
		// share build the same six keys.
		return params("userId", userId, "content", content, "attachUrl", attachUrl, "circleId", circleId,
				"targetId", targetId, "shareType", shareType);
	}

	/** 回复动态 circle/savaFriendReplyInfo；friendId为动态id */
	public static HashMap<String, String> savaFriendReplyInfo(String userId, String circleId, String friendId,
			String content, String parentId) {
		// A null parentId is sent as an empty string; whether a reply nests under another one is
		// carried only by that value.
		return params("userId", userId, "circleId", circleId, "friendId", friendId, "content", content,
				"parentId", parentId);
	}

	/** 点赞 circle/savaFriendPraiseInfo；friendId为动态id */
	public static HashMap<String, String> savaFriendPraiseInfo(String userId, String friendId) {
		return params("userId", userId, "friendId", friendId);
	}

	/** 加精 circle/updateEssenceFlag */
	public static HashMap<String, String> updateFriendEssenceFlag(String userId, String circleId, String friendId) {
		// updateFriendEssenceFlag and updateFriendTopFlag build the same three keys; the endpoint
		// alone decides which flag changes.
		return params("userId", userId, "circleId", circleId, "friendId", friendId);
	}

	/** 置顶 circle/updateTopFlag */
	public static HashMap<String, String> updateFriendTopFlag(String userId, String circleId, String friendId) {
		return params("userId", userId, "circleId", circleId, "friendId", friendId);
	}

	/** 删除动态或回复 circle/deleteTie；type为send或reply */
	public static HashMap<String, String> deleteFriendSendInfoById(String userId, String id, String type) {
		// type, send or reply, decides what id refers to; the map does not check that they match.
		return params("userId", userId, "id", id, "type", type);
	}

	/** 关注学习圈 circle/saveFriendFollowInfo；follow "1"关注，"0"取消 */
	public static HashMap<String, String> saveFriendFollowInfo(String userId, String circleId, String follow) {
		// follow is a text flag passed through as given.
		return params("userId", userId, "circleId", circleId, "follow", follow);
	}

	// ---------------------------------------------------------------- 英语测评

	/** 章节句子 english/getEngEvalList */
	public static HashMap<String, String> getSpeecheValuationChapterDetail(String userId, String catalogId) {
		return params("userId", userId, "catalogId", catalogId);
	}

	/** 排行榜 english/getRankingList（不能带type） */
	public static HashMap<String, String> getSpeecheValuationChapterRankingList(String userId, String catalogId,
			String gradeCode, String classId) {
		// The map holds exactly these four keys, so no type key can slip into this request.
		return params("userId", userId, "catalogId", catalogId, "gradeCode", gradeCode, "classId", classId);
	}

	/** 给排行榜上的用户点赞 english/saveEngEvalPraiseNum；userId为被赞的用户，type不为空 */
	public static HashMap<String, String> saveEngEvalPraiseNum(String userId, String catalogId, String type) {
		// type goes through nullToString, so a null type is sent as an empty string rather than
		// being left out.
		return params("userId", userId, "catalogId", catalogId, "type", type);
	}

	/** 保存测评成绩 english/saveEngEval */
	public static HashMap<String, String> saveEngEval(String userId, String bookId, String catalogId,
			String audioUrl, String score) {
		// score is text; the map neither parses nor range-checks it.
		return params("userId", userId, "bookId", bookId, "catalogId", catalogId, "audioUrl", audioUrl,
				"score", score);
	}
}
