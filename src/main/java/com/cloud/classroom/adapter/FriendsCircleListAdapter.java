/*
 * Feeds a ListView with friends-circle posts and picks one of two row layouts for each post: a
 * plain post row, or a share row for posts that carry an object id. getView picks the type, and
 * the matching bind method inflates a new row or reuses one along with its view holder.
 * bindCommonFields fills the header, counters and moderation buttons that both layouts share. Each
 * row's controls get new listener objects built from this adapter and the post, and those
 * listeners reach back into the adapter through the static getters. Share rows pass the click
 * listener held at bind time to the share manager, so setOnFriendsCircleClickListener should be
 * called before rows are bound.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cloud.classroom.R;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.FriendsCirclePowerBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseListener;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseViewHolder;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleShareManager;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.TextGestureListener;

import java.util.ArrayList;

import unnamed.FriendsCircleDeleteListener;
import unnamed.FriendsCircleTopListener;
import unnamed.FriendsCircleFineListener;
import unnamed.FriendsCircleTouchListener;
import unnamed.FriendsCircleAttachItemListener;
import unnamed.FriendsCircleDetailListener;
import unnamed.FriendsCircleBodyClickListener;
import unnamed.FriendsCircleDeleteClickListener;
import unnamed.FriendsCirclePraiseClickListener;
import unnamed.FriendsCircleReplayClickListener;
import unnamed.FriendsCircleUserPhotoClickListener;

public class FriendsCircleListAdapter extends BaseAdapter {

	/**
	 * Posts shown, in row order. This is never null: it starts empty and setDataList only replaces
	 * it with a non-null list.
	 */
	private ArrayList<FriendsCirclrBlogBean> blogList;
	private LayoutInflater layoutInflater;

	/**
	 * Row type ids returned by getItemViewType. maxViewType is the count reported to the ListView,
	 * so the ids must stay within 0..1.
	 */
	private final int primaryViewType = 0;
	private final int shareViewType = 1;
	private final int maxViewType = 2;

	/**
	 * Current user, read again from the application on every bind to decide whether the delete
	 * button shows.
	 */
	private UserModule userModule;

	private TextGestureListener textGestureListener;
	private GestureDetector gestureDetector;

	/**
	 * Viewer's moderation rights. It stays null until the two-argument setDataList supplies one,
	 * and while it is null the top and fine buttons stay hidden.
	 */
	private FriendsCirclePowerBean powerBean;

	private FriendsCircleBaseListener.OnFriendsCircleClickListener clickListener;

	private FriendsCircleShareManager shareManager;

	public FriendsCircleListAdapter(Context mContext) {
		blogList = new ArrayList<FriendsCirclrBlogBean>();

		// 用于处理item中text的单击和用户长按处理事件
		textGestureListener = new TextGestureListener();
		// Every row and the share manager use this one detector and listener pair, so text
		// gestures in all rows go through the same state.
		gestureDetector = new GestureDetector(mContext, textGestureListener);
		shareManager = new FriendsCircleShareManager(gestureDetector, textGestureListener);

		layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return blogList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Fills the fields common to both row layouts from the post at this position. Rows are
	 * recycled, so every field is written on each call; the one exception is praiseNumImage, which
	 * is left unchanged when markStatus is neither "1" nor "0".
	 */
	private void bindCommonFields(int position, FriendsCircleBaseViewHolder viewHolder) {
		FriendsCirclrBlogBean blog = blogList.get(position);

		String markStatus = CommonUtils.nullToString(blog.getMarkStatus());

		if (markStatus.equals("1")) {
			viewHolder.praiseNumImage.setImageResource(R.drawable.friend_praise_press);
		} else if (markStatus.equals("0")) {
			viewHolder.praiseNumImage.setImageResource(R.drawable.friend_praise);
		}

		viewHolder.userName.setText(CommonUtils.nullToString(blog.getUserName()));

		viewHolder.replayNumMore.setVisibility(View.GONE);
		viewHolder.replayNum.setVisibility(View.VISIBLE);

		int replayNums = blog.getReplyNums();
		// Counts above 999 are capped on screen: 1200 replies shows as "999+", while 999 shows as
		// "999". Praises below follow the same rule.
		if (replayNums <= 999) {
			viewHolder.replayNum.setText(CommonUtils.nullToString(replayNums + ""));
		} else {
			viewHolder.replayNum.setText(CommonUtils.nullToString(999 + "+"));
		}

		// Both moderation buttons are hidden first so a recycled row does not keep them showing.
		// The power and school checks below may then show or hide them again.
		viewHolder.fineBlogView.setVisibility(View.GONE);
		viewHolder.topBlogView.setVisibility(View.GONE);

		int praiseNums = blog.getPraiseNums();
		if (praiseNums <= 999) {
			viewHolder.praiseNum.setText(CommonUtils.nullToString(praiseNums + ""));
		} else {
			viewHolder.praiseNum.setText(CommonUtils.nullToString(999 + "+"));
		}

		viewHolder.createTime.setText(CommonUtils.nullToString(CommonUtils.dateDifferent(blog.getCreateTime())));

		// 设置头像
		UrlImageViewHelper.setUrlDrawable(viewHolder.userPhoto, CommonUtils.nullToString(blog.getLogoUrl()),
				R.drawable.tourist, 2);
		viewHolder.fineBlogView.setVisibility(View.GONE);
		viewHolder.topBlogView.setVisibility(View.GONE);

		if (blog.getEssenceFlag().equals("1")) {
			viewHolder.fineBlogIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.fineBlogIcon.setVisibility(View.GONE);
		}

		// A moderation button shows only when the viewer's power flag for it is "1". A flag of
		// "0", an empty flag or any other value leaves it hidden by the earlier reset.
		if (powerBean != null) {
			if (powerBean.getEssenceFlag().equals("0") || powerBean.getEssenceFlag().equals("")) {
				viewHolder.fineBlogView.setVisibility(View.GONE);
			} else if (powerBean.getEssenceFlag().equals("1")) {
				viewHolder.fineBlogView.setVisibility(View.VISIBLE);
			}

			if (powerBean.getTopFlag().equals("0") || powerBean.getTopFlag().equals("")) {
				viewHolder.topBlogView.setVisibility(View.GONE);
			} else if (powerBean.getTopFlag().equals("1")) {
				viewHolder.topBlogView.setVisibility(View.VISIBLE);
			}
		}

		// This runs after the power checks, so a post whose school id is "-9" ends with both
		// moderation buttons hidden, whatever the power flags say.
		if (!TextUtils.isEmpty(blog.getSchoolId())) {
			if (blog.getSchoolId().equals("-9")) {
				viewHolder.topBlogView.setVisibility(View.GONE);
				viewHolder.fineBlogView.setVisibility(View.GONE);
			}
		}

		// New listeners are built on every bind, so each one holds the post now shown in this
		// possibly recycled row.
		viewHolder.userPraiseNumView.setOnClickListener(new FriendsCirclePraiseClickListener(this, blog));
		viewHolder.userReplayNumView.setOnClickListener(new FriendsCircleReplayClickListener(this, blog));
		viewHolder.userPhoto.setOnClickListener(new FriendsCircleUserPhotoClickListener(this, blog));
		viewHolder.topBlogView.setOnClickListener(new FriendsCircleTopListener(this, blog));
		viewHolder.fineBlogView.setOnClickListener(new FriendsCircleFineListener(this, blog));
	}

	@Override
	public int getViewTypeCount() {
		return maxViewType;
	}

	@Override
	public int getItemViewType(int position) {
		int viewType = primaryViewType;
		FriendsCirclrBlogBean blog = blogList.get(position);
		if (blog.getObjectId() != null && !blog.getObjectId().equals("")) {
			viewType = shareViewType;
		} else {
			viewType = primaryViewType;
		}
		return viewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		switch (getItemViewType(position)) {
		case primaryViewType:
			view = bindPrimaryView(position, convertView, null);
			break;
		case shareViewType:
			view = bindShareView(position, convertView, null);
			break;
		}
		return view;

	}

	/**
	 * 普通动态
	 * 
	 * @param position
	 * @param convertView
	 * @param viewHolder
	 * @return
	 */
	private View bindPrimaryView(int position, View convertView, FriendsCircleBaseViewHolder.PrimaryViewHolder viewHolder) {

		// The viewHolder argument is overwritten: a new row gets a new holder stored in its tag,
		// and a recycled row reads back the holder kept there.
		FriendsCirclrBlogBean blog = blogList.get(position);
		View view = convertView;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.friends_circle_item_one, null);
			viewHolder = new FriendsCircleBaseViewHolder.PrimaryViewHolder();
			viewHolder.bindView(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (FriendsCircleBaseViewHolder.PrimaryViewHolder) view.getTag();
		}
		// Shared fields are bound first; the plain-post content, attachments and delete button are
		// then added on top.
		bindCommonFields(position, viewHolder);

		String content = CommonUtils.nullToString(blog.getContent());
		userModule = ClassRoomApplication.getInstance().getUserModule();
		// The delete button appears only on the current user's own posts.
		if (blog.getUserId().equals(userModule.getUserId())) {
			viewHolder.deleteBlog.setVisibility(View.VISIBLE);
		} else {
			viewHolder.deleteBlog.setVisibility(View.GONE);
		}

		viewHolder.deleteBlog.setOnClickListener(new FriendsCircleDeleteListener(this, blog));

		// Empty content also clears the text so a recycled row shows nothing from an earlier post.
		// Non-empty text gets a transparent background and a touch listener bound to this post.
		if (TextUtils.isEmpty(content)) {
			viewHolder.content.setText("");
			viewHolder.content.setVisibility(View.GONE);
		} else {
			viewHolder.content.setVisibility(View.VISIBLE);
			viewHolder.content.setText(content);
			viewHolder.content.setBackgroundColor(Color.parseColor("#00000000"));
			viewHolder.content.setOnTouchListener(new FriendsCircleTouchListener(this, blog));
		}

		// The attachment grid is filled only when the post has attachments; otherwise it is only
		// hidden.
		if (blog.getAttachBeanList().size() > 0) {
			viewHolder.mAttachBeanSmallGridLayout.setVisibility(View.VISIBLE);
			viewHolder.mAttachBeanSmallGridLayout.setAttachBeanList(blog.getAttachBeanList(), false);
			viewHolder.mAttachBeanSmallGridLayout.setListener(new FriendsCircleAttachItemListener(this, blog));
		} else {
			viewHolder.mAttachBeanSmallGridLayout.setVisibility(View.GONE);
		}

		view.setOnClickListener(new FriendsCircleDetailListener(this, blog));
		return view;
	}

	/**
	 * 分享层次
	 * 
	 * @param position
	 * @param convertView
	 * @param viewHolder
	 * @return
	 */
	private View bindShareView(int position, View convertView, FriendsCircleBaseViewHolder.ShareViewHolder viewHolder) {

		FriendsCirclrBlogBean blog = blogList.get(position);
		View view = convertView;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.friends_circle_item_three, null);
			viewHolder = new FriendsCircleBaseViewHolder.ShareViewHolder();
			viewHolder.bindView(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (FriendsCircleBaseViewHolder.ShareViewHolder) view.getTag();
		}
		bindCommonFields(position, viewHolder);
		// The share manager binds the shared-object part of the row using the common gesture
		// detector and the click listener held right now. A listener set later reaches only rows
		// bound after that.
		shareManager.bindViewHolder(blog, viewHolder,clickListener);

		view.setOnClickListener(new FriendsCircleBodyClickListener(this, blog));
		userModule = ClassRoomApplication.getInstance().getUserModule();
		if (blog.getUserId().equals(userModule.getUserId())) {
			viewHolder.deleteBlog.setVisibility(View.VISIBLE);
		} else {
			viewHolder.deleteBlog.setVisibility(View.GONE);
		}

		viewHolder.deleteBlog.setOnClickListener(new FriendsCircleDeleteClickListener(this, blog));
		return view;
	}
	
	/**
	 * A null list is ignored and the old data is kept. Otherwise the list is held by reference, so
	 * changes the caller makes to it appear after the next notifyDataSetChanged.
	 */
	public void setDataList(ArrayList<FriendsCirclrBlogBean> blogList) {
		if (blogList != null) {
			this.blogList = blogList;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Same as above, but it also replaces the power bean, which may be null. The power bean
	 * changes only when the list is non-null.
	 */
	public void setDataList(ArrayList<FriendsCirclrBlogBean> blogList, FriendsCirclePowerBean powerBean) {
		if (blogList != null) {
			this.powerBean = powerBean;
			this.blogList = blogList;
			this.notifyDataSetChanged();
		}
	}

	public void setOnFriendsCircleClickListener(FriendsCircleBaseListener.OnFriendsCircleClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * These static accessors let listener classes that hold only this adapter reach its private
	 * gesture objects and click listener.
	 */
	public static TextGestureListener getTextGestureListener(FriendsCircleListAdapter mAdapter) {
		return mAdapter.textGestureListener;
	}

	public static GestureDetector getGestureDetector(FriendsCircleListAdapter mAdapter) {
		return mAdapter.gestureDetector;
	}
	
	public static FriendsCircleBaseListener.OnFriendsCircleClickListener getClickListener(FriendsCircleListAdapter mAdapter) {
		return mAdapter.clickListener;
	}


}
