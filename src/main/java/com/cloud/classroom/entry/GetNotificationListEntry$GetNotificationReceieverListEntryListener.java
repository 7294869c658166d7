package com.cloud.classroom.entry;

import com.cloud.classroom.bean.NotificationReceiecerReadStateBean;

import java.util.List;

/**
 * Receives recipients, readers first, plus the caller's showProgressDialog flag.
 */
public interface GetNotificationListEntry$GetNotificationReceieverListEntryListener {
	public void onFinish(String resoneCode, String resoneString,
			List<NotificationReceiecerReadStateBean> list,boolean showProgressDialog);
}
