/*
 * Handles the reload button on the user center screen. It empties the shared blog list, notifies
 * the adapter so the view matches, then requests the blogs again. This is the same as a pull-down
 * refresh, but the timestamp label is left unchanged.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.friendscircle.FriendsCircleUserCenterActivity;

public class FriendsCircleUserCenterReloadListener  implements View.OnClickListener {
	final FriendsCircleUserCenterActivity activity;

	public FriendsCircleUserCenterReloadListener(FriendsCircleUserCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		FriendsCircleUserCenterActivity.getBlogList(activity).clear();
		FriendsCircleUserCenterActivity.getAdapter(activity).notifyDataSetChanged();
		activity.getFriendsCirclrBlogList();
	}
}
