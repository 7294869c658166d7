/*
 * Scrolls the blog detail screen back to its top when the bound view is clicked, leaving all the
 * work to the activity.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.friendscircle.FriendsCircleDetailActivity;

public class FriendsCircleDetailTopClickListener implements View.OnClickListener {
	final FriendsCircleDetailActivity activity;

	public FriendsCircleDetailTopClickListener(FriendsCircleDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.toFriendsCircleTopPosition();
	}
}
