/*
 * Attachment grid callback for one post in the friends circle list. A tap passes the tapped
 * position and the post's whole attachment list to OnAttach on the adapter's click listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.ui.AttachBeanGridLayout;

public class FriendsCircleAttachItemListener implements AttachBeanGridLayout.OnAttachItemListener {
    final FriendsCircleListAdapter adapter;
    private final FriendsCirclrBlogBean bean;

    public FriendsCircleAttachItemListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void OnAttachItemClick(int position) {
        if (FriendsCircleListAdapter.getClickListener(adapter) != null) {
            // The full list from the post is sent along with the position, rather than the single
            // tapped attachment.
            FriendsCircleListAdapter.getClickListener(adapter).OnAttach(position, bean.getAttachBeanList());
        }
    }

    /**
     * The body is empty, so a long press on an attachment has no effect in this list.
     */
    @Override
    public void OnAttachItemLongClick(View view, int position) {

    }
}
