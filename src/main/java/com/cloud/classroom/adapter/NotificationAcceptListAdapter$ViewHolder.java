package com.cloud.classroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of one notification row, stored as its tag and reused when the row is recycled.
 */
public class NotificationAcceptListAdapter$ViewHolder {
		// 用户头像
		public ImageView userHeader = null;
		// 用户昵称
		public TextView userName = null;
		// 最后一条消息的内容
		public TextView mNotificationContent = null;
		// 最后一条消息的时间
		public TextView mTime;

		// 未读图标
		public ImageView mNofiticationReadState = null;
		// 图片图标
		public ImageView imageIcon = null;
		// 所属适配器
		final NotificationAcceptListAdapter adapter;

		public NotificationAcceptListAdapter$ViewHolder(NotificationAcceptListAdapter adapter) {
			this.adapter = adapter;
		}
	}
