package com.cloud.classroom.entry;

import com.cloud.classroom.bean.NotificationChatBean;

import java.util.List;

/**
 * Receives accepted-list or reply-list results; getIndex is always -1.
 */
public interface GetNotificationListEntry$GetNotificationChatListListener {
	public void onFinish(String resoneCode, String resoneString,
			int getIndex,List<NotificationChatBean> list);
}
