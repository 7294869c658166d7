/*
 * Opens the photo picker through the reply fragment's rich media tools for a reply attachment.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.notification.fragments.ReceieveNotificationReplayListFragment;

import java.util.ArrayList;

public class ReplayPhotoClickListener implements View.OnClickListener {
    final ReceieveNotificationReplayListFragment fragment;
    public ReplayPhotoClickListener(ReceieveNotificationReplayListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // The call passes the count 1 and a new empty list with capacity 1. Picked paths arrive
        // later in ReplayPhotoSelectedListener.
        ReceieveNotificationReplayListFragment.getRichMediaTools(fragment).getphoto(1, new ArrayList<String>(1));
    }
}
