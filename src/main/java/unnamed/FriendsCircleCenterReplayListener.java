/*
 * Click handler for the reply control on a post in the friends circle center list. It passes the
 * row's post to OnReplay on the adapter's listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleCenterListAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;

public class FriendsCircleCenterReplayListener implements View.OnClickListener {
    final FriendsCircleCenterListAdapter adapter;
    private final FriendsCirclrBlogBean bean;

    public FriendsCircleCenterReplayListener(FriendsCircleCenterListAdapter adapter, FriendsCirclrBlogBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // If the adapter has no click listener, the press has no effect.
        if (FriendsCircleCenterListAdapter.getClickListener(adapter) != null) {
            FriendsCircleCenterListAdapter.getClickListener(adapter).OnReplay(bean);
        }
    }
}
