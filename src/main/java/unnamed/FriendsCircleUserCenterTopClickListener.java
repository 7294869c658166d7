/*
 * Scrolls the user center blog list back to its top when the bound view is clicked, leaving all
 * the work to the activity.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.friendscircle.FriendsCircleUserCenterActivity;

public class FriendsCircleUserCenterTopClickListener implements View.OnClickListener  {
	final FriendsCircleUserCenterActivity activity;

	public FriendsCircleUserCenterTopClickListener(FriendsCircleUserCenterActivity activity) {
		this.activity = activity;
	}	
	
	@Override
	public void onClick(View arg0) {
		activity.toFriendsCircleTopPosition();
	}
}
