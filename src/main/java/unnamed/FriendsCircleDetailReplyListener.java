/*
 * Passes a tap to OnReplay on the detail adapter's click listener with the adapter's current blog,
 * unlike the reply item listener, which passes a single reply; no listener means no call.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListDetailAdapter;

public class FriendsCircleDetailReplyListener implements View.OnClickListener {
	final FriendsCircleListDetailAdapter adapter;

	public FriendsCircleDetailReplyListener(FriendsCircleListDetailAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		if (FriendsCircleListDetailAdapter.getClickListener(this.adapter) != null) {
			FriendsCircleListDetailAdapter.getClickListener(this.adapter).OnReplay(FriendsCircleListDetailAdapter.getBlog(this.adapter));
		}
	}
}
