/*
 * Loads class and group lists for three uses (sending notifications, publishing homework and
 * viewing homework state) and returns them as GroupAndClassBean lists to one listener. Each
 * request method records its use in groupClassType before posting. praseResoneString reads a list
 * only when both that type and the endpoint path match, because user/queryStudentsByTeacherId
 * serves two uses that read different response fields. Any other combination, or a non-zero code,
 * gives an empty list, and parse errors give resultCode "-1".
 */
package com.cloud.classroom.entry;

import android.app.Activity;
import android.text.TextUtils;

import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetGroupAndClass extends BaseEntry {

	/**
	 * -1 matches no GroupClassType constant. Each request call overwrites this value, so a
	 * response is parsed according to the most recent request made on this instance.
	 */
	private int groupClassType = -1;
	private GetGroupClassBeanListener listener;

	public GetGroupAndClass(Activity activity,
			GetGroupClassBeanListener listener) {
		super(activity);
		this.listener = listener;
	}

	/**
	 * 查看组或班
	 */
	public void getTeacherGroupClassInfo(String teacherUserId,
			String schoolId,
			String pageIndex) {
		
		// This is the same endpoint as the teacher-to-student notification path. This type makes
		// the parser read only classList.
		groupClassType = GetGroupAndClass.GroupClassType.PublicHomeWorkGroupClass;
		
		HashMap<String, String> map = GetWebData.queryStudentsByTeacherId(teacherUserId,
				schoolId,
				pageIndex);
		
		requestStringRequest(
				GetWebData.ApplicationHttpHostHeader + "user/queryStudentsByTeacherId", 1,
				map);
		
	}
	
	/**
	 * 查看组或班
	 */
	public void getTaskClassGroupList(String teacherUserId,
									  String classId) {
		
		// Only this type lets the parser read classGroupList from task/getTaskClassGroupList.
		groupClassType = GetGroupAndClass.GroupClassType.HomeWorkStateGroupClass;
		
		HashMap<String, String> map = GetWebData.getTaskClassGroupList(teacherUserId, classId);
		
		requestStringRequest(
				GetWebData.ApplicationHttpHostHeader + "task/getTaskClassGroupList", 1,
				map);
		
	}

	/**
	 * 获取组或班用于发通知
	 */
	public void getNotificaitonGroupClassInfo(String userId,
			String userType, String targetType) {

		groupClassType = GetGroupAndClass.GroupClassType.NotificaitonGroupClass;

		// The endpoint is chosen from userType and targetType. For example, Teacher with Parent
		// gives publish/getParentsByTeacherId, and Student gives
		// publish/getTeachersListByStudentId whatever the target.
		String requestPath = "";
		HashMap<String, String> map = GetWebData.getGroupClassInfo(userId,
				userType, targetType);
		// With an empty userType no request is sent, so the listener is never called for this
		// request.
		if (!TextUtils.isEmpty(userType)) {

			if (userType.equals(UserBeanFactory.Teacher)) {
				if (targetType.equals(UserBeanFactory.Student)) {
					requestPath = GetWebData.ApplicationHttpHostHeader + "user/queryStudentsByTeacherId";
				} else if (targetType.equals(UserBeanFactory.Parent)) {
					requestPath = GetWebData.ApplicationHttpHostHeader + "publish/getParentsByTeacherId";
				}

			} else if (userType.equals(UserBeanFactory.Parent)) {
				requestPath = GetWebData.ApplicationHttpHostHeader + "publish/getTeachersByParentId";
			} else if (userType.equals(UserBeanFactory.Student)) {
				requestPath = GetWebData.ApplicationHttpHostHeader + "publish/getTeachersListByStudentId";
			}
			requestStringRequest(requestPath, 1, map);

		}

	}

	@Override
	public void praseResoneString(String response,
			HashMap<String, String> requestString) {
		String resultCode, message;
		String requestUrl = requestString.get("requestUrlKey");
		List<GroupAndClassBean> groupClasseList = new ArrayList<GroupAndClassBean>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			resultCode = jsonObject.optString("resultCode");
			message = jsonObject.optString("message");
			if (resultCode.equals("0")) {
				Gson gson = new Gson();
				// For a notification request, the response may come from any of its four possible
				// endpoints. Which list field is filled depends on the caller's role.
				if ((groupClassType == GetGroupAndClass.GroupClassType.NotificaitonGroupClass)
						&& (requestUrl
								.equals("user/queryStudentsByTeacherId")
								|| requestUrl.equals("publish/getParentsByTeacherId")
								|| requestUrl
										.equals("publish/getTeachersByParentId") || requestUrl
									.equals("publish/getTeachersListByStudentId"))) { // 获取组或班用于发通知

					String classJson = jsonObject.optString("classList"); // 返回班
					String kidsJson = jsonObject.optString("kidsList");// 家长返回孩子
					String myTecherJson = jsonObject.optString("myTeacherList");// 家长返回老师
					String firiendCircleJson = "";
					// Exactly one list is chosen. myTeacherList is used when classList and
					// kidsList are both empty. classList is used when it is not empty.
					// kidsList is used when classList is empty.
					if ((TextUtils.isEmpty(classJson))
							&& (TextUtils.isEmpty(kidsJson))) {
						firiendCircleJson = myTecherJson;
					} else if (!TextUtils.isEmpty(classJson)
							|| !TextUtils.isEmpty(kidsJson)) {
						if (!TextUtils.isEmpty(classJson)) { // 老师
							firiendCircleJson = classJson;
						} else if (TextUtils.isEmpty(classJson)
								&& TextUtils.isEmpty(classJson)) { // 家长
							firiendCircleJson = kidsJson;

						}

					}
					groupClasseList = gson.fromJson(firiendCircleJson,
							new TypeToken<List<GroupAndClassBean>>() {
							}.getType());
				} else if (groupClassType == GetGroupAndClass.GroupClassType.PublicHomeWorkGroupClass // 获取组或班用于发布作业
											&& requestUrl
											.equals("user/queryStudentsByTeacherId")) {

					// For homework publishing only classList is read, even though the notification
					// path uses the same endpoint.
					String classJson = jsonObject.optString("classList"); // 返回班

					groupClasseList = gson.fromJson(classJson,
							new TypeToken<List<GroupAndClassBean>>() {
							}.getType());

				} else if (groupClassType == GetGroupAndClass.GroupClassType.HomeWorkStateGroupClass
						&& requestUrl
						.equals("task/getTaskClassGroupList")) {

					// Homework-state responses carry their list under classGroupList instead.
					String classGroupJson = jsonObject.optString("classGroupList"); // 返回班

					groupClasseList = gson.fromJson(classGroupJson,
							new TypeToken<List<GroupAndClassBean>>() {
							}.getType());

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			// A parsing failure reports resultCode "-1" with a fixed message, together with any
			// list assigned before the failure.
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}

		if (listener != null) {
			listener.onFinish(resultCode, message, groupClasseList);
		}
	}

	public interface GetGroupClassBeanListener {
		public abstract void onFinish(String resultCode, String message,
									  List<GroupAndClassBean> groupClassList);
	}

	/**
	 * These are the values stored in groupClassType; each request method sets one of them before
	 * posting.
	 */
	public static class GroupClassType {

		public static final int NotificaitonGroupClass = 0;
		public static final int PublicHomeWorkGroupClass = 1;
		public static final int HomeWorkStateGroupClass = 2;

	}

	// GetGroupClassBeanListener is a member interface of GetGroupAndClass.

	// GroupClassType is a member class of GetGroupAndClass.
}
