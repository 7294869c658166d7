/*
 * Sends the user id of the detail adapter's current blog to OnUserPhotoClick on its click listener
 * when the photo is tapped; the id is read only after the listener check passes.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleListDetailAdapter;

public class FriendsCircleDetailUserPhotoListener implements View.OnClickListener {
	final FriendsCircleListDetailAdapter adapter;

	public FriendsCircleDetailUserPhotoListener(FriendsCircleListDetailAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		if (FriendsCircleListDetailAdapter.getClickListener(this.adapter) != null)
			FriendsCircleListDetailAdapter.getClickListener(this.adapter).OnUserPhotoClick(FriendsCircleListDetailAdapter.getBlog(this.adapter).getUserId());
	}
}
