/*
 * Receives the path of a photo taken with the camera and uploads it as an "image" attachment for
 * the reply.
 */
package unnamed;

import com.cloud.classroom.notification.fragments.ReceieveNotificationReplayListFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils;

public class ReplayTakePhotoListener implements RichMediaToolsUtils.OnTakePhotoListener {
    final ReceieveNotificationReplayListFragment fragment;
    public ReplayTakePhotoListener(ReceieveNotificationReplayListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPhotoPath(String imagePath) {
        // This goes through the same upload call as picked photos, so both sources are treated
        // alike.
        fragment.upLoadAttach(imagePath, "image");
    }
}
