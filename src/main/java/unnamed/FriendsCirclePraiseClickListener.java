/*
 * Forwards a tap on one list row's praise control to OnPraise on the list adapter's click
 * listener, passing the blog this instance was built with; nothing happens while the adapter has
 * no listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;

// 赞
	public class FriendsCirclePraiseClickListener implements View.OnClickListener {
		final FriendsCircleListAdapter adapter;
	/**
	 * Fixed per instance, so the praise goes to the row's own blog.
	 */
	private final FriendsCirclrBlogBean blog;

		public FriendsCirclePraiseClickListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean blog) {
			this.adapter = adapter;
			this.blog = blog;
		}

		@Override
		public void onClick(View v)
    {
        if (FriendsCircleListAdapter.getClickListener(this.adapter) != null)
        {
            FriendsCircleListAdapter.getClickListener(this.adapter).OnPraise(blog);
        }
    }
}
