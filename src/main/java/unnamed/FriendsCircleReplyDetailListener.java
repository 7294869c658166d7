/*
 * Hands the reply captured at construction to OnFriendsCirclrBlogReplayBeanDetail on the detail
 * adapter's click listener when tapped, whereas the reply item listener sends the same kind of
 * reply to OnReplay.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListDetailAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;

public class FriendsCircleReplyDetailListener implements View.OnClickListener {
	final FriendsCircleListDetailAdapter adapter;
	/**
	 * Fixed per instance, so the call names this row's reply.
	 */
	private final FriendsCirclrBlogReplayBean replay;

	public FriendsCircleReplyDetailListener(FriendsCircleListDetailAdapter adapter, FriendsCirclrBlogReplayBean replay) {
		this.adapter = adapter;
		this.replay = replay;
	}

	public void onClick(View view) {
		if (FriendsCircleListDetailAdapter.getClickListener(this.adapter) != null) {
			FriendsCircleListDetailAdapter.getClickListener(this.adapter).OnFriendsCirclrBlogReplayBeanDetail(this.replay);
		}
	}
}
