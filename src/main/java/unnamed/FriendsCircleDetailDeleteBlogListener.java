/*
 * Sends a tap to OnDeleteFriendsCirclrBlog on the detail adapter's click listener, passing the
 * blog the adapter holds when the tap happens; the call is skipped when no listener is set.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListDetailAdapter;

public class FriendsCircleDetailDeleteBlogListener implements View.OnClickListener {
	final FriendsCircleListDetailAdapter adapter;

	public FriendsCircleDetailDeleteBlogListener(FriendsCircleListDetailAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		if (FriendsCircleListDetailAdapter.getClickListener(this.adapter) != null)
			FriendsCircleListDetailAdapter.getClickListener(this.adapter).OnDeleteFriendsCirclrBlog(FriendsCircleListDetailAdapter.getBlog(this.adapter));
	}
}
