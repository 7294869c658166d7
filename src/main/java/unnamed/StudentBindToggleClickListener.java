/*
 * Switches the student binding screen from its list of bindings to the binding form by hiding one
 * layout and showing the other; nothing here switches back.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.mine.fragments.StudentBindParentFrament;

public class StudentBindToggleClickListener implements View.OnClickListener {

	private final StudentBindParentFrament fragment;
	
	public StudentBindToggleClickListener(StudentBindParentFrament fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View arg0) {
		
		StudentBindParentFrament.getBindListLayout(fragment).setVisibility(View.GONE);
		StudentBindParentFrament.getBindFormLayout(fragment).setVisibility(View.VISIBLE);
	}

}
