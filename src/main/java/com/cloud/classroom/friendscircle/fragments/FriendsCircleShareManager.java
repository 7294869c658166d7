/*
 * Fills the share panel of a friends-circle post that reshares either a product resource or a
 * homework, and attaches its touch and click handlers. The owning list supplies a gesture detector
 * and a text gesture listener when it creates the manager, and static accessors hand them back
 * out. bindViewHolder first sets or hides the post's own text, then picks the resource branch only
 * when the share type matches ShareProduct ignoring case. Every other type, including an empty
 * one, is drawn as a homework. Each handler it creates is given this manager, the click listener
 * and the post.
 */
package com.cloud.classroom.friendscircle.fragments;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;

import com.cloud.classroom.R;
import com.cloud.classroom.ShareInnerActivity;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseListener.OnFriendsCircleClickListener;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.TextGestureListener;

import unnamed.HomeWorkDetailShareClick;
import unnamed.ProductShareClick;
import unnamed.ShareTouchListener;

/**
 * 转发到学习圈的作业或资源的显示：填写转发层的标题、内容、图片，并绑定点击事件。
 * 正文的单击和长按与所在列表共用同一个手势监听。
 */
public class FriendsCircleShareManager {

	/**
	 * Supplied by the caller and kept for the manager's lifetime; read back through the static
	 * getters below.
	 */
	private GestureDetector gestureDetector;
	private TextGestureListener gestureListener;

	public FriendsCircleShareManager(GestureDetector gestureDetector,
			TextGestureListener gestureListener) {
		this.gestureDetector = gestureDetector;
		this.gestureListener = gestureListener;
	}

	/**
	 * Static accessors that take the manager as an argument; the listener objects built in
	 * bindViewHolder are constructed with this manager instance.
	 */
	public static TextGestureListener getGestureListener(FriendsCircleShareManager manager) {
		return manager.gestureListener;
	}

	public static GestureDetector getGestureDetector(FriendsCircleShareManager manager) {
		return manager.gestureDetector;
	}

	/**
	 * 填写一条转发动态的转发层。点击转发层时交给 listener 打开作业或资源。
	 */
	public void bindViewHolder(FriendsCirclrBlogBean blog,
			FriendsCircleBaseViewHolder.ShareViewHolder viewHolder,
			OnFriendsCircleClickListener listener) {
		// The text is normalised with nullToString before the emptiness check. Empty text hides
		// the view and also clears it, so a reused holder shows nothing left over from an earlier
		// post.
		String content = CommonUtils.nullToString(blog.getContent());
		if (TextUtils.isEmpty(content)) {
			viewHolder.shareSystemContent.setText("");
			viewHolder.shareSystemContent.setVisibility(View.GONE);
		} else {
			viewHolder.shareSystemContent.setVisibility(View.VISIBLE);
			viewHolder.shareSystemContent.setText(content);
			// Fully transparent background.
			viewHolder.shareSystemContent.setBackgroundColor(Color.parseColor("#00000000"));
			viewHolder.shareSystemContent.setOnTouchListener(new ShareTouchListener(this, listener, blog));
		}

		// Normalised first so that equalsIgnoreCase is called on a non-null string; any type other
		// than ShareProduct falls to the homework branch.
		String shareType = CommonUtils.nullToString(blog.getShareType());
		if (shareType.equalsIgnoreCase(ShareInnerActivity.ShareProduct)) {
			ProductResourceBean product = blog.getProductResource();
			viewHolder.shareSystemTitle.setText("分享了资源");
			if (product != null) {
				viewHolder.shareTitle.setText(CommonUtils.nullToString(product.getProductName()));
				viewHolder.shareContent.setText(CommonUtils.nullToString(product.getProductDesc()));
				UrlImageViewHelper.setUrlDrawable(viewHolder.shareImage,
						CommonUtils.nullToString(product.getProductIcon()), R.drawable.img_error, 3);
			} else {
				// With no product bean the title and description are blanked and the error image
				// is shown; the click listener below is still attached, with a null product.
				viewHolder.shareTitle.setText("");
				viewHolder.shareContent.setText("");
				viewHolder.shareImage.setImageResource(R.drawable.img_error);
			}
			viewHolder.shareLayout.setOnClickListener(new ProductShareClick(this, listener, product, blog));
		} else {
			HomeWorkDetailBean homeWork = blog.getHomeWorkDetail();
			viewHolder.shareSystemTitle.setText("分享了作业");
			if (homeWork != null) {
				viewHolder.shareTitle.setText(CommonUtils.nullToString(homeWork.getTitle()));
				viewHolder.shareContent.setText(CommonUtils.nullToString(homeWork.getContent()));
			} else {
				viewHolder.shareTitle.setText("");
				viewHolder.shareContent.setText("");
			}
			// The homework branch always shows the same written-homework icon, whatever the
			// homework data holds.
			viewHolder.shareImage.setImageResource(R.drawable.homework_type_written);
			viewHolder.shareLayout.setOnClickListener(new HomeWorkDetailShareClick(this, listener, blog, homeWork));
		}
	}
}
