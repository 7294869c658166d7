/*
 * Forwards photos picked for a homework to the teacher homework fragment, adding the whole list of
 * paths as attachments of type "image". No filtering is done here; the list goes through as given.
 */
package unnamed;

import com.cloud.classroom.homework.fragments.TeacherHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnGetPhotoListener;

import java.util.ArrayList;

    public class HomeWorkGetPhotoListener implements OnGetPhotoListener {
        final TeacherHomeWorkFragment fragment;
        
        public HomeWorkGetPhotoListener(TeacherHomeWorkFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onPhoto(ArrayList<String> filePaths) {
            fragment.addAttach(filePaths, "image");
        }
    }
