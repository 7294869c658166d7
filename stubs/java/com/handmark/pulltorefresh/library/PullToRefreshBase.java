// Stands in for com.handmark.pulltorefresh.library.PullToRefreshBase of Chris Banes'
// Android-PullToRefresh library (no registry serves it). A small replacement with the members the
// app calls: a vertical LinearLayout holding a header, the refreshable view and a footer. A plain
// drag at the top (bottom) of the content starts a pull-down (pull-up) refresh; setRefreshing()
// and pullToRefresh(Mode) start one from code.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Pulled distance is divided by this before it is shown. */
	private static final float FRICTION = 2.0f;

	/**
	 * Which ends may be pulled.
	 */
	public static enum Mode {
		/** No pulling; refreshes start only from code. */
		DISABLED,
		/** Pull down from the top. */
		PULL_FROM_START,
		/** Pull up from the bottom. */
		PULL_FROM_END,
		/** Both ends. */
		BOTH;

		boolean permitsPullToRefresh() {
			return this != DISABLED;
		}

		boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/**
	 * One callback for both ends.
	 */
	public static interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Separate callbacks for pulling down (from the start) and pulling up (from the end).
	 */
	public static interface OnRefreshListener2<V extends View> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;
	private FrameLayout mRefreshableViewWrapper;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;

	private Mode mMode = Mode.PULL_FROM_START;
	/** The end of the refresh that runs or is being pulled. */
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private boolean mRefreshing = false;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	private int mTouchSlop;
	private int mPullThreshold;
	private float mInitialY;
	private boolean mIsBeingDragged = false;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		mMode = mode;
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPullThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);

		mHeaderLayout = new LoadingLayout(context, true);
		mFooterLayout = new LoadingLayout(context, false);
		mRefreshableView = createRefreshableView(context, attrs);
		// The tag's visibility belongs to this view only; a hidden tag shown later shows its content.
		mRefreshableView.setVisibility(VISIBLE);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(mRefreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		updateUIForMode();
	}

	/**
	 * Builds the view that scrolls the content (ListView, GridView, ...). The attributes of this
	 * view's XML tag are handed on to it.
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the content shows its first row, so pulling down may start. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the content shows its last row, so pulling up may start. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	protected FrameLayout getRefreshableViewWrapper() {
		return mRefreshableViewWrapper;
	}

	/** Sets the "last updated" text of both the header and the footer. */
	public final ILoadingLayout getLoadingLayoutProxy() {
		return new ILoadingLayout() {
			@Override
			public void setLastUpdatedLabel(CharSequence label) {
				mHeaderLayout.setLastUpdatedLabel(label);
				mFooterLayout.setLastUpdatedLabel(label);
			}
		};
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		if (mode != mMode) {
			mMode = mode;
			updateUIForMode();
		}
	}

	/**
	 * The end the running refresh came from (PULL_FROM_START or PULL_FROM_END); between refreshes
	 * the end setRefreshing() would use.
	 */
	public final Mode getCurrentMode() {
		return mCurrentMode;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	/**
	 * Shows the refreshing header and calls the listener, as a pull from the current end (the
	 * start when the mode is BOTH) would. Nothing happens while a refresh runs.
	 */
	public final void setRefreshing() {
		setRefreshing(true);
	}

	public final void setRefreshing(boolean doScroll) {
		if (!isRefreshing()) {
			startRefreshing(mCurrentMode);
		}
	}

	/**
	 * Starts a refresh as if the user had pulled from the given end: PULL_FROM_START calls
	 * onPullDownToRefresh, PULL_FROM_END onPullUpToRefresh (or onRefresh for a one-callback
	 * listener). Returns false, and does nothing, when the mode does not allow that end or a
	 * refresh already runs.
	 */
	public final boolean pullToRefresh(Mode end) {
		if (isRefreshing()) {
			return false;
		}
		if (end == Mode.PULL_FROM_START && mMode.showHeaderLoadingLayout()) {
			startRefreshing(end);
			return true;
		}
		if (end == Mode.PULL_FROM_END && mMode.showFooterLoadingLayout()) {
			startRefreshing(end);
			return true;
		}
		return false;
	}

	/**
	 * Ends the running refresh and hides the header and footer.
	 */
	public final void onRefreshComplete() {
		if (isRefreshing()) {
			mRefreshing = false;
			resetLoadingLayouts();
			resetCurrentMode();
		}
	}

	private void startRefreshing(Mode end) {
		mRefreshing = true;
		mCurrentMode = end;
		LoadingLayout layout = end == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
		setLoadingLayoutHeight(layout, LayoutParams.WRAP_CONTENT);
		layout.refreshing();
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (end == Mode.PULL_FROM_END) {
				mOnRefreshListener2.onPullUpToRefresh(this);
			} else {
				mOnRefreshListener2.onPullDownToRefresh(this);
			}
		}
	}

	private void updateUIForMode() {
		if (!mRefreshing) {
			resetCurrentMode();
			resetLoadingLayouts();
		}
	}

	private void resetCurrentMode() {
		// BOTH starts from the top when a refresh is started from code.
		mCurrentMode = (mMode != Mode.BOTH) ? mMode : Mode.PULL_FROM_START;
	}

	private void resetLoadingLayouts() {
		mHeaderLayout.reset();
		mFooterLayout.reset();
		mHeaderLayout.setVisibility(GONE);
		mFooterLayout.setVisibility(GONE);
	}

	private void setLoadingLayoutHeight(LoadingLayout layout, int height) {
		ViewGroup.LayoutParams params = layout.getLayoutParams();
		params.height = height;
		layout.setLayoutParams(params);
		layout.setVisibility(VISIBLE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!mMode.permitsPullToRefresh() || mRefreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				float dy = event.getY() - mInitialY;
				if (dy > mTouchSlop && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
					mIsBeingDragged = true;
					mCurrentMode = Mode.PULL_FROM_START;
				} else if (dy < -mTouchSlop && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
					mIsBeingDragged = true;
					mCurrentMode = Mode.PULL_FROM_END;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mIsBeingDragged) {
			return false;
		}
		boolean fromEnd = mCurrentMode == Mode.PULL_FROM_END;
		LoadingLayout layout = fromEnd ? mFooterLayout : mHeaderLayout;
		int pulled = (int) (Math.max(0, fromEnd ? mInitialY - event.getY() : event.getY() - mInitialY) / FRICTION);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			setLoadingLayoutHeight(layout, pulled);
			if (pulled >= mPullThreshold) {
				layout.releaseToRefresh();
			} else {
				layout.pullToRefresh();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			if (event.getAction() == MotionEvent.ACTION_UP && pulled >= mPullThreshold) {
				startRefreshing(mCurrentMode);
			} else {
				resetLoadingLayouts();
				resetCurrentMode();
			}
			return true;
		}
		return true;
	}
}
