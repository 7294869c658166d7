/*
 * Receives the paths picked from the gallery and adds them all, in one call, to the student's
 * homework as "image" attachments.
 */
package unnamed;

import com.cloud.classroom.homework.fragments.StudentHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnGetPhotoListener;

import java.util.ArrayList;

public class StudentHomeWorkPhotoListener implements OnGetPhotoListener {
	final StudentHomeWorkFragment fragment;
	
	public StudentHomeWorkPhotoListener(StudentHomeWorkFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPhoto(ArrayList<String> paths) {
		fragment.addAttach(paths, "image");
	}
}
