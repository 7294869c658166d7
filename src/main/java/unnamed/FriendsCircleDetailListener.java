/*
 * Click handler in the friends circle list. It passes the row's post to
 * OnFriendsCirclrBlogBeanDetail on the adapter's click listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;

public class FriendsCircleDetailListener implements View.OnClickListener {
    final FriendsCircleListAdapter adapter;
    private final FriendsCirclrBlogBean bean;

    public FriendsCircleDetailListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored when the adapter has no click listener.
        if (FriendsCircleListAdapter.getClickListener(adapter) != null) {
            FriendsCircleListAdapter.getClickListener(adapter).OnFriendsCirclrBlogBeanDetail(bean);
        }
    }
}
