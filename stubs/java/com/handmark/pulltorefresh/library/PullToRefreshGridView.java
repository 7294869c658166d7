// Stands in for com.handmark.pulltorefresh.library.PullToRefreshGridView of Chris Banes'
// Android-PullToRefresh library (no registry serves it). A small replacement hosting a real GridView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshGridView(Context context, Mode mode) {
		super(context, mode);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		// The tag's attributes (numColumns, spacing, ...) go to the grid; its id stays on this view.
		GridView gridView = new GridView(context, attrs);
		gridView.setId(android.R.id.list);
		return gridView;
	}
}
