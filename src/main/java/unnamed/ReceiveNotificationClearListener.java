/*
 * Empties the received-notification list and then asks the fragment to load it again.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.notification.fragments.ReceieveNotificationListFragment;

public class ReceiveNotificationClearListener implements View.OnClickListener {
    final ReceieveNotificationListFragment fragment;
    public ReceiveNotificationClearListener(ReceieveNotificationListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        ReceieveNotificationListFragment.getChatList(fragment).clear();
        // The adapter is notified before reloading, so the list shows empty at once instead of
        // keeping stale rows until new data arrives.
        ReceieveNotificationListFragment.getNotificationAdapter(fragment).notifyDataSetChanged();
        ReceieveNotificationListFragment.reloadNotificationPage(fragment);
    }
}
