/*
 * A click handler on the teacher's class homework screen that asks the fragment to fetch the
 * students' homework states again; the clicked view is not used.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.homework.fragments.TeacherCheckClassHomeWorkFrament;

public class TeacherCheckClassHomeWorkStateListener implements OnClickListener {
	final TeacherCheckClassHomeWorkFrament fragment;
	
	public TeacherCheckClassHomeWorkStateListener(TeacherCheckClassHomeWorkFrament fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getStudentHomeWorkState();
	}
}
