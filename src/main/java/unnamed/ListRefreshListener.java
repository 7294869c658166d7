/*
 * Pull-to-refresh handler for a friends circle list. Pulling down stamps the current date and time
 * as the last update label, clears the list and refetches for the fragment's brief item; pulling
 * up fetches for the same item without clearing.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.friendscircle.fragments.FriendsCircleListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final FriendsCircleListFragment fragment;

	public ListRefreshListener(FriendsCircleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(
				this.fragment.getActivity().getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);
		// Clearing and notifying before the request keeps stale rows from showing while the reload
		// runs.
		FriendsCircleListFragment.getCircleList(this.fragment).clear();
		FriendsCircleListFragment.getFriendsCircleAdapter(this.fragment).notifyDataSetChanged();
		this.fragment.getFriendsCirclrBlogList(this.fragment.mFriendsCircleBriefBean);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.fragment.getFriendsCirclrBlogList(this.fragment.mFriendsCircleBriefBean);
	}

}
