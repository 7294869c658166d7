/*
 * Receives the file path of a recorded video and adds it to the student's homework as one "video"
 * attachment.
 */
package unnamed;

import com.cloud.classroom.homework.fragments.StudentHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnRecordVideoListener;

public class StudentHomeWorkRecordVideoListener implements OnRecordVideoListener {
	final StudentHomeWorkFragment fragment; 
	
	public StudentHomeWorkRecordVideoListener(StudentHomeWorkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRecordVideo(String path) {
		fragment.addAttach(path, "video");
	}
}
