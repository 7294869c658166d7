/*
 * Pull-to-refresh handler for the received notifications list. Pulling down stamps the current
 * date and time as the last-updated label, empties the chat list, notifies the adapter and
 * reloads. Pulling up reloads the page without clearing the items already shown.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.notification.fragments.ReceieveNotificationListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

public class ReceieveNotificationRefreshListener implements
		OnRefreshListener2<ListView> {

	private final ReceieveNotificationListFragment fragment;
	
	public ReceieveNotificationRefreshListener(ReceieveNotificationListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		String label = DateUtils.formatDateTime(
				fragment.getActivity().getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		ReceieveNotificationListFragment.getChatList(fragment).clear();
		// The adapter is notified right after clearing, so the list stops showing rows that are no
		// longer in the data while the reload runs.
		ReceieveNotificationListFragment.getNotificationAdapter(fragment).notifyDataSetChanged();
		ReceieveNotificationListFragment.reloadNotificationPage(fragment);
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {	
		ReceieveNotificationListFragment.reloadNotificationPage(fragment);

	}

}
