/*
 * Adds a photo just taken with the camera to the homework being edited, passing its single path to
 * the fragment as an attachment of type "image".
 */
package unnamed;

import com.cloud.classroom.homework.fragments.TeacherHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnTakePhotoListener;

    public class HomeWorkTakePhotoListener implements OnTakePhotoListener {
        final TeacherHomeWorkFragment fragment;
        
        public HomeWorkTakePhotoListener(TeacherHomeWorkFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onPhotoPath(String path) {
            fragment.addAttach(path, "image");
        }

    }
