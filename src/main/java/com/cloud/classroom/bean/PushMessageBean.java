/*
 * Parses one push notification payload and turns it into the bean the app needs for that kind of
 * message. prasePushMessageJson must run first: it reads title and description from the raw JSON,
 * unwraps the custom_content string and the push_xueduoduo string inside it, reads model, and lets
 * initCustomBean fill the bean that matches model. prasePushMessage and the prase… getters then
 * check that bean, and for tasks and receipts the logged-in user's id and type, to decide whether
 * the message can be acted on. The beans are shared state between the two steps, so calling the
 * getters before parsing yields null or false.
 */
package com.cloud.classroom.bean;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.utils.LogUtil;
import com.melvoza.phone.PushMessageConfig;

import java.io.Serializable;

import org.json.JSONObject;

public class PushMessageBean implements Serializable {

	private static final long serialVersionUID = 7585082326679019530L;
	public static final String className = PushMessageBean.class.getSimpleName();
	/**
	 * Possible values of model; each one chooses a branch in initCustomBean and in
	 * prasePushMessage.
	 */
	public static final String PUSH_TASK = "push_task";
	public static final String PUSH_NOTICE = "push_notice";
	public static final String PUSH_NOTICE_REPLAY = "push_notice_reply";
	public static final String PUSH_URL = "push_url";
	public static final String PUSH_PRODUCT = "push_product";
	public static final String PUSH_CIRCLE = "push_circle";
	public static final String PUSH_RECORD = "push_record";

	private String model = "";
	private String tickerText = "";
	private String title = "";
	private String message = "";
	private ProductResourceBean mProductResourceBean = null;
	private ProductResourceBean mBannerBean = null;
	private PublishTaskBean mPublishTaskBean = null;
	private StudentHomeWorkInfo mStudentHomeWorkInfo = null;
	private NotificationChatBean mNotificationChatBean = null;
	/**
	 * Raw payload kept by the constructor and parsed only when prasePushMessageJson runs.
	 */
	private String jsonStr = "";

	public PushMessageBean(String jsonStr) {
		this.jsonStr = jsonStr;
	}

	/**
	 * Fills at most one family of beans, chosen by model; a model that matches no constant leaves
	 * all beans null.
	 */
	private void initCustomBean(Context context, JSONObject jsonObject) {
		// A banner push is usable only if url is present; paramName becomes the display name and
		// may be empty.
		if (PUSH_URL.equals(model)) {
			String paramName = jsonObject.optString("paramName");
			String url = jsonObject.optString("url");
			if (!TextUtils.isEmpty(url)) {
				mBannerBean = new ProductResourceBean();
				mBannerBean.setLinkUrl(url);
				mBannerBean.setProductName(paramName);
			} else {
				mBannerBean = null;
			}
		} else if (PUSH_PRODUCT.equals(model)) {
			String productId = jsonObject.optString("productId");
			String productType = jsonObject.optString("productType");
			String isSub = jsonObject.optString("isSub");
			// All three product fields must be present; if any is missing the product bean stays
			// null, and prasePushProduct then returns null.
			if (TextUtils.isEmpty(isSub) || TextUtils.isEmpty(productId)
					|| TextUtils.isEmpty(productType)) {
				mProductResourceBean = null;
			} else {
				mProductResourceBean = new ProductResourceBean();
				mProductResourceBean.setIsSub(isSub);
				mProductResourceBean.setProductId(productId);
				mProductResourceBean.setProductType(productType);
			}
		} else if (PUSH_CIRCLE.equals(model)) {

		} else if (PUSH_NOTICE.equals(model)) {
			String isSystem = jsonObject.optString("isSystem");
			String publishId = jsonObject.optString("publishId");
			// A notice is identified by publishId, a notice reply by accpetId (next branch);
			// isSystem is copied as given and may be empty.
			if (TextUtils.isEmpty(publishId)) {
				mNotificationChatBean = null;
			} else {
				mNotificationChatBean = new NotificationChatBean();
				mNotificationChatBean.setId(publishId);
				mNotificationChatBean.setIsSystem(isSystem);
			}
		} else if (PUSH_NOTICE_REPLAY.equals(model)) {
			String isSystem = jsonObject.optString("isSystem");
			String accpetId = jsonObject.optString("accpetId");
			if (TextUtils.isEmpty(accpetId)) {
				mNotificationChatBean = null;
			} else {
				mNotificationChatBean = new NotificationChatBean();
				mNotificationChatBean.setAccpetId(accpetId);
				mNotificationChatBean.setIsSystem(isSystem);
			}
		} else if (PUSH_TASK.equals(model)) {
			// A task push is ignored when no user is logged in (empty user id).
			UserModule userModule = UserAccountManage.getUserModule(context);
			if (TextUtils.isEmpty(userModule.getUserId())) {
				mPublishTaskBean = null;
			} else {
				String taskId = jsonObject.optString("taskId");
				String userId = jsonObject.optString("userId");
				String receipt = jsonObject.optString("receipt");
				String taskType = jsonObject.optString("taskType");
				String disciplineCode = jsonObject.optString("disciplineCode");
				// Only a student gets a task bean, and only with a non-empty taskId; receipt must
				// also be non-empty for praseHomeWorkFromTreacher to return it.
				if (userModule.getUserType().equals(UserBeanFactory.Student)) {
					if (!TextUtils.isEmpty(taskId)) {
						mPublishTaskBean = new PublishTaskBean();
						mPublishTaskBean.setTaskId(taskId);
						mPublishTaskBean.setReceipt(receipt);
						mPublishTaskBean.setDisciplineCode(disciplineCode);
						mPublishTaskBean.setTaskType(taskType);
					}
				}
			}
		} else if (PUSH_RECORD.equals(model)) {
			UserModule userModule = UserAccountManage.getUserModule(context);
			if (TextUtils.isEmpty(userModule.getUserId())) {
				mPublishTaskBean = null;
			} else {
				String taskId = jsonObject.optString("taskId");
				String userId = jsonObject.optString("userId");
				String receipt = jsonObject.optString("receipt");
				// A receipt push is handled only for a teacher; the task bean and the student bean
				// are built on their own, and both are needed for praseHomeWorkFromStudent.
				if (userModule.getUserType().equals(UserBeanFactory.Teacher)) {
					if (!TextUtils.isEmpty(taskId)) {
						mPublishTaskBean = new PublishTaskBean();
						mPublishTaskBean.setTaskId(taskId);
						mPublishTaskBean.setReceipt(receipt);
					}
					if (!TextUtils.isEmpty(userId)) {
						mStudentHomeWorkInfo = new StudentHomeWorkInfo();
						mStudentHomeWorkInfo.setUserId(userId);
					}
				}
			}
		}
	}

	public String getMessage() {
		return message;
	}

	public String getModel() {
		return model;
	}

	/**
	 * The id comes from PushMessageConfig keyed by model, so messages with the same model share
	 * one id.
	 */
	public int getNotificationId() {
		return PushMessageConfig.getNotificationIdByModel(this.model);
	}

	/**
	 * @return tickerText
	 */
	public String getTickerText() {
		return tickerText;
	}

	/**
	 * @return title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 解析接口 学生->老师
	 */
	public Bundle praseHomeWorkFromStudent(Context context) {
		// Returns a Bundle for a logged-in teacher only when both the task bean and the student
		// bean exist and the student has a user id; otherwise returns null.
		Bundle bundle = null;
		UserModule userModule = UserAccountManage.getUserModule(context);
		if (TextUtils.isEmpty(userModule.getUserId())) {

		} else {
			if (userModule.getUserType().equals(UserBeanFactory.Teacher)) {
				if( mStudentHomeWorkInfo == null || mPublishTaskBean == null || TextUtils.isEmpty(mStudentHomeWorkInfo.getUserId())){
				
				}else{
					bundle = new Bundle();
					bundle.putSerializable("PublishTaskBean", mPublishTaskBean);
					bundle.putSerializable("StudentHomeWorkInfo",
							mStudentHomeWorkInfo);
				}
			}
		}
		return bundle;
	}

	/**
	 * 解析接口 老师->学生
	 */
	public PublishTaskBean praseHomeWorkFromTreacher(Context context) {
		// Returns the parsed task only for a logged-in student and only if its receipt is
		// non-empty; otherwise null.
		PublishTaskBean publishTaskBean = null;
		if (mPublishTaskBean != null) {
			UserModule userModule = UserAccountManage.getUserModule(context);
			if (TextUtils.isEmpty(userModule.getUserId())) {

			} else {
				if (userModule.getUserType().equals(UserBeanFactory.Student)) {
					if (TextUtils.isEmpty(mPublishTaskBean.getReceipt()) || mPublishTaskBean == null) {
					} else {
						publishTaskBean = mPublishTaskBean;
					}
					
				}
			}
		}
		return publishTaskBean;
	}

	public NotificationChatBean praseNotification(Context context) {
		return mNotificationChatBean != null ? mNotificationChatBean : null;
	}

	/**
	 * Call after prasePushMessageJson; returns true only when the bean for the current model
	 * passes its getter's checks. A circle push always gives false.
	 */
	public boolean prasePushMessage(Context context) {
		boolean flag = false;
		if (!TextUtils.isEmpty(model)) {
			LogUtil.v(model);
			if (PUSH_URL.equals(model)) {
				/**
				 * 云课堂Banner推送URL
				 */
				prasePushURL();
				// Only the field is tested here, so the value prasePushURL returns is not used.
				flag = mBannerBean == null ? false : true;
			} else if (PUSH_PRODUCT.equals(model)) {
				/**
				 * 云课堂产品信息推送
				 */
				flag = prasePushProduct() == null ? false : true;
			} else if (PUSH_CIRCLE.equals(model)) {
				/**
				 * 云课堂圈子
				 */

			} else if (PUSH_NOTICE.equals(model)) {
				/**
				 * 云课堂通知
				 */
				flag = praseNotification(context) == null ? false : true;
			} else if (PUSH_NOTICE_REPLAY.equals(model)) {
				/**
				 * 云课堂通知回复
				 */
				flag = praseNotification(context) == null ? false : true;
			} else if (PUSH_TASK.equals(model)) {
				/**
				 * 云课堂作业
				 */
				flag = praseHomeWorkFromTreacher(context) == null ? false
						: true;
			} else if (PUSH_RECORD.equals(model)) {
				/**
				 * 云课堂回执
				 */
				flag = praseHomeWorkFromStudent(context) == null ? false : true;
			}
		}
		return flag;
	}

	
	/**
	 * 客户端解析
	 * @param context
	 * @return
	 */
	public boolean prasePushMessageJson(Context context) {
		boolean flag = false;
		// Returns true once a non-empty model is found, even if initCustomBean built no bean;
		// prasePushMessage decides later whether the message is usable.
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				if (jsonObject != null) {
					title = jsonObject.optString("title");
					message = jsonObject.optString("description");
					tickerText = message;
					// custom_content and push_xueduoduo are read as strings and parsed again,
					// because each holds its own JSON object.
					String custom_content = jsonObject
							.optString("custom_content");
					if (!TextUtils.isEmpty(custom_content)) {
						JSONObject customJsonObject = new JSONObject(
								custom_content);
						if (customJsonObject != null) {
							String push_xueduoduo = customJsonObject
									.optString("push_xueduoduo");
							if (!TextUtils.isEmpty(push_xueduoduo)) {
								JSONObject xueDuoduoJsonObject = new JSONObject(
										push_xueduoduo);
								model = xueDuoduoJsonObject.optString("model");
								if (!TextUtils.isEmpty(model)) {
									initCustomBean(context, xueDuoduoJsonObject);
									flag = true;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// Any parse error ends parsing with false, but title, message and tickerText set
				// before the error are kept.
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * Checks the three product fields again and returns null if model is empty or any field is
	 * missing.
	 */
	public ProductResourceBean prasePushProduct() {
		ProductResourceBean productBean = null;
		if (!TextUtils.isEmpty(model)) {
			LogUtil.v("PushProduct");
			if (mProductResourceBean == null || TextUtils.isEmpty(mProductResourceBean.getProductId()) || TextUtils.isEmpty(mProductResourceBean.getIsSub()) || TextUtils.isEmpty(mProductResourceBean.getProductType())) {
				productBean = null;
			} else {
				productBean = mProductResourceBean;
			}
		}
		return productBean;
	}

	/**
	 * Returns the banner bean only when model is set and the link URL is not empty.
	 */
	public ProductResourceBean prasePushURL() {
		ProductResourceBean productBean = null;
		if (!TextUtils.isEmpty(model)) {
			LogUtil.v("PushURL");
			if (mBannerBean == null || TextUtils.isEmpty(mBannerBean.getLinkUrl())) {
				productBean = null;
			} else {
				productBean = mBannerBean;
			}
		}
		return productBean;
	}

	/**
	 * @param message
	 *            要设置的 message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @param tickerText
	 *            要设置的 tickerText
	 */
	public void setTickerText(String tickerText) {
		this.tickerText = tickerText;
	}

	/**
	 * @param title
	 *            要设置的 title
	 */
	public void setTitle(String title) {
		this.title = title;
	}
}
