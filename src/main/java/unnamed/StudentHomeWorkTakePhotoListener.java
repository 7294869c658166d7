/*
 * Receives the path of a photo just taken and adds it to the student's homework as one "image"
 * attachment.
 */
package unnamed;

import com.cloud.classroom.homework.fragments.StudentHomeWorkFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnTakePhotoListener;

public class StudentHomeWorkTakePhotoListener implements OnTakePhotoListener {
	final StudentHomeWorkFragment fragment;
	
	public StudentHomeWorkTakePhotoListener(StudentHomeWorkFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPhotoPath(String path) {
		fragment.addAttach(path, "image");
	}
}
