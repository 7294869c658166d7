/*
 * Resets the sent-notification list. It empties the rows, clears the search keyword and reloads
 * the list.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.notification.fragments.SendNotificationListFragment;

public class SendNotificationClearClickListener implements View.OnClickListener {
    final SendNotificationListFragment fragment;
    public SendNotificationClearClickListener(SendNotificationListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        SendNotificationListFragment.getNotifications(fragment).clear();
        SendNotificationListFragment.getAdapter(fragment).notifyDataSetChanged();
        // The keyword is cleared before reloading, so the reload is not filtered by an earlier
        // search.
        SendNotificationListFragment.setKeyword(fragment, "");
        SendNotificationListFragment.reloadPage(fragment);
    }
}
