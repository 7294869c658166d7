/*
 * Click handler for the top action on a post in the friends circle list. It passes the row's post
 * to OnTop on the adapter's listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;

public class FriendsCircleTopListener implements View.OnClickListener {
    final FriendsCircleListAdapter adapter;
    private final FriendsCirclrBlogBean bean;

    public FriendsCircleTopListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // If the click listener is null, the press has no effect.
        if (FriendsCircleListAdapter.getClickListener(adapter) != null) {
            FriendsCircleListAdapter.getClickListener(adapter).OnTop(bean);
        }
    }
}
