/*
 * Forwards a tap on one list row's user photo to OnUserPhotoClick on the list adapter's click
 * listener with that row's blog's user id; skipped while no listener is set.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;

// 头像
	public class FriendsCircleUserPhotoClickListener implements View.OnClickListener {
		final FriendsCircleListAdapter adapter;
	/**
	 * Fixed per instance, so the id comes from this row's blog.
	 */
	private final FriendsCirclrBlogBean blog;

		public FriendsCircleUserPhotoClickListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean blog) {
			this.adapter = adapter;
			this.blog = blog;
		}

		@Override
		public void onClick(View v) {
			if (FriendsCircleListAdapter.getClickListener(this.adapter) != null) {
				FriendsCircleListAdapter.getClickListener(this.adapter).OnUserPhotoClick(blog.getUserId());
			}
		}
}
