package com.cloud.classroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.ui.AttachBeanSmallGridLayout;

/**
 * 其他用户发送的消息item
 */
public class NotificationReplayListAdapter$OtherViewHolder {
	/**
	 * These views are found once per inflated row and kept in the row's tag, so recycled rows skip
	 * findViewById.
	 */
	public TextView mOtherReplayDate;
	public TextView mOtherUserName;
	public ImageView mOtherUserLogo;
	public TextView mOtherContent;
	public AttachBeanSmallGridLayout mAttachView;
	public TextView mAttachMarginTop;
	final NotificationReplayListAdapter adapter;
	
	public NotificationReplayListAdapter$OtherViewHolder(NotificationReplayListAdapter adapter) {
		this.adapter = adapter;
	}
	public void bindView(View view) {
		mOtherReplayDate = (TextView) view.findViewById(R.id.notification_reply_date_other);
		mOtherUserName = (TextView) view.findViewById(R.id.notification_reply_other_name); 
		mOtherUserLogo = (ImageView) view.findViewById(R.id.notification_reply_logo_other);
		mOtherContent = (TextView) view.findViewById(R.id.notification_reply_content_other);
		// The attachment grid and spacer use the same ids as the mine holder. The other reply
		// layout must carry those ids.
		mAttachView = (AttachBeanSmallGridLayout) view.findViewById(R.id.notification_reply_attch_layout_mine);
		mAttachMarginTop = (TextView) view.findViewById(R.id.notification_reply_mine_margin_top);
	}
	
}
