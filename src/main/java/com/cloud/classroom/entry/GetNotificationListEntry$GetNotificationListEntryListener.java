package com.cloud.classroom.entry;

import com.cloud.classroom.bean.SendNotificationBean;

import java.util.List;

/**
 * Receives sent-list results; getIndex is always passed as -1.
 */
public interface GetNotificationListEntry$GetNotificationListEntryListener {
	public void onFinish(String resoneCode, String resoneString,
			int getIndex,List<SendNotificationBean> list);
}
