/*
 * Feeds a ListView with one friends-circle post followed by its replies: row 0 is the post, in a
 * plain or share layout, and every later row is one reply. setDataList installs the post, its
 * reply list and the viewer's power bean together, and the list stays empty until a post is set.
 * getView dispatches on the row type to a bind method that inflates a new row or reuses one with
 * its holder, and both post layouts share bindCommonFields. Post-row listeners receive only this
 * adapter and read the post back through getBlog. Reply listeners also receive their reply.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cloud.classroom.R;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.FriendsCirclePowerBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseListener;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseViewHolder;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleShareManager;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.TextGestureListener;

import java.util.ArrayList;

import unnamed.FriendsCircleDetailAttachListener;
import unnamed.FriendsCircleDetailPraiseListener;
import unnamed.FriendsCircleDetailReplyListener;
import unnamed.FriendsCircleDetailUserPhotoListener;
import unnamed.FriendsCircleDetailTopListener;
import unnamed.FriendsCircleDetailFineListener;
import unnamed.FriendsCircleDetailTouchListener;
import unnamed.FriendsCircleDetailDeleteBlogListener;
import unnamed.FriendsCircleDetailRemoveBlogListener;
import unnamed.FriendsCircleReplayAttachListener;
import unnamed.FriendsCircleDetailReplyItemListener;
import unnamed.FriendsCircleReplyUserPhotoListener;
import unnamed.FriendsCircleReplyDetailListener;
import unnamed.FriendsCircleReplyTouchListener;

public class FriendsCircleListDetailAdapter extends BaseAdapter {

	/**
	 * Replies in display order; row i shows replyList.get(i - 1). It may be null, which getCount
	 * treats as having no replies.
	 */
	private ArrayList<FriendsCirclrBlogReplayBean> replyList;
	private FriendsCirclePowerBean powerBean;
	/**
	 * The post shown in row 0. While it is null the list has no rows, so no bind method runs
	 * without a post.
	 */
	private FriendsCirclrBlogBean blog;
	private LayoutInflater layoutInflater;

	/**
	 * Type ids 0..2 must stay below viewTypeCount for the ListView's row recycling.
	 */
	private final int viewTypeCount = 3;
	private final int primaryViewType = 0;
	private final int shareViewType = 1;
	private final int replyViewType = 2;

	private Context context;

	/**
	 * Current user, read again from the application on each post-row bind for the delete button
	 * check.
	 */
	private UserModule userMdoule;

	private TextGestureListener textGestureListener;
	private GestureDetector gestureDetector;

	private FriendsCircleShareManager shareManager;
	private FriendsCircleBaseListener.OnFriendsCircleClickListener clickListener;

	public FriendsCircleListDetailAdapter(Context context) {
		replyList = new ArrayList<FriendsCirclrBlogReplayBean>();
		this.context = context;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// All rows and the share manager use this one gesture detector and text listener.
		textGestureListener = new TextGestureListener();
		gestureDetector = new GestureDetector(context, textGestureListener);
		shareManager = new FriendsCircleShareManager(gestureDetector, textGestureListener);
	}

	@Override
	public int getCount() {
		// One row for the post plus one per reply. No post gives 0 rows, a post with a null reply
		// list gives 1, and a post with 3 replies gives 4.
		return blog == null ? 0 : (replyList == null ? 1 : replyList.size() + 1);
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		int viewtype = primaryViewType;
		if (position > 0) {
			viewtype = replyViewType;
		} else {
			if (blog != null && !TextUtils.isEmpty(blog.getObjectId())) {
				viewtype = shareViewType;
			} else {
				viewtype = primaryViewType;
			}
		}
		return viewtype;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	/**
	 * Replaces all three inputs at once and refreshes. No argument is checked, so a null post
	 * empties the list and a null reply list shows the post alone. The reply list is held by
	 * reference.
	 */
	public void setDataList(FriendsCirclrBlogBean newBlog, ArrayList<FriendsCirclrBlogReplayBean> newReplyList, FriendsCirclePowerBean powerBean) {

		blog = newBlog;
		this.powerBean = powerBean;

		replyList = newReplyList;

		notifyDataSetChanged();

	}

	public void setOnFriendsCircleClickListener(FriendsCircleBaseListener.OnFriendsCircleClickListener clickListener) {
		this.clickListener = clickListener;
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
		case replyViewType:
			view = bindReplyView(position, convertView, null);
			break;
		}
		return view;
	}

	private View bindPrimaryView(int position, View convertView, FriendsCircleBaseViewHolder.PrimaryViewHolder viewHolder) {
		// Binds row 0 in the plain layout. The position is forwarded, but only the single post
		// field is read.
		View view = convertView;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.friend_circle_item_detail_one, null);
			viewHolder = new FriendsCircleBaseViewHolder.PrimaryViewHolder();
			viewHolder.bindView(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (FriendsCircleBaseViewHolder.PrimaryViewHolder) view.getTag();
		}
		bindCommonFields(position, viewHolder);

		// Empty content only hides the text view and leaves its old text in place.
		String content = CommonUtils.nullToString(blog.getContent());

		if (TextUtils.isEmpty(content)) {
			viewHolder.content.setVisibility(View.GONE);

		} else {
			viewHolder.content.setVisibility(View.VISIBLE);
			viewHolder.content.setText(content);
		}

		// The grid's visibility follows the attachment count, but the list and listener are set in
		// every case, including an empty list.
		if (blog.getAttachBeanList().size() > 0) {
			viewHolder.mAttachBeanSmallGridLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mAttachBeanSmallGridLayout.setVisibility(View.GONE);
		}

		viewHolder.mAttachBeanSmallGridLayout.setAttachBeanList(blog.getAttachBeanList(), false);
		viewHolder.mAttachBeanSmallGridLayout.setListener(new FriendsCircleDetailAttachListener(this));

		// The content gets a transparent background and a touch listener that reads the post
		// through this adapter.
		viewHolder.content.setBackgroundColor(Color.parseColor("#00000000"));
		viewHolder.content.setOnTouchListener(new FriendsCircleDetailTouchListener(this));

		userMdoule = ClassRoomApplication.getInstance().getUserModule();
		// Delete shows only when the post belongs to the current user.
		if (blog.getUserId().equals(userMdoule.getUserId())) {
			viewHolder.deleteBlog.setVisibility(View.VISIBLE);
		} else {
			viewHolder.deleteBlog.setVisibility(View.GONE);
		}
		
		viewHolder.deleteBlog.setOnClickListener(new FriendsCircleDetailDeleteBlogListener(this));
		return view;
	}

	private View bindShareView(int position, View convertView, FriendsCircleBaseViewHolder.ShareViewHolder viewHolder) {
		View view = convertView;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.friend_circle_item_detail_two, null);
			viewHolder = new FriendsCircleBaseViewHolder.ShareViewHolder();
			viewHolder.bindView(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (FriendsCircleBaseViewHolder.ShareViewHolder) view.getTag();
		}
		bindCommonFields(position, viewHolder);
		// Common fields go first; then the share manager binds the shared-object part using the
		// shared gesture detector and the click listener held at this moment.
		shareManager.bindViewHolder(blog, viewHolder, clickListener);

		userMdoule = ClassRoomApplication.getInstance().getUserModule();
		if (blog.getUserId().equals(userMdoule.getUserId())) {
			viewHolder.deleteBlog.setVisibility(View.VISIBLE);
		} else {
			viewHolder.deleteBlog.setVisibility(View.GONE);
		}
		// The share layout uses a different delete listener class from the plain layout.
		viewHolder.deleteBlog.setOnClickListener(new FriendsCircleDetailRemoveBlogListener(this));
		return view;
	}

	private View bindReplyView(int position, View convertView, FriendsCircleBaseViewHolder.ViewReplayHolder viewHolder) {

		// Reply rows have their own layout and holder, reused through the row tag just as the post
		// rows are.
		View view = convertView;
		if (view == null) {
			view = layoutInflater.inflate(R.layout.friend_circle_reply_item, null);
			viewHolder = new FriendsCircleBaseViewHolder.ViewReplayHolder();
			viewHolder.bindView(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (FriendsCircleBaseViewHolder.ViewReplayHolder) view.getTag();
		}
		bindReplyItem(position, viewHolder);

		return view;
	}

	private void bindReplyItem(int i, FriendsCircleBaseViewHolder.ViewReplayHolder viewHolder) {
		// Row 0 is the post, so reply rows are offset by one: position 1 shows the first reply.
		FriendsCirclrBlogReplayBean reply = replyList.get(i - 1);

		String name = CommonUtils.nullToString(reply.getUserName());
		viewHolder.userNameReplay.setText(name);

		String pname = reply.getPuserName();
		String content;
		// A reply to another user shows as "回复" + that name + ":" + content, with the name and
		// colon coloured. The span starts at 2, after the two-character prefix, and ends at name
		// length + 3. For the name "Tom" the text is 回复Tom:hi, and characters 2..5, "Tom:", are
		// coloured.
		if (pname == null || pname.equals("")) {
			viewHolder.contentReplay.setText(CommonUtils.nullToString(reply.getContent()));
		} else {
			content = "回复" + pname + ":" + CommonUtils.nullToString(reply.getContent());
			SpannableString span = new SpannableString(content);
			span.setSpan(new ForegroundColorSpan(Color.parseColor("#007aff")), 2, pname.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.contentReplay.setText(span);
		}

		// 添加附件回调
		viewHolder.mAttachBeanSmallGridLayout.setAttachBeanList(reply.getAttachBeanList(), false);
		// The grid's visibility is not changed here; the reply's attachment list, which may be
		// empty, is always set.
		viewHolder.mAttachBeanSmallGridLayout.setListener(new FriendsCircleReplayAttachListener(this, reply));

		viewHolder.timeReplay.setText(CommonUtils.nullToString(CommonUtils.dateDifferent(reply.getCreateTime())));
		// Each reply wires three click targets: the reply area, the avatar and the whole item, and
		// each listener holds this reply.
		viewHolder.replayView.setOnClickListener(new FriendsCircleDetailReplyItemListener(this, reply));

		UrlImageViewHelper.setUrlDrawable(viewHolder.replayUserPhoto, CommonUtils.nullToString(reply.getLogoUrl()), R.drawable.tourist, 2);
		viewHolder.replayUserPhoto.setOnClickListener(new FriendsCircleReplyUserPhotoListener(this, reply));
		viewHolder.replayListItem.setOnClickListener(new FriendsCircleReplyDetailListener(this, reply));

		// Reply text gets a white background, unlike the transparent post text, and a touch
		// listener tied to this reply.
		viewHolder.contentReplay.setBackgroundColor(Color.parseColor("#ffffff"));
		viewHolder.contentReplay.setOnTouchListener(new FriendsCircleReplyTouchListener(this, reply));
	}

	/**
	 * Fills the header, counters and moderation buttons for row 0 from the single post; the index
	 * argument is not read. Counters above 999 show as "999+", so 1500 praises displays as "999+".
	 */
	private void bindCommonFields(int i, FriendsCircleBaseViewHolder viewHolder) {
		CommonUtils.nullToString(blog.getSex());
		String mark = CommonUtils.nullToString(blog.getMarkStatus());
		// A mark status other than "1" or "0" leaves the praise icon as the recycled row had it.
		if (mark.equals("1")) {
			viewHolder.praiseNumImage.setImageResource(R.drawable.friend_praise_press);
		} else if (mark.equals("0")) {
			viewHolder.praiseNumImage.setImageResource(R.drawable.friend_praise);
		}
		viewHolder.userName.setText(CommonUtils.nullToString(blog.getUserName()));
		viewHolder.replayNumMore.setVisibility(View.GONE);
		viewHolder.replayNum.setVisibility(View.VISIBLE);
		int replayNum = blog.getReplyNums();
		if (replayNum <= 999) {
			viewHolder.replayNum.setText(CommonUtils.nullToString(replayNum + ""));
		} else {
			viewHolder.replayNum.setText(CommonUtils.nullToString(999 + "+"));
		}
		viewHolder.praiseNumMore.setVisibility(View.GONE);
		viewHolder.praiseNum.setVisibility(View.VISIBLE);
		int praiseNum = blog.getPraiseNums();
		if (praiseNum <= 999) {
			viewHolder.praiseNum.setText(CommonUtils.nullToString(praiseNum + ""));
		} else {
			viewHolder.praiseNum.setText(CommonUtils.nullToString(999 + "+"));
		}
		viewHolder.createTime.setText(CommonUtils.nullToString(CommonUtils.dateDifferent(blog.getCreateTime())));

		UrlImageViewHelper.setUrlDrawable(viewHolder.userPhoto, CommonUtils.nullToString(blog.getLogoUrl()), R.drawable.tourist, 2);

		// The top and fine buttons are not reset before the checks below. With no power bean, or
		// with a flag other than "0", "" or "1", they keep their earlier visibility.
		if (blog.getEssenceFlag().equals("1")) {
			viewHolder.fineBlogIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.fineBlogIcon.setVisibility(View.GONE);
		}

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

		// This is applied after the power checks, so a post with school id "-9" ends with both
		// moderation buttons hidden.
		if (!TextUtils.isEmpty(blog.getSchoolId())) {
			if (blog.getSchoolId().equals("-9")) {
				viewHolder.topBlogView.setVisibility(View.GONE);
				viewHolder.fineBlogView.setVisibility(View.GONE);
			}
		}
		viewHolder.circleName.setVisibility(View.VISIBLE);
		// Shows the post's title after a fixed prefix label.
		viewHolder.circleName.setText("来自:" + CommonUtils.nullToString(blog.getTitle()));
		// These listeners receive only the adapter and fetch the post through getBlog when they
		// fire.
		viewHolder.userPraiseNumView.setOnClickListener(new FriendsCircleDetailPraiseListener(this));
		viewHolder.userReplayNumView.setOnClickListener(new FriendsCircleDetailReplyListener(this));
		viewHolder.userPhoto.setOnClickListener(new FriendsCircleDetailUserPhotoListener(this));
		viewHolder.topBlogView.setOnClickListener(new FriendsCircleDetailTopListener(this));
		viewHolder.fineBlogView.setOnClickListener(new FriendsCircleDetailFineListener(this));
	}

	/**
	 * Static accessors for listener classes that hold only this adapter.
	 */
	public static FriendsCirclrBlogBean getBlog(FriendsCircleListDetailAdapter mAdapter) {
		return mAdapter.blog;
	}

	public static TextGestureListener getTextGestureListener(FriendsCircleListDetailAdapter mAdapter) {
		return mAdapter.textGestureListener;
	}

	public static GestureDetector getGestureDetector(FriendsCircleListDetailAdapter mAdapter) {
		return mAdapter.gestureDetector;
	}

	public static FriendsCircleBaseListener.OnFriendsCircleClickListener getClickListener(FriendsCircleListDetailAdapter mAdapter) {
		return mAdapter.clickListener;
	}

}
