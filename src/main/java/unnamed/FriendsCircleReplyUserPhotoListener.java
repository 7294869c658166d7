/*
 * Sends the user id of the reply captured at construction to OnUserPhotoClick on the detail
 * adapter's click listener when the reply's photo is tapped; no listener means no call.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListDetailAdapter;
import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;

public class FriendsCircleReplyUserPhotoListener implements View.OnClickListener {
	 final FriendsCircleListDetailAdapter adapter;
/**
 * Fixed per instance, so the id always comes from this reply.
 */
private final FriendsCirclrBlogReplayBean replay;

	public FriendsCircleReplyUserPhotoListener(FriendsCircleListDetailAdapter adapter, FriendsCirclrBlogReplayBean replay) {
		this.adapter = adapter;
		this.replay = replay;
	}

	public void onClick(View view) {
		if (FriendsCircleListDetailAdapter.getClickListener(this.adapter) != null)
			FriendsCircleListDetailAdapter.getClickListener(this.adapter).OnUserPhotoClick(this.replay.getUserId());
	}
 }
