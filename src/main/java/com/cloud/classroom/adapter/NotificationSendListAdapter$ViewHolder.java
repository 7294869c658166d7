package com.cloud.classroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views looked up once at inflation and cached in the row's tag.
 */
public class NotificationSendListAdapter$ViewHolder {
		public TextView mNotifiationContent;  
		public TextView mShowTime;
		public ImageView defaultAttachmentIcon;
		final NotificationSendListAdapter adapter;
		
		public NotificationSendListAdapter$ViewHolder(NotificationSendListAdapter adapter) {
			this.adapter = adapter;
		}
	}
