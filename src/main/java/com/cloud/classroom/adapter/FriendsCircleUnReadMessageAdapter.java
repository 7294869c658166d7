/*
 * Lists unread replies: the replier's photo, name, a relative time, the reply text, and the post
 * that was replied to. Rows cache their six views in a ViewHolder stored as the view's tag. The
 * two callbacks, one for the reply button and one for the photo, are stored by setters and exposed
 * through static getters. Each bind attaches new click objects built from this adapter and the
 * row's bean, so the handlers always see the message currently shown in that row.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendsCircleUnReadReplyListener;
import unnamed.FriendsCircleUnReadUserPhotoListener;

/**
 * 回复我的未读消息：回复人、时间、回复内容和被回复的主贴。
 */
public class FriendsCircleUnReadMessageAdapter extends BaseAdapter {

	/**
	 * Starts empty so the list shows nothing before data arrives. Replaced by reference in
	 * setDataList.
	 */
	private List<FriendsCirclrUnReadMessageBean> messageList = new ArrayList<FriendsCirclrUnReadMessageBean>();
	private LayoutInflater inflater;

	/**
	 * Both callbacks stay null until their setters are called. They are not read inside this class
	 * except through the static getters.
	 */
	private OnFriendsCircleUnReadReplayItemClickListener replayItemListener;
	private OnFriendsCircleUserPhotoItemClickListener userPhotoListener;

	public FriendsCircleUnReadMessageAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns the stored reply callback, or null if none was set.
	 */
	public static OnFriendsCircleUnReadReplayItemClickListener getReplayItemListener(
			FriendsCircleUnReadMessageAdapter adapter) {
		return adapter.replayItemListener;
	}

	public static OnFriendsCircleUserPhotoItemClickListener getUserPhotoListener(
			FriendsCircleUnReadMessageAdapter adapter) {
		return adapter.userPhotoListener;
	}

	public void setOnFriendsCircleUnReadReplayItemClickListener(
			OnFriendsCircleUnReadReplayItemClickListener replayItemListener) {
		this.replayItemListener = replayItemListener;
	}

	public void setOnFriendsCircleUserPhotoItemClickListener(
			OnFriendsCircleUserPhotoItemClickListener userPhotoListener) {
		this.userPhotoListener = userPhotoListener;
	}

	/** 保存传入的列表本身；null 时保留原数据 */
	public void setDataList(List<FriendsCirclrUnReadMessageBean> messageList) {
		// A null list leaves the current rows and skips the refresh.
		if (messageList != null) {
			this.messageList = messageList;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return messageList.size();
	}

	@Override
	public FriendsCirclrUnReadMessageBean getItem(int position) {
		return messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the root layout attributes of the item layout are
			// not applied.
			convertView = inflater.inflate(R.layout.adapter_friendscircle_unread_replay_list_item, null);
			holder = new ViewHolder();
			holder.userPhoto = (ImageView) convertView.findViewById(R.id.unread_user_photo);
			holder.userName = (TextView) convertView.findViewById(R.id.unread_user_name);
			holder.createTime = (TextView) convertView.findViewById(R.id.unread_create_time);
			holder.content = (TextView) convertView.findViewById(R.id.unread_reply_content);
			holder.friendContent = (TextView) convertView.findViewById(R.id.unread_friend_content);
			holder.replyButton = (TextView) convertView.findViewById(R.id.unread_reply_button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FriendsCirclrUnReadMessageBean bean = messageList.get(position);
		// The URL is passed through nullToString before it reaches the image helper, and the
		// tourist drawable is the fallback picture.
		UrlImageViewHelper.setUrlDrawable(holder.userPhoto, CommonUtils.nullToString(bean.getLogoUrl()),
				R.drawable.tourist, 2);
		holder.userName.setText(CommonUtils.nullToString(bean.getUserName()));
		// The creation time is first turned into a relative difference by dateDifferent, then
		// nullToString guards the result.
		holder.createTime.setText(CommonUtils.nullToString(CommonUtils.dateDifferent(bean.getCreateTime())));
		holder.content.setText(CommonUtils.nullToString(bean.getContent()));
		holder.friendContent.setText(CommonUtils.nullToString(bean.getFriendContent()));
		// Both click objects are rebuilt on each bind, so a recycled row's photo and button act on
		// the current message, not on an earlier one.
		holder.userPhoto.setOnClickListener(new FriendsCircleUnReadUserPhotoListener(this, bean));
		holder.replyButton.setOnClickListener(new FriendsCircleUnReadReplyListener(this, bean));
		return convertView;
	}

	private static class ViewHolder {
		ImageView userPhoto;
		TextView userName;
		TextView createTime;
		TextView content;
		TextView friendContent;
		TextView replyButton;
	}

	/** 点击回复按钮 */
	public interface OnFriendsCircleUnReadReplayItemClickListener {
		/**
		 * Receives the whole message bean, so the handler has the reply and the original post
		 * together.
		 */
		public void OnReplay(FriendsCirclrUnReadMessageBean unReadMessageBean);
	}

	/** 点击回复人的头像 */
	public interface OnFriendsCircleUserPhotoItemClickListener {
		/**
		 * Receives only a user id, not the message bean.
		 */
		public void OnUserPhotoItemClick(String userId);
	}
}
