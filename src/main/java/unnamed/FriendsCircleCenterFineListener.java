/*
 * Click handler for the fine action on a post in the friends circle center list. It hands the
 * row's post to OnFine on the adapter's listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleCenterListAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;

public class FriendsCircleCenterFineListener implements View.OnClickListener {
    final FriendsCircleCenterListAdapter adapter;
    private final FriendsCirclrBlogBean bean;

    public FriendsCircleCenterFineListener(FriendsCircleCenterListAdapter adapter, FriendsCirclrBlogBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when no click listener is registered on the adapter.
        if (FriendsCircleCenterListAdapter.getClickListener(adapter) != null) {
            FriendsCircleCenterListAdapter.getClickListener(adapter).OnFine(bean);
        }
    }
}
