/*
 * Lists one user's posts in two row layouts. A post with a non-empty objectId uses the share
 * layout, filled by FriendsCircleShareManager, and any other post uses the primary layout with its
 * own text and attachment grid. Both go through bindCommonFields for author, time, counts, flags
 * and the permission-gated top and fine buttons, and then get a whole-row click listener. One
 * GestureDetector and one TextGestureListener are built in the constructor and shared by every row
 * and by the share manager. The static helpers expose clickListener and the gesture objects
 * outside the class.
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
import com.cloud.classroom.bean.FriendsCirclePowerBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseListener;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseViewHolder;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleShareManager;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.TextGestureListener;

import java.util.ArrayList;

import unnamed.FriendsCircleCenterAttachItemListener;
import unnamed.FriendsCircleCenterDetailListener;
import unnamed.FriendsCircleCenterFineListener;
import unnamed.FriendsCircleCenterPraiseListener;
import unnamed.FriendsCircleCenterReplayListener;
import unnamed.FriendsCircleCenterTopListener;
import unnamed.FriendsCircleCenterTouchListener;

/**
 * 个人中心的动态列表：一个用户发的全部动态，每行显示所在学习圈的名称(帖子的 title)。
 * 普通动态和转发动态(objectId 非空)用两种布局，个人中心不提供删除。
 */
public class FriendsCircleCenterListAdapter extends BaseAdapter {

	/**
	 * getItemViewType must return values from 0 to getViewTypeCount() - 1, so the two types are 0
	 * and 1 and the count is 2.
	 */
	private final int primaryViewType = 0;
	private final int shareViewType = 1;
	private final int maxViewType = 2;

	private ArrayList<FriendsCirclrBlogBean> blogList = new ArrayList<FriendsCirclrBlogBean>();
	/**
	 * Viewer permissions; when null, bindCommonFields hides both the top and fine buttons.
	 */
	private FriendsCirclePowerBean powerBean;
	private LayoutInflater layoutInflater;

	private TextGestureListener textGestureListener;
	private GestureDetector gestureDetector;
	private FriendsCircleShareManager shareManager;

	private FriendsCircleBaseListener.OnFriendsCircleClickListener clickListener;

	public FriendsCircleCenterListAdapter(Context context) {
		textGestureListener = new TextGestureListener();
		gestureDetector = new GestureDetector(context, textGestureListener);
		shareManager = new FriendsCircleShareManager(gestureDetector, textGestureListener);
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public static FriendsCircleBaseListener.OnFriendsCircleClickListener getClickListener(
			FriendsCircleCenterListAdapter adapter) {
		return adapter.clickListener;
	}

	public static TextGestureListener getTextGestureListener(FriendsCircleCenterListAdapter adapter) {
		return adapter.textGestureListener;
	}

	public static GestureDetector getGestureDetector(FriendsCircleCenterListAdapter adapter) {
		return adapter.gestureDetector;
	}

	public void setOnFriendsCircleClickListener(
			FriendsCircleBaseListener.OnFriendsCircleClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/** 保存传入的列表本身；null 时不做处理 */
	public void setDataList(ArrayList<FriendsCirclrBlogBean> blogList, FriendsCirclePowerBean powerBean) {
		// The list is kept by reference, not copied; a null list leaves both the list and
		// powerBean unchanged.
		if (blogList != null) {
			this.blogList = blogList;
			this.powerBean = powerBean;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return blogList.size();
	}

	@Override
	public Object getItem(int position) {
		return blogList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return maxViewType;
	}

	@Override
	public int getItemViewType(int position) {
		FriendsCirclrBlogBean blog = blogList.get(position);
		// Any non-empty objectId marks a share row; null or empty gives a primary row.
		if (!TextUtils.isEmpty(blog.getObjectId())) {
			return shareViewType;
		}
		return primaryViewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendsCirclrBlogBean blog = blogList.get(position);
		View view = convertView;
		// ListView recycles views per view type, so convertView, when given, already carries the
		// holder class for this branch.
		if (getItemViewType(position) == shareViewType) {
			FriendsCircleBaseViewHolder.ShareViewHolder holder;
			if (view == null) {
				// Inflated without a parent, so the root's layout_ attributes are not applied from
				// the parent.
				view = layoutInflater.inflate(R.layout.friends_circle_item_three, null);
				holder = new FriendsCircleBaseViewHolder.ShareViewHolder();
				holder.bindView(view);
				view.setTag(holder);
			} else {
				holder = (FriendsCircleBaseViewHolder.ShareViewHolder) view.getTag();
			}
			bindCommonFields(blog, holder);
			shareManager.bindViewHolder(blog, holder, clickListener);
		} else {
			FriendsCircleBaseViewHolder.PrimaryViewHolder holder;
			if (view == null) {
				view = layoutInflater.inflate(R.layout.friends_circle_item_one, null);
				holder = new FriendsCircleBaseViewHolder.PrimaryViewHolder();
				holder.bindView(view);
				view.setTag(holder);
			} else {
				holder = (FriendsCircleBaseViewHolder.PrimaryViewHolder) view.getTag();
			}
			bindCommonFields(blog, holder);

			String content = CommonUtils.nullToString(blog.getContent());
			// Empty text is cleared and hidden so a recycled row does not show the previous post's
			// text.
			if (TextUtils.isEmpty(content)) {
				holder.content.setText("");
				holder.content.setVisibility(View.GONE);
			} else {
				holder.content.setVisibility(View.VISIBLE);
				holder.content.setText(content);
				// The transparent background is set again on each bind, so a recycled row always
				// starts from the same state.
				holder.content.setBackgroundColor(Color.parseColor("#00000000"));
				holder.content.setOnTouchListener(new FriendsCircleCenterTouchListener(this, blog));
			}

			// The attachment list is expected to be non-null; an empty one hides the grid so a
			// recycled row drops earlier attachments.
			if (blog.getAttachBeanList().size() > 0) {
				holder.mAttachBeanSmallGridLayout.setVisibility(View.VISIBLE);
				holder.mAttachBeanSmallGridLayout.setAttachBeanList(blog.getAttachBeanList(), false);
				holder.mAttachBeanSmallGridLayout.setListener(new FriendsCircleCenterAttachItemListener(this, blog));
			} else {
				holder.mAttachBeanSmallGridLayout.setVisibility(View.GONE);
			}
		}
		// Set on every bind so a recycled view no longer opens the post it showed before.
		view.setOnClickListener(new FriendsCircleCenterDetailListener(this, blog));
		return view;
	}

	/** 两种布局共有的部分 */
	private void bindCommonFields(FriendsCirclrBlogBean blog, FriendsCircleBaseViewHolder holder) {
		// A mark status of "1" shows the pressed praise icon; anything else, null included, shows
		// the plain one.
		String markStatus = CommonUtils.nullToString(blog.getMarkStatus());
		if (markStatus.equals("1")) {
			holder.praiseNumImage.setImageResource(R.drawable.friend_praise_press);
		} else {
			holder.praiseNumImage.setImageResource(R.drawable.friend_praise);
		}

		holder.userName.setText(CommonUtils.nullToString(blog.getUserName()));
		holder.createTime.setText(CommonUtils.nullToString(CommonUtils.dateDifferent(blog.getCreateTime())));
		UrlImageViewHelper.setUrlDrawable(holder.userPhoto, CommonUtils.nullToString(blog.getLogoUrl()),
				R.drawable.tourist, 2);

		// 帖子的 title 是所在学习圈的名称
		holder.circleName.setVisibility(View.VISIBLE);
		holder.circleName.setText("来自:" + CommonUtils.nullToString(blog.getTitle()));

		// Rows here always show the plain reply count and never the "more" indicator.
		holder.replayNumMore.setVisibility(View.GONE);
		holder.replayNum.setVisibility(View.VISIBLE);
		holder.replayNum.setText(countText(blog.getReplyNums()));
		holder.praiseNum.setText(countText(blog.getPraiseNums()));

		// 个人中心不能删除动态
		holder.deleteBlog.setVisibility(View.GONE);

		// Only an essence flag of exactly "1" shows the fine icon; null or other values hide it.
		if ("1".equals(blog.getEssenceFlag())) {
			holder.fineBlogIcon.setVisibility(View.VISIBLE);
		} else {
			holder.fineBlogIcon.setVisibility(View.GONE);
		}

		// 置顶和加精只对有权限的用户显示
		holder.fineBlogView.setVisibility(View.GONE);
		holder.topBlogView.setVisibility(View.GONE);
		// Both buttons are hidden first, so without powerBean, or with flags other than "1", they
		// stay hidden; this also resets recycled rows.
		if (powerBean != null) {
			if ("1".equals(powerBean.getEssenceFlag())) {
				holder.fineBlogView.setVisibility(View.VISIBLE);
			}
			if ("1".equals(powerBean.getTopFlag())) {
				holder.topBlogView.setVisibility(View.VISIBLE);
			}
		}
		// A schoolId of "-9" overrides the permission checks and hides both buttons.
		if ("-9".equals(blog.getSchoolId())) {
			holder.topBlogView.setVisibility(View.GONE);
			holder.fineBlogView.setVisibility(View.GONE);
		}

		// Listeners are rebuilt on every bind for the current post, including on buttons that are
		// hidden.
		holder.userPraiseNumView.setOnClickListener(new FriendsCircleCenterPraiseListener(this, blog));
		holder.userReplayNumView.setOnClickListener(new FriendsCircleCenterReplayListener(this, blog));
		holder.topBlogView.setOnClickListener(new FriendsCircleCenterTopListener(this, blog));
		holder.fineBlogView.setOnClickListener(new FriendsCircleCenterFineListener(this, blog));
	}

	/** 超过999显示 "999+" */
	private String countText(int count) {
		// Example: 999 shows "999" and 1000 shows "999+"; a negative count is shown as it is.
		if (count <= 999) {
			return count + "";
		}
		return "999+";
	}
}
