/*
 * Forwards a tap on one list row's delete control to the list adapter's click listener, passing
 * the blog this instance was built with; while the adapter has no listener the tap is dropped.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;

// 删除
public class FriendsCircleDeleteClickListener implements View.OnClickListener {
	final FriendsCircleListAdapter adapter;
/**
 * Fixed at construction, so each row's listener reports its own blog and not whichever row the
 * adapter is drawing.
 */
private final FriendsCirclrBlogBean blog;

	public FriendsCircleDeleteClickListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean blog) {
		this.adapter = adapter;
		this.blog = blog;
	}

	@Override
	public void onClick(View v)
    {
        if (FriendsCircleListAdapter.getClickListener(this.adapter) != null)
        {
            FriendsCircleListAdapter.getClickListener(this.adapter).OnDeleteFriendsCirclrBlog(blog);
        }
    }
}
