/*
 * A click handler on the teacher's class homework screen that asks the fragment, through
 * loadGroupClassesFor, to load its groups and classes; the clicked view is not used.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.homework.fragments.TeacherCheckClassHomeWorkFrament;

public class TeacherCheckClassHomeWorkClickListener implements OnClickListener {
	final TeacherCheckClassHomeWorkFrament fragment;
	
	public TeacherCheckClassHomeWorkClickListener(TeacherCheckClassHomeWorkFrament fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		TeacherCheckClassHomeWorkFrament.loadGroupClassesFor(fragment);
	}
}
