/*
 * Reports a tap on one reply row to OnReplay on the detail adapter's click listener, passing the
 * reply captured when this instance was built rather than the adapter's blog.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListDetailAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;

public class FriendsCircleDetailReplyItemListener implements View.OnClickListener {
	final FriendsCircleListDetailAdapter adapter;
	/**
	 * Final, so this listener always reports the same reply.
	 */
	private final FriendsCirclrBlogReplayBean replay;

	public FriendsCircleDetailReplyItemListener(FriendsCircleListDetailAdapter adapter, FriendsCirclrBlogReplayBean replay) {
		this.adapter = adapter;
		this.replay = replay;
	}

	public void onClick(View view) {
		if (FriendsCircleListDetailAdapter.getClickListener(adapter) != null) {
			FriendsCircleListDetailAdapter.getClickListener(this.adapter).OnReplay(this.replay);
		}
	}
}
