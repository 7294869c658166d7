/*
 * Reports a tap to OnTop on the detail adapter's click listener, passing the blog the adapter
 * holds when the tap happens; without a registered listener the tap is dropped.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListDetailAdapter;

public class FriendsCircleDetailTopListener implements View.OnClickListener {
	final FriendsCircleListDetailAdapter adapter;

	public FriendsCircleDetailTopListener(FriendsCircleListDetailAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		if (FriendsCircleListDetailAdapter.getClickListener(this.adapter) != null)
			FriendsCircleListDetailAdapter.getClickListener(this.adapter).OnTop(FriendsCircleListDetailAdapter.getBlog(this.adapter));
	}
}
