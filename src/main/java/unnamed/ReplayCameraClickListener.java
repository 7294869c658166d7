/*
 * Starts a camera capture through the reply fragment's rich media tools. The result comes back
 * through whichever take-photo listener those tools hold.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.notification.fragments.ReceieveNotificationReplayListFragment;

public class ReplayCameraClickListener implements View.OnClickListener {
    final ReceieveNotificationReplayListFragment fragment;
    public ReplayCameraClickListener(ReceieveNotificationReplayListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        ReceieveNotificationReplayListFragment.getRichMediaTools(fragment).cameraTakePhoto();
    }
}
