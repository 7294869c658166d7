package com.cloud.classroom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 首页根布局：其上覆盖消息气泡视图，按下气泡时由本布局接管触摸，交给气泡拖动或点击
 */
public class MainHomeRootLayout extends FrameLayout {

	private NotificaitonDragImageView notificationView;

	public MainHomeRootLayout(Context context) {
		super(context);
	}

	public MainHomeRootLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainHomeRootLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The bubble view covers the whole root, so the bubble can be dragged anywhere over it and
	 * touch points of the root are points of the bubble view.
	 */
	public void setNotificationFrameLayoutParams(NotificaitonDragImageView view) {
		notificationView = view;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null) {
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			view.setLayoutParams(params);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A press on the bubble takes the whole gesture away from the children.
		if (notificationView != null && notificationView.onOverrideInterceptTouchEvent(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (notificationView != null && notificationView.isHandDrag()) {
			return notificationView.onOverrideTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
}
