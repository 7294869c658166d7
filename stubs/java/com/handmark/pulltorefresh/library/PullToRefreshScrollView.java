// Stands in for com.handmark.pulltorefresh.library.PullToRefreshScrollView of Chris Banes'
// Android-PullToRefresh library (no registry serves it). A small replacement hosting a real
// ScrollView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshScrollView(Context context, Mode mode) {
		super(context, mode);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		// The tag's attributes go to the scroll view; its id stays on this view.
		ScrollView scrollView = new ScrollView(context, attrs);
		scrollView.setId(View.NO_ID);
		return scrollView;
	}

	/**
	 * Children written inside the tag in XML end up in the scroll view, as in the library.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (getRefreshableView() == null) {
			super.addView(child, index, params);
		} else {
			getRefreshableView().addView(child, index, params);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = getRefreshableView().getChildAt(0);
		if (child == null) {
			return true;
		}
		return getRefreshableView().getScrollY() >= child.getHeight() - getRefreshableView().getHeight();
	}
}
