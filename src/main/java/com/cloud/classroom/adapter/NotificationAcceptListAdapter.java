package com.cloud.classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表适配器
 */

public class NotificationAcceptListAdapter extends BaseAdapter {

	private List<NotificationChatBean> chatList = new ArrayList<NotificationChatBean>();
	private LayoutInflater inflater = null;
	/**
	 * Index of the highlighted row; it starts at 0, so the first row is highlighted until
	 * setCheckedPosition is called.
	 */
	private int checkedPosition = 0;

	public NotificationAcceptListAdapter(Context mContext) {
		this.inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 设置通知列表
	 * <p>
	 * Function:从新给列表赋值
	 * </p>
	 * <p>
	 * Description:从新给列表赋值
	 * </p>
	 * 
	 * @param chatList
	 *            要放入的数据
	 */
	public void setDataList(List<NotificationChatBean> chatList) {
		// A null list is ignored, which keeps chatList non-null for getCount and getView.
		if (chatList != null) {
			this.chatList = chatList;
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return chatList.size();
	}

	@Override
	public Object getItem(int position) {
		return chatList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		NotificationAcceptListAdapter.ViewHolder holder = null;
		final NotificationChatBean notificationBean = chatList.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.notification_receive_list_item_layout, null);

			holder = new NotificationAcceptListAdapter.ViewHolder(this);

			holder.userHeader = (ImageView) convertView
					.findViewById(R.id.image_item_header);

			holder.userName = (TextView) convertView
					.findViewById(R.id.item_user_name);

			holder.mTime = (TextView) convertView
					.findViewById(R.id.show_time);

			holder.mNotificationContent = (TextView) convertView
					.findViewById(R.id.group_notification_content);

			holder.mNofiticationReadState = (ImageView) convertView
					.findViewById(R.id.notification_no_read_state);

			holder.imageIcon = (ImageView) convertView
					.findViewById(R.id.group_image_icon);

			convertView.setTag(holder);

		} else {
			// 多个view重用，节约资源
			holder = (NotificationAcceptListAdapter.ViewHolder) convertView.getTag();
		}
		// nullToString keeps a null user name from reaching setText.
		holder.userName.setText(CommonUtils.nullToString(notificationBean.getUserName()));

		// 加载老师头像，头像显示统一大小
		UrlImageViewHelper.setUrlDrawable(holder.userHeader, notificationBean.getLogoUrl(),
				R.drawable.teacher_icon, 2);
		
		holder.mTime.setText(CommonUtils.nullToString(CommonUtils.dateDifferent(notificationBean.getChatTime())));

		// The unread marker shows only for a positive unread count.
		if (notificationBean.getNoReadNums() > 0) {
			holder.mNofiticationReadState.setVisibility(View.VISIBLE);
		} else {
			holder.mNofiticationReadState.setVisibility(View.GONE);
		}

		ArrayList<AttachBean> attachList = notificationBean.getAttachList();

		// The image icon marks notifications that carry at least one attachment.
		if (attachList != null && attachList.size() > 0) {
			holder.imageIcon.setVisibility(View.VISIBLE);
		} else {
			holder.imageIcon.setVisibility(View.GONE);
		}

		String content = CommonUtils.nullToString(notificationBean.getContent());

		// Non-empty text wins: the image icon is hidden even when attachments exist, and the text
		// is shown instead.
		if (!TextUtils.isEmpty(content)) {
			holder.imageIcon.setVisibility(View.GONE);
			holder.mNotificationContent.setVisibility(View.VISIBLE);
			holder.mNotificationContent.setText(content);
		}
		// Both branches set a background, so a recycled row never keeps the highlight; other rows
		// are transparent.
		if (checkedPosition == position) {
			convertView.setBackgroundColor(Color.parseColor("#e0e0e0"));
		}else{
			convertView.setBackgroundColor(Color.parseColor("#00000000"));
		}

		return convertView;
	}

	public void setCheckedPosition(int postion) {
		// Redraws every row so the previously highlighted one is cleared.
		this.checkedPosition = postion;
		notifyDataSetChanged();
	}

	/**
	 * Cached views of one notification row, stored as its tag and reused when the row is recycled.
	 */
	public static class ViewHolder {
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

			public ViewHolder(NotificationAcceptListAdapter adapter) {
				this.adapter = adapter;
			}
		}
}
