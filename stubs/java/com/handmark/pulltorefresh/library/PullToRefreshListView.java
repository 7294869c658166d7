// Stands in for com.handmark.pulltorefresh.library.PullToRefreshListView of Chris Banes'
// Android-PullToRefresh library (no registry serves it). A small replacement hosting a real ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The tag's attributes (divider, selector, ...) go to the list; its id stays on this view.
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		// Like the library, the list carries its pull-down loading row as header 0, so item
		// positions handed to listeners start at 1.
		listView.addHeaderView(new android.widget.FrameLayout(context), null, false);
		return listView;
	}
}
