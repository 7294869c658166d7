/*
 * Back button of the student binding screen; it uses the hosting activity's back handling, so the
 * fragment must be attached.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.mine.fragments.StudentBindParentFrament;

public class StudentBindBackClickListener implements View.OnClickListener {

	private final StudentBindParentFrament fragment;
	
	public StudentBindBackClickListener(StudentBindParentFrament fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) { 
				
		fragment.getActivity().onBackPressed();	
		
	}

}
