/*
 * Click handler in the friends circle center list. It passes the row's post to
 * OnFriendsCirclrBlogBeanDetail on the adapter's click listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleCenterListAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;

public class FriendsCircleCenterDetailListener implements View.OnClickListener {
    final FriendsCircleCenterListAdapter adapter;
    private final FriendsCirclrBlogBean bean;

    public FriendsCircleCenterDetailListener(FriendsCircleCenterListAdapter adapter, FriendsCirclrBlogBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The listener may be null, and in that case the click has no effect.
        if (FriendsCircleCenterListAdapter.getClickListener(adapter) != null) {
            FriendsCircleCenterListAdapter.getClickListener(adapter).OnFriendsCirclrBlogBeanDetail(bean);
        }
    }
}
