/*
 * Clears the reply list on screen and reloads it, but only when the fragment has a chat bean to
 * load replies for.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.notification.fragments.ReceieveNotificationReplayListFragment;

public class ReplayClearClickListener implements View.OnClickListener {
    final ReceieveNotificationReplayListFragment fragment;
    public ReplayClearClickListener(ReceieveNotificationReplayListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        ReceieveNotificationReplayListFragment.getReplayList(fragment).clear();
        ReceieveNotificationReplayListFragment.getReplayAdapter(fragment).notifyDataSetChanged();
        // Without a chat bean, the list is left empty and no reload is attempted.
        if (ReceieveNotificationReplayListFragment.getReplayChatBean(fragment) != null) {
            ReceieveNotificationReplayListFragment.reloadReplayPage(fragment);
        }
    }
}
