/*
 * Shows reply chat entries in two row layouts: one for entries whose user id equals the logged-in
 * user's id, and one for everyone else. getItemViewType picks the layout for each row, and getView
 * hands the row to bindMineView or bindOtherView. Each bind method reuses or inflates a row,
 * caches the child views in a holder stored as the view's tag, and fills in the text, avatar and
 * attachment grid. Attachment clicks go to listener objects built with this adapter and the row's
 * bean; those objects can reach the callback set by setListener through the static getListener.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cloud.classroom.R;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.NotificationReplyAttachClickListener;
import unnamed.NotificationReplyAttachItemListener;
import android.widget.ImageView;
import android.widget.TextView;
import com.cloud.classroom.ui.AttachBeanSmallGridLayout;
import com.cloud.classroom.bean.AttachBean;

/**
 * 发布消息的回复列表
 * 
 */
public class NotificationReplayListAdapter extends BaseAdapter {
	/** 数据集合 */
	private List<NotificationChatBean> dataList = new ArrayList<NotificationChatBean>();
	private LayoutInflater inflater;
	/**
	 * Filled once in the constructor and compared with each entry's user id. If the account
	 * changes later, rows keep using the id captured here.
	 */
	private String userId = "";
	/**
	 * ListView keeps a separate recycle pool for each view type, so this must equal the number of
	 * distinct values getItemViewType returns (0 and 1), and each type value must lie in
	 * 0..count-1.
	 */
	private final int viewTypeCount = 2;
	private final int mineViewType = 0;
	private final int otherViewType = 1;
	/**
	 * Null until setListener is called.
	 */
	private NotificationReplayListAdapter.onNotificationReplayListItemListener listener;

	public NotificationReplayListAdapter(Context context){
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.userId = UserAccountManage.getUserModule(context).getUserId();
	}

	/**
	 * Static accessor used by code that holds only the adapter, such as the attachment click
	 * listeners. It returns null if setListener was never called.
	 */
	public static NotificationReplayListAdapter.onNotificationReplayListItemListener getListener(NotificationReplayListAdapter adapter) {
		return adapter.listener;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than the entry at that position.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		NotificationChatBean bean = dataList.get(position);
		// userId sits on the left of equals, so an entry with a null user id does not throw; it
		// simply gets the other-user layout.
		return (userId.equals(bean.getUserId()))?mineViewType:otherViewType;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View resultView = convertView;
		// ListView only passes in a convertView recycled from the same type's pool, so the bind
		// method can cast its tag to the matching holder class.
		int viewType = getItemViewType(position);
		
		switch (viewType) {
		case mineViewType:
			// A null holder is passed in; the bind method creates or fetches the holder itself
			// from convertView.
			resultView = bindMineView(position, convertView, null);
			break;
		case otherViewType:
			resultView = bindOtherView(position, convertView, null);
			break;
		
		}
		
		return resultView;
	}
	/**
	 * position must be a valid index into dataList. convertView must be null or a row this method
	 * built earlier, because its tag is cast to MineViewHolder.
	 */
	public View bindMineView(int position, View convertView,NotificationReplayListAdapter.MineViewHolder holder) {
		
		NotificationChatBean bean = dataList.get(position);
		
		if (convertView == null) {
			// With a null root, the layout_ parameters on the XML root element are not applied;
			// the ListView supplies its own.
			convertView = inflater.inflate(R.layout.mine_notification_reply, null);
			holder = new NotificationReplayListAdapter.MineViewHolder(this);
			holder.bindView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (NotificationReplayListAdapter.MineViewHolder) convertView.getTag();
		}
		
		
		String content = CommonUtils.nullToString(bean.getContent());
		// Visibility is set on both branches because rows are recycled. Otherwise a text-less
		// entry could show the text left over from an earlier entry in the same view.
		if (TextUtils.isEmpty(content)) {
			holder.mMineContent.setVisibility(View.GONE);
		} else {
			holder.mMineContent.setVisibility(View.VISIBLE);
			holder.mMineContent.setText(content);
		}
		holder.mMineReplayDate.setText(CommonUtils.nullToString(CommonUtils.dateDifferent(bean.getChatTime())));
		holder.mMineUserName.setText(CommonUtils.nullToString(bean.getUserName()));
		UrlImageViewHelper.setUrlDrawable(holder.mMineUserLogo, bean.getLogoUrl(),R.drawable.logo_default_small,2);
				
		// Shown only for a non-null, non-empty attachment list; it is hidden otherwise so a
		// recycled row does not keep another entry's attachments.
		if (bean.getAttachList() != null && bean.getAttachList().size() > 0) {
			holder.mAttachView.setVisibility(View.VISIBLE);
			holder.mAttachView.setAttachBeanList(bean.getAttachList(), false);
			// A new listener is built on every bind and captures the current bean, so clicks on a
			// recycled row act on the entry bound now.
			holder.mAttachView.setListener(new NotificationReplyAttachClickListener(this, bean));
		} else {
			holder.mAttachView.setVisibility(View.GONE);
		}
		
		// The spacer appears only when an entry has both text and attachments. For example, text
		// plus one attachment shows it, while attachments alone or text alone hide it.
		if (bean.getAttachList() != null && bean.getAttachList().size() > 0 && !TextUtils.isEmpty(content)) {
			holder.mAttachMarginTop.setVisibility(View.VISIBLE);
		} else {
			holder.mAttachMarginTop.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Same contract as bindMineView, but it uses the other-user layout and OtherViewHolder.
	 * Attachment clicks here go to NotificationReplyAttachItemListener.
	 */
	public View bindOtherView(int position, View convertView,NotificationReplayListAdapter.OtherViewHolder holder) {
		
		NotificationChatBean bean = dataList.get(position);
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.other_notification_reply, null);
			holder = new NotificationReplayListAdapter.OtherViewHolder(this);
			holder.bindView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (NotificationReplayListAdapter.OtherViewHolder) convertView.getTag();
		}
		
		holder.mOtherReplayDate.setText(CommonUtils.nullToString(CommonUtils.dateDifferent(bean.getChatTime())));
		
		String content = CommonUtils.nullToString(bean.getContent());
		if (TextUtils.isEmpty(content)) {
			holder.mOtherContent.setVisibility(View.GONE);
		} else {
			holder.mOtherContent.setVisibility(View.VISIBLE);
			holder.mOtherContent.setText(content);
		}
		holder.mOtherUserName.setText(CommonUtils.nullToString(bean.getUserName()));
		UrlImageViewHelper.setUrlDrawable(holder.mOtherUserLogo, bean.getLogoUrl(),R.drawable.logo_default_small,2);
				
		if (bean.getAttachList() != null && bean.getAttachList().size() > 0) {
			holder.mAttachView.setVisibility(View.VISIBLE);
			holder.mAttachView.setAttachBeanList(bean.getAttachList(), false);
			holder.mAttachView.setListener(new NotificationReplyAttachItemListener(this, bean));
		} else {
			holder.mAttachView.setVisibility(View.GONE);
		}
		
		if (bean.getAttachList() != null && bean.getAttachList().size() > 0 && !TextUtils.isEmpty(content)) {
			holder.mAttachMarginTop.setVisibility(View.VISIBLE);
		} else {
			holder.mAttachMarginTop.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	public void setListener(NotificationReplayListAdapter.onNotificationReplayListItemListener listener) {
		this.listener = listener;
	}
	
	/**
	 * A null list is ignored and the current list is kept. The list is stored by reference, so
	 * changes the caller makes afterwards show up on the next redraw.
	 */
	public void setDataList(List<NotificationChatBean> dataList) {
		if (dataList != null) {
			this.dataList = dataList;
			notifyDataSetChanged();
		}
	}

	/**
	 * 我发送的消息item
	 */
	public static class MineViewHolder {
		public TextView mMineReplayDate;
		public TextView mMineUserName;
		public ImageView mMineUserLogo;
		public TextView mMineContent;
		public AttachBeanSmallGridLayout mAttachView;
		public TextView mAttachMarginTop;
		final NotificationReplayListAdapter adapter;

		public MineViewHolder(NotificationReplayListAdapter adapter) {
			this.adapter = adapter;
		}
		/**
		 * Runs once per inflated row, so findViewById is not repeated on every bind.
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

	/**
	 * 其他用户发送的消息item
	 */
	public static class OtherViewHolder {
		public TextView mOtherReplayDate;
		public TextView mOtherUserName;
		public ImageView mOtherUserLogo;
		public TextView mOtherContent;
		public AttachBeanSmallGridLayout mAttachView;
		public TextView mAttachMarginTop;
		final NotificationReplayListAdapter adapter;
	
		public OtherViewHolder(NotificationReplayListAdapter adapter) {
			this.adapter = adapter;
		}
		public void bindView(View view) {
			mOtherReplayDate = (TextView) view.findViewById(R.id.notification_reply_date_other);
			mOtherUserName = (TextView) view.findViewById(R.id.notification_reply_other_name); 
			mOtherUserLogo = (ImageView) view.findViewById(R.id.notification_reply_logo_other);
			mOtherContent = (TextView) view.findViewById(R.id.notification_reply_content_other);
			// The attachment grid and spacer are looked up by the same ids the mine holder uses,
			// so the other-user layout must contain views with those ids.
			mAttachView = (AttachBeanSmallGridLayout) view.findViewById(R.id.notification_reply_attch_layout_mine);
			mAttachMarginTop = (TextView) view.findViewById(R.id.notification_reply_mine_margin_top);
		}
	
	}

	/**
	 * Callback registered through setListener and read back through getListener. It takes an index
	 * and an attachment list.
	 */
	public interface onNotificationReplayListItemListener {
		public void OnAttachBean(int index,ArrayList<AttachBean> attachList);
	}
}
