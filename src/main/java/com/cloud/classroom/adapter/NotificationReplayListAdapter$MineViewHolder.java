package com.cloud.classroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.ui.AttachBeanSmallGridLayout;

/**
 * 我发送的消息item
 */
public class NotificationReplayListAdapter$MineViewHolder {
	/**
	 * These views are found once per inflated row and kept in the row's tag, so recycled rows skip
	 * findViewById.
	 */
	public TextView mMineReplayDate;
	public TextView mMineUserName;
	public ImageView mMineUserLogo;
	public TextView mMineContent;
	public AttachBeanSmallGridLayout mAttachView;
	public TextView mAttachMarginTop;
	final NotificationReplayListAdapter adapter;

	public NotificationReplayListAdapter$MineViewHolder(NotificationReplayListAdapter adapter) {
		this.adapter = adapter;
	}
	/**
	 * Expects a view inflated from the mine reply layout. Any id that layout lacks leaves its
	 * field null.
	 */
	public void bindView(View view) {
		mMineReplayDate = (TextView) view.findViewById(R.id.notification_reply_date_mine);
		mMineUserName = (TextView) view.findViewById(R.id.notification_reply_mine_name);
		mMineUserLogo = (ImageView) view.findViewById(R.id.notification_reply_logo_mine);
		mMineContent = (TextView) view.findViewById(R.id.notification_reply_content_mine);
		mAttachView = (AttachBeanSmallGridLayout) view.findViewById(R.id.notification_reply_attch_layout_mine);
		mAttachMarginTop = (TextView) view.findViewById(R.id.notification_reply_mine_margin_top);
	}
	
}
