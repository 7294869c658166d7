/*
 * Handles pull gestures on the sent-notification list. Pulling down stamps the time and reloads
 * from an empty list, and pulling up reloads without clearing.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.notification.fragments.SendNotificationListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class SendNotificationPullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final SendNotificationListFragment fragment;
    public SendNotificationPullToRefreshListener(SendNotificationListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The list is cleared and the adapter notified before reloading, so a pull-down replaces
        // the rows instead of adding to them.
        SendNotificationListFragment.getNotifications(fragment).clear();
        SendNotificationListFragment.getAdapter(fragment).notifyDataSetChanged();
        SendNotificationListFragment.reloadPage(fragment);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // There is no clearing on pull-up, so the reload adds to the rows already shown.
        SendNotificationListFragment.reloadPage(fragment);
    }

}
