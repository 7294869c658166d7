/*
 * Gesture callbacks for a post's text: a single tap hands the current post to the click listener,
 * and a long press shades the view and asks the listener to copy the text. All four targets are
 * fields replaced on each setTextGestureListener call.
 */
package com.cloud.classroom.utils;

import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleBaseListener.OnFriendsCircleClickListener;

/**
 * 学习圈正文的手势：单击打开该条学习圈详情，长按弹出复制菜单。
 * 列表各行共用一个实例，每次触摸前由setTextGestureListener指向被触摸的行。
 */
public class TextGestureListener extends GestureDetector.SimpleOnGestureListener {

	private View view;

	private OnFriendsCircleClickListener listener;

	private String text;

	/** 为null时单击不做处理，如详情页正文和评论 */
	private FriendsCirclrBlogBean bean;

	public void setTextGestureListener(View view, OnFriendsCircleClickListener listener, String text,
			FriendsCirclrBlogBean bean) {
		this.view = view;
		this.listener = listener;
		this.text = text;
		this.bean = bean;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true from onDown lets GestureDetector go on to report single taps and long
		// presses for this touch.
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (listener != null && bean != null) {
			listener.OnFriendsCirclrBlogBeanDetail(bean);
		}
		return true;
	}

	/**
	 * 长按时正文变灰，复制菜单关闭后由菜单的监听恢复为白色
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		if (listener != null) {
			// view is used without a null check, so it must be set whenever a listener is set.
			view.setBackgroundColor(Color.parseColor("#e0e0e0"));
			listener.OnTextToClipboard(view, text);
		}
	}
}
