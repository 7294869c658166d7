/*
 * Receives the path of a photo just taken for the profile picture and sends it straight to the
 * fragment's crop step, with the same 150 argument used for picked photos.
 */
package unnamed;

import com.cloud.classroom.mine.fragments.EditUserInforFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnTakePhotoListener;

    public class EditUserTakePhotoListener implements OnTakePhotoListener {
        final EditUserInforFragment fragment;
        
        public EditUserTakePhotoListener(EditUserInforFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onPhotoPath(String filePath) {
            EditUserInforFragment.startCropImageFor(fragment, filePath, 150);
        }
    }
