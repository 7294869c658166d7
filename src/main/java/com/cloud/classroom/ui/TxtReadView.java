/*
 * Shows one adapter page at a time, filling the view, and turns pages on taps and horizontal
 * flings. Every turn goes through nextPage or prevPage, which change currentPage, call showPage
 * and report to the listener. showPage builds the page's view afresh from the adapter and, for an
 * animated turn, starts a Timer with a HandlerTimerTask built on animationHandler; its messages
 * land in handleMessage on the main looper, which slides the page in frame by frame. stopAnimation
 * ends any slide before a new page is shown and when the view is detached.
 */
package com.cloud.classroom.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

import java.util.Timer;

import unnamed.HandlerTimerTask;

/**
 * TXT阅读控件：一次显示适配器的一页。点左边三分之一或右滑翻到上一页，点右边三分之一或左滑翻到下一页，
 * 点中间通知显示菜单。翻页时新页面从侧面滑入。
 */
public class TxtReadView extends FrameLayout implements Handler.Callback, GestureDetector.OnGestureListener {

	/**
	 * A tick every 16 ms over 12 frames makes a turn last about 192 ms.
	 */
	private static final int ANIMATION_PERIOD = 16;
	private static final int ANIMATION_FRAMES = 12;

	private Adapter adapter;
	/**
	 * Zero-based; listeners are told the one-based number.
	 */
	private int currentPage = 0;
	private View pageView;
	private TxtReadView.OnPageReadViewClickListener listener;
	private GestureDetector gestureDetector;

	// 翻页滑入动画
	private Handler animationHandler = new Handler(Looper.getMainLooper(), this);
	private Timer animationTimer;
	private int animationFrame = 0;
	/**
	 * Offset the slide starts from: plus or minus the view width.
	 */
	private float animationStart = 0;

	public TxtReadView(Context context) {
		super(context);
		init(context);
	}

	public TxtReadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, this);
		setLightState(true);
	}

	public void setPageReadViewListener(TxtReadView.OnPageReadViewClickListener listener) {
		this.listener = listener;
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 重新显示第 page 页（从0开始）
	 */
	public void notifyDataSetChanged(int page) {
		stopAnimation();
		currentPage = page;
		showPage(0);
	}

	/**
	 * 日间/夜间背景
	 */
	public void setLightState(boolean light) {
		setBackgroundColor(light ? Color.parseColor("#ffd0c7b6") : Color.parseColor("#ff232323"));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning true keeps the rest of the gesture coming to this view and its detector.
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		onTap(e.getX());
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only clearly horizontal flings turn pages; a leftward fling, with negative velocity,
		// goes forward.
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			if (velocityX < 0) {
				nextPage();
			} else {
				prevPage();
			}
			return true;
		}
		return false;
	}

	private void onTap(float x) {
		int width = getWidth();
		// Integer thirds: on a 720-pixel-wide view, taps left of 240 go back, taps right of 480 go
		// forward, and the band between raises onCenterClick.
		if (x < width / 3) {
			prevPage();
		} else if (x > width * 2 / 3) {
			nextPage();
		} else if (listener != null) {
			listener.onCenterClick();
		}
	}

	private int getPageCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	private void nextPage() {
		// On the last page, or with no pages at all since the count minus one is then -1, the
		// listener hears onLastPage and the page stays.
		if (currentPage >= getPageCount() - 1) {
			if (listener != null) {
				listener.onLastPage();
			}
			return;
		}
		currentPage++;
		showPage(1);
		if (listener != null) {
			listener.onChangePage(currentPage + 1);
		}
	}

	private void prevPage() {
		if (currentPage <= 0) {
			if (listener != null) {
				listener.onFirstPage();
			}
			return;
		}
		currentPage--;
		showPage(-1);
		if (listener != null) {
			listener.onChangePage(currentPage + 1);
		}
	}

	/**
	 * @param direction 1 从右边滑入，-1 从左边滑入，0 直接显示
	 */
	private void showPage(int direction) {
		stopAnimation();
		if (getPageCount() == 0) {
			removeAllViews();
			pageView = null;
			return;
		}
		// Clamping keeps a page number passed to notifyDataSetChanged within the adapter's range.
		if (currentPage < 0) {
			currentPage = 0;
		}
		if (currentPage >= getPageCount()) {
			currentPage = getPageCount() - 1;
		}
		// A new view is made for every page shown; no old view is passed back for reuse.
		View view = adapter.getView(currentPage, null, this);
		removeAllViews();
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pageView = view;
		// Before layout the width is 0, so the page simply appears without a slide.
		if (direction != 0 && getWidth() > 0) {
			animationStart = direction * getWidth();
			animationFrame = 0;
			pageView.setTranslationX(animationStart);
			animationTimer = new Timer();
			animationTimer.schedule(new HandlerTimerTask(this, animationHandler), ANIMATION_PERIOD, ANIMATION_PERIOD);
		}
	}

	private void stopAnimation() {
		if (animationTimer != null) {
			animationTimer.cancel();
			animationTimer = null;
		}
		// Dropping queued messages keeps a tick sent before the cancel from moving the new page.
		animationHandler.removeCallbacksAndMessages(null);
		if (pageView != null) {
			pageView.setTranslationX(0);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Ignores ticks that arrive after the animation has been stopped.
		if (pageView == null || animationTimer == null) {
			return true;
		}
		animationFrame++;
		if (animationFrame >= ANIMATION_FRAMES) {
			stopAnimation();
		} else {
			// The offset falls linearly: with width 720 sliding in from the right, frame 1 sits at
			// 660, frame 6 at 360, and at frame 12 stopAnimation puts it at 0.
			pageView.setTranslationX(animationStart * (ANIMATION_FRAMES - animationFrame) / ANIMATION_FRAMES);
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling here ends the timer's thread once the view leaves the window.
		stopAnimation();
		super.onDetachedFromWindow();
	}

	/**
	 * 翻页与点击的回调
	 */
	public interface OnPageReadViewClickListener {
		// 已在第一页仍向前翻
		void onFirstPage();

		// 已在最后一页仍向后翻
		void onLastPage();

		// 翻到了第 pageNum 页（从1开始）
		void onChangePage(int pageNum);

		// 点击页面中间
		void onCenterClick();
	}
}
