// Stands in for com.handmark.pulltorefresh.library.internal.LoadingLayout of Chris Banes'
// Android-PullToRefresh library (no registry serves it). A small replacement: a plain header or
// footer with a label, a "last updated" line and a spinner while refreshing.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header (pull from start) or footer (pull from end) of a {@link PullToRefreshBase}.
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final TextView label;
	private final TextView subLabel;
	private final ProgressBar progress;
	private final String pullLabel;
	private final String releaseLabel;
	private final String refreshingLabel;

	LoadingLayout(Context context, boolean header) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);

		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(GONE);
		addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		texts.addView(label);
		subLabel = new TextView(context);
		subLabel.setGravity(Gravity.CENTER);
		subLabel.setVisibility(GONE);
		texts.addView(subLabel);
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = padding;
		addView(texts, textParams);

		pullLabel = header ? "下拉刷新" : "上拉加载更多";
		releaseLabel = header ? "松开刷新" : "松开加载更多";
		refreshingLabel = "正在载入...";
		reset();
	}

	/** The user pulls but has not yet pulled far enough. */
	void pullToRefresh() {
		progress.setVisibility(GONE);
		label.setText(pullLabel);
	}

	/** Pulled far enough: letting go starts the refresh. */
	void releaseToRefresh() {
		progress.setVisibility(GONE);
		label.setText(releaseLabel);
	}

	void refreshing() {
		progress.setVisibility(VISIBLE);
		label.setText(refreshingLabel);
	}

	void reset() {
		progress.setVisibility(GONE);
		label.setText(pullLabel);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence lastUpdated) {
		subLabel.setText(lastUpdated);
		subLabel.setVisibility(TextUtils.isEmpty(lastUpdated) ? GONE : VISIBLE);
	}
}
