/*
 * Handles pull gestures on the reply list. Pulling down stamps the refresh time and reloads the
 * list from scratch, and pulling up loads more onto the existing rows.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.notification.fragments.ReceieveNotificationReplayListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ReplayPullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ReceieveNotificationReplayListFragment fragment;
    public ReplayPullToRefreshListener(ReceieveNotificationReplayListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The last-updated label is the current date and time, formatted with abbreviations for
        // the app's locale. It is set even when no reload follows.
        String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // A reload only makes sense once a chat bean is set. Clearing the list and notifying the
        // adapter first means the reload fills an empty list rather than appending to old rows.
        if (ReceieveNotificationReplayListFragment.getReplayChatBean(fragment) != null) {
            ReceieveNotificationReplayListFragment.getReplayList(fragment).clear();
            ReceieveNotificationReplayListFragment.getReplayAdapter(fragment).notifyDataSetChanged();
            ReceieveNotificationReplayListFragment.reloadReplayPage(fragment);
        } else {
            // With nothing to load, the refresh is ended here. Otherwise the pull-to-refresh
            // indicator would keep spinning.
            ReceieveNotificationReplayListFragment.getReplayListView(fragment).onRefreshComplete();
        }
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling up does not clear the list, so the reload adds to the rows already shown. The
        // same chat-bean check applies.
        if (ReceieveNotificationReplayListFragment.getReplayChatBean(fragment) != null) {
            ReceieveNotificationReplayListFragment.reloadReplayPage(fragment);
        } else {
            ReceieveNotificationReplayListFragment.getReplayListView(fragment).onRefreshComplete();
        }
    }
}
