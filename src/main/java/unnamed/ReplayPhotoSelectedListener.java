/*
 * Receives photos picked for a reply and uploads one of them as an image attachment.
 */
package unnamed;

import com.cloud.classroom.notification.fragments.ReceieveNotificationReplayListFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils;

import java.util.ArrayList;

public class ReplayPhotoSelectedListener implements RichMediaToolsUtils.OnGetPhotoListener {
    final ReceieveNotificationReplayListFragment fragment;
    public ReplayPhotoSelectedListener(ReceieveNotificationReplayListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPhoto(ArrayList<String> imagePaths) {
        // Only the first path is uploaded, so the list must hold at least one entry. Any further
        // paths are ignored.
        fragment.upLoadAttach(imagePaths.get(0), "image");
    }
}
