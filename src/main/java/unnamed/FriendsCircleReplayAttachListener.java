/*
 * Relays taps on the attachment tiles shown under one reply to the detail adapter's click
 * listener, sending the tapped index with that reply's own attachment list instead of the blog's.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListDetailAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.ui.AttachBeanGridLayout;

public class FriendsCircleReplayAttachListener implements AttachBeanGridLayout.OnAttachItemListener {
	final FriendsCircleListDetailAdapter adapter;
	/**
	 * Fixed at construction; the index given to OnAttach refers to this reply's list.
	 */
	private final FriendsCirclrBlogReplayBean replay;
	public FriendsCircleReplayAttachListener(FriendsCircleListDetailAdapter adapter, FriendsCirclrBlogReplayBean replay) {
		this.adapter = adapter;
		this.replay = replay;
	}

	public void OnAttachItemClick(int index) {
		if (FriendsCircleListDetailAdapter.getClickListener(this.adapter) != null) {
			FriendsCircleListDetailAdapter.getClickListener(this.adapter).OnAttach(index, this.replay.getAttachBeanList());
		}
	}

	/**
	 * Empty body, so a long press on a reply attachment triggers nothing.
	 */
	public void OnAttachItemLongClick(View view, int index) {
	}
}
