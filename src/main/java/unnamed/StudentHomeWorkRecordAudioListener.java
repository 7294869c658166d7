/*
 * Receives the file path of a finished audio recording and adds it to the student's homework as
 * one "sound" attachment.
 */
package unnamed;

import com.cloud.classroom.homework.fragments.StudentHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnRecordAudioListener;

public class StudentHomeWorkRecordAudioListener implements OnRecordAudioListener {
	final StudentHomeWorkFragment fragment; 
	
	public StudentHomeWorkRecordAudioListener(StudentHomeWorkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRecordAudio(String path) {
		fragment.addAttach(path, "sound");
	}
}
