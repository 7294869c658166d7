/*
 * Receives a finished audio recording for a reply and uploads it as an attachment of type "sound".
 */
package unnamed;

import com.cloud.classroom.notification.fragments.ReceieveNotificationReplayListFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils;

public class ReplayRecordAudioListener implements RichMediaToolsUtils.OnRecordAudioListener {
    final ReceieveNotificationReplayListFragment fragment;
    public ReplayRecordAudioListener(ReceieveNotificationReplayListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRecordAudio(String audioPath) {
        // The same upload method serves photos, which pass "image" as the type.
        fragment.upLoadAttach(audioPath, "sound");
    }
}
