/*
 * Starts recording an audio reply through the reply fragment's rich media tools. The recording is
 * delivered to ReplayRecordAudioListener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.notification.fragments.ReceieveNotificationReplayListFragment;

public class ReplayRecordClickListener implements View.OnClickListener {
    final ReceieveNotificationReplayListFragment fragment;
    public ReplayRecordClickListener(ReceieveNotificationReplayListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // The limit passed is 10 * 60 * 1000 = 600000, which reads as ten minutes in milliseconds.
        ReceieveNotificationReplayListFragment.getRichMediaTools(fragment).recordAudio(10 * 60 * 1000);
    }
}
