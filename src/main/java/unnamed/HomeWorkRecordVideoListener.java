/*
 * Adds a freshly recorded video to the homework being edited by passing its path to the fragment
 * as an attachment of type "video".
 */
package unnamed;

import com.cloud.classroom.homework.fragments.TeacherHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnRecordVideoListener;

    public class HomeWorkRecordVideoListener implements OnRecordVideoListener {
        
        final TeacherHomeWorkFragment fragment;
        
        public HomeWorkRecordVideoListener(TeacherHomeWorkFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onRecordVideo(String path) {
            fragment.addAttach(path, "video");
        }
    }
