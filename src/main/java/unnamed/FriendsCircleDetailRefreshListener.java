/*
 * Drives pull-to-refresh on the reply list of a blog detail screen. Pulling down stamps the header
 * with the current abbreviated date and time, empties the activity's shared reply list, redraws
 * the adapter and then requests replies. Pulling up requests replies without clearing, so the
 * replies already shown stay in place.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.activity.friendscircle.FriendsCircleDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

public class FriendsCircleDetailRefreshListener implements
		OnRefreshListener2<ListView> {
	final FriendsCircleDetailActivity activity;

	public FriendsCircleDetailRefreshListener(
			FriendsCircleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(
				activity.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The list is cleared and the adapter notified in this order, so the view never shows rows
		// for entries the list no longer holds while the request runs.
		FriendsCircleDetailActivity.getReplyList(activity).clear();
		FriendsCircleDetailActivity.getReplyAdapter(activity).notifyDataSetChanged();
		activity.getFriendsCirclrBlogReplayList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.getFriendsCirclrBlogReplayList();
	}
}
