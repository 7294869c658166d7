/*
 * Sends the user id of the unread-message entry captured at construction to OnUserPhotoItemClick
 * on the unread adapter's user photo listener, a listener separate from its reply listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FriendsCircleUnReadMessageAdapter;
import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;

public class FriendsCircleUnReadUserPhotoListener implements View.OnClickListener {
	final FriendsCircleUnReadMessageAdapter adapter;
	/**
	 * Fixed per instance; its user id is read only when a listener is present.
	 */
	private final FriendsCirclrUnReadMessageBean user;

	public FriendsCircleUnReadUserPhotoListener(FriendsCircleUnReadMessageAdapter adapter, FriendsCirclrUnReadMessageBean user) {
		this.adapter = adapter;
		this.user = user;
	}

	public void onClick(View view) {
		if (FriendsCircleUnReadMessageAdapter.getUserPhotoListener(this.adapter) != null)
			FriendsCircleUnReadMessageAdapter.getUserPhotoListener(this.adapter).OnUserPhotoItemClick(this.user.getUserId());
	}
}
