/*
 * Handles pull-to-refresh for the brief list. Pulling down stamps the current date and time as the
 * last update label, empties the list and asks the fragment to reload both the full list and the
 * top data; pulling up does nothing.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ExpandableListView;

import com.cloud.classroom.friendscircle.fragments.FriendsCircleBriefListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class BriefListRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
	final FriendsCircleBriefListFragment fragment;

	public BriefListRefreshListener(FriendsCircleBriefListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ExpandableListView> refreshView) {
		
		String label = DateUtils.formatDateTime(
				this.fragment.getActivity().getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);
		// The list is cleared and the adapter notified before reloading, so old rows disappear
		// while the new requests run.
		FriendsCircleBriefListFragment.getCircleList(this.fragment).clear();
		FriendsCircleBriefListFragment.getFriendsCircleAdapter(this.fragment).notifyDataSetChanged();

		this.fragment.getAllFriendsCircle();
		this.fragment.getFriendsCircleTopData();

	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ExpandableListView> refreshView) {

	}

}
