package com.cloud.classroom.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.ScrollPositionHandler;

/**
 * ScrollView that reports its scroll position to an {@link OnScrollListener}, also while it keeps
 * gliding after the finger is lifted.
 */
public class MyScroller extends ScrollView {

	private OnScrollListener onScrollListener;
	/**
	 * The position seen by the last poll of the handler.
	 */
	private int lastScrollY;
	/**
	 * Polls the position every 5 ms after the finger is lifted, until it stops changing.
	 */
	private Handler scrollHandler = new ScrollPositionHandler(this);

	public MyScroller(Context context) {
		super(context);
	}

	public MyScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScroller(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 供滚动位置Handler访问的方法
	public static int getLastScrollY(MyScroller scroller) {
		return scroller.lastScrollY;
	}

	public static void setLastScrollY(MyScroller scroller, int scrollY) {
		scroller.lastScrollY = scrollY;
	}

	public static Handler getScrollHandler(MyScroller scroller) {
		return scroller.scrollHandler;
	}

	public static OnScrollListener getOnScrollListener(MyScroller scroller) {
		return scroller.onScrollListener;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (onScrollListener != null) {
			onScrollListener.onScroll(lastScrollY = getScrollY());
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// The view may still glide, so the handler keeps polling until it stops.
			scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 滚动位置回调
	 */
	public interface OnScrollListener {
		/**
		 * @param scrollY 当前的纵向滚动距离
		 */
		public void onScroll(int scrollY);
	}
}
