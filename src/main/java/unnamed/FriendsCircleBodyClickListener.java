/*
 * Click handler on the body of a friends circle post. It passes the post to
 * OnFriendsCirclrBlogBeanDetail on the adapter's click listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;

public class FriendsCircleBodyClickListener implements View.OnClickListener {
    final FriendsCircleListAdapter adapter;
    private final FriendsCirclrBlogBean bean;

    public FriendsCircleBodyClickListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // This is the same callback FriendsCircleDetailListener uses. Without a listener, the
        // click is ignored.
        if (FriendsCircleListAdapter.getClickListener(adapter) != null) {
            FriendsCircleListAdapter.getClickListener(adapter).OnFriendsCirclrBlogBeanDetail(bean);
        }
    }
}
