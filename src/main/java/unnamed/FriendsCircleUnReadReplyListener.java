/*
 * Hands the unread-message entry captured at construction to OnReplay on the unread adapter's
 * reply item listener when tapped; without that listener the tap is dropped.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleUnReadMessageAdapter;
import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;

public class FriendsCircleUnReadReplyListener implements View.OnClickListener {
	final FriendsCircleUnReadMessageAdapter adapter;
	/**
	 * Fixed per instance, so each row reports its own entry.
	 */
	private final FriendsCirclrUnReadMessageBean replay;

	public FriendsCircleUnReadReplyListener(FriendsCircleUnReadMessageAdapter adapter, FriendsCirclrUnReadMessageBean replay) {
		this.adapter = adapter;
		this.replay = replay;
	}

	public void onClick(View view) {
		if (FriendsCircleUnReadMessageAdapter.getReplayItemListener(this.adapter) != null)
			FriendsCircleUnReadMessageAdapter.getReplayItemListener(this.adapter).OnReplay(this.replay);
	}
}
