package com.cloud.classroom.adapter;

import com.cloud.classroom.bean.AttachBean;

import java.util.ArrayList;

/**
 * Registered through setListener and read back through the adapter's static getListener.
 */
public interface NotificationReplayListAdapter$onNotificationReplayListItemListener {
	public void OnAttachBean(int index,ArrayList<AttachBean> attachList);
}
