/*
 * Relays taps on the attachment tiles of the detail view's blog to the adapter's click listener,
 * sending the tapped index with the attachment list of the blog the adapter holds at tap time.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListDetailAdapter;
import com.cloud.classroom.ui.AttachBeanGridLayout;

public class FriendsCircleDetailAttachListener implements AttachBeanGridLayout.OnAttachItemListener {
	final FriendsCircleListDetailAdapter adapter;

	public FriendsCircleDetailAttachListener(FriendsCircleListDetailAdapter adapter) {
		this.adapter = adapter;
	}

	public void OnAttachItemClick(int index) {
		if (FriendsCircleListDetailAdapter.getClickListener(this.adapter) != null) {
			FriendsCircleListDetailAdapter.getClickListener(this.adapter).OnAttach(index, FriendsCircleListDetailAdapter.getBlog(this.adapter).getAttachBeanList());
		}
	}

	/**
	 * Empty body, so a long press on a blog attachment triggers nothing.
	 */
	public void OnAttachItemLongClick(View view, int index) {
	}
}
