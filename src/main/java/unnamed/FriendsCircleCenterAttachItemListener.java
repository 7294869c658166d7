/*
 * Attachment grid callback for one post in the friends circle center list. A tap passes the tapped
 * position and the post's whole attachment list to OnAttach on the adapter's click listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleCenterListAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.ui.AttachBeanGridLayout;

public class FriendsCircleCenterAttachItemListener implements AttachBeanGridLayout.OnAttachItemListener {
    final FriendsCircleCenterListAdapter adapter;
    private final FriendsCirclrBlogBean bean;

    public FriendsCircleCenterAttachItemListener(FriendsCircleCenterListAdapter adapter, FriendsCirclrBlogBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void OnAttachItemClick(int position) {
        if (FriendsCircleCenterListAdapter.getClickListener(adapter) != null) {
            // The entire attachment list goes out with the position. If the adapter has no click
            // listener, the tap is dropped.
            FriendsCircleCenterListAdapter.getClickListener(adapter).OnAttach(position, bean.getAttachBeanList());
        }
    }

    /**
     * The body is empty, so a long press on an attachment does nothing in the center list.
     */
    @Override
    public void OnAttachItemLongClick(View view, int position) {

    }
}
