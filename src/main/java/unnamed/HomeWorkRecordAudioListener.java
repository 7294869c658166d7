/*
 * Adds a freshly recorded audio file to the homework being edited by passing its path to the
 * fragment as an attachment of type "sound".
 */
package unnamed;

import com.cloud.classroom.homework.fragments.TeacherHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnRecordAudioListener;

    public class HomeWorkRecordAudioListener implements OnRecordAudioListener {
        final TeacherHomeWorkFragment fragment;
        
        public HomeWorkRecordAudioListener(TeacherHomeWorkFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onRecordAudio(String path) {
            fragment.addAttach(path, "sound");
        }
    }
