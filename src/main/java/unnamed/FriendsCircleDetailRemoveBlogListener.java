/*
 * Makes the same call as the detail delete listener: a tap invokes OnDeleteFriendsCirclrBlog on
 * the adapter's click listener with the adapter's current blog, and is ignored when no listener is
 * set.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListDetailAdapter;

public class FriendsCircleDetailRemoveBlogListener implements View.OnClickListener {
	final FriendsCircleListDetailAdapter adapter;

	public FriendsCircleDetailRemoveBlogListener(FriendsCircleListDetailAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		if (FriendsCircleListDetailAdapter.getClickListener(this.adapter) != null)
			FriendsCircleListDetailAdapter.getClickListener(this.adapter).OnDeleteFriendsCirclrBlog(FriendsCircleListDetailAdapter.getBlog(this.adapter));
	}
}
