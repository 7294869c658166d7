/*
 * Handles the reload button on the detail screen. It empties the shared reply list, notifies the
 * adapter so the view matches, then requests the replies again. This is the same as a pull-down
 * refresh, but the timestamp label is left as it is.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.activity.friendscircle.FriendsCircleDetailActivity;

public class FriendsCircleDetailReloadListener implements View.OnClickListener {
	final FriendsCircleDetailActivity activity;

	public FriendsCircleDetailReloadListener(FriendsCircleDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		FriendsCircleDetailActivity.getReplyList(activity).clear();
		FriendsCircleDetailActivity.getReplyAdapter(activity).notifyDataSetChanged();
		activity.getFriendsCirclrBlogReplayList();
	}
}
