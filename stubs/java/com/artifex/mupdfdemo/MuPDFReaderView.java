// Stand-in for the MuPDF viewer's MuPDFReaderView (com.artifex.mupdfdemo): shows the adapter's
// pages one at a time, filling the view; a horizontal fling turns the page. Subclasses hear of
// page moves (onMoveToChild) and of the shown page settling or moving (onSettle / onUnsettle).
package com.artifex.mupdfdemo;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Keeps one child, built from the adapter for mCurrent at the next layout after setAdapter or a
 * page change drops the old one. onSettle is posted once per child after its first non-zero
 * layout, and is skipped if the child has been replaced by then.
 */
public class MuPDFReaderView extends AdapterView<Adapter> implements GestureDetector.OnGestureListener {
	private final GestureDetector mGestureDetector;
	private Adapter mAdapter;
	private int mCurrent;
	private View mChild;
	private boolean mSettled;
	private OnPageChangeListener mPageChangeListener;

	public MuPDFReaderView(Context context) {
		super(context);
		mGestureDetector = new GestureDetector(context, this);
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mPageChangeListener = listener;
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		removeChild();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return mChild;
	}

	@Override
	public void setSelection(int position) {
		setDisplayedViewIndex(position);
	}

	public View getDisplayedView() {
		return mChild;
	}

	public int getDisplayedViewIndex() {
		return mCurrent;
	}

	public void setDisplayedViewIndex(int i) {
		if (mAdapter == null || i < 0 || i >= mAdapter.getCount()) {
			return;
		}
		if (i != mCurrent) {
			removeChild();
		}
		mCurrent = i;
		onMoveToChild(i);
		if (mPageChangeListener != null) {
			mPageChangeListener.OnPageChangeClick(i);
		}
		requestLayout();
	}

	public void moveToNext() {
		setDisplayedViewIndex(mCurrent + 1);
	}

	public void moveToPrevious() {
		setDisplayedViewIndex(mCurrent - 1);
	}

	protected void onMoveToChild(int i) {
	}

	protected void onSettle(View v) {
	}

	protected void onUnsettle(View v) {
	}

	private void removeChild() {
		if (mChild != null) {
			if (mSettled) {
				onUnsettle(mChild);
			}
			removeViewInLayout(mChild);
			mChild = null;
			mSettled = false;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(w, h);
		if (mChild != null) {
			mChild.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		if (mChild == null) {
			mChild = mAdapter.getView(mCurrent, null, this);
			addViewInLayout(mChild, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
		}
		int w = right - left;
		int h = bottom - top;
		mChild.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		mChild.layout(0, 0, w, h);
		if (!mSettled && w > 0 && h > 0) {
			mSettled = true;
			final View settled = mChild;
			post(new Runnable() {
				@Override
				public void run() {
					if (settled == mChild) {
						onSettle(settled);
					}
				}
			});
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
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
		return false;
	}

	/**
	 * Only consumes the gesture: the library's reader view pans a zoomed page here, but this stub
	 * has no zoom or panning.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			if (velocityX < 0) {
				moveToNext();
			} else {
				moveToPrevious();
			}
		}
		return true;
	}
}
