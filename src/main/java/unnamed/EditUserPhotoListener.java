/*
 * Receives photos picked for the user's profile picture and starts cropping when exactly one path
 * comes back.
 */
package unnamed;

import com.cloud.classroom.mine.fragments.EditUserInforFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnGetPhotoListener;

import java.util.ArrayList;

    public class EditUserPhotoListener implements OnGetPhotoListener {
        
        final EditUserInforFragment fragment;
        
        public EditUserPhotoListener(EditUserInforFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onPhoto(ArrayList<String> filePaths) {
            // A null list, an empty list or a pick of several photos is ignored; 150 is passed
            // unchanged to startCropImageFor.
            if (filePaths != null && filePaths.size() == 1) {
                EditUserInforFragment.startCropImageFor(fragment, filePaths.get(0), 150);
            }
        }
    }
