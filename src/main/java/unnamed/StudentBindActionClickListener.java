/*
 * Submit-button handler for the student binding form; it only asks the fragment to submit the
 * binding.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.mine.fragments.StudentBindParentFrament;

public class StudentBindActionClickListener implements View.OnClickListener {

	private final StudentBindParentFrament fragment;
	
	public StudentBindActionClickListener(StudentBindParentFrament fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {				
		StudentBindParentFrament.submitBind(fragment);
	}

}
