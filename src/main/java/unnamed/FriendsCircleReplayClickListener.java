/*
 * Forwards a tap on one list row's reply control to OnReplay on the list adapter's click listener
 * with the blog this instance was built with; skipped while the adapter has no listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;

// 回复
public class FriendsCircleReplayClickListener implements View.OnClickListener {
	final FriendsCircleListAdapter adapter;
/**
 * Fixed per instance, so the call always names this row's blog.
 */
private final FriendsCirclrBlogBean blog;

	public FriendsCircleReplayClickListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean blog) {
		this.adapter = adapter;
		this.blog = blog;
	}

	@Override
	public void onClick(View v)
    {
        if (FriendsCircleListAdapter.getClickListener(this.adapter) != null)
        {
            FriendsCircleListAdapter.getClickListener(this.adapter).OnReplay(blog);
        }
    }
}
