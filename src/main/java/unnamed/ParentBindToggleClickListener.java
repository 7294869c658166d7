/*
 * Switches the parent binding screen from its list of bindings to the binding form by hiding one
 * layout and showing the other; nothing here switches back.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.mine.fragments.ParentBindStudentFrament;

public class ParentBindToggleClickListener implements View.OnClickListener {

	
	private final ParentBindStudentFrament fragment;
	
	public ParentBindToggleClickListener(ParentBindStudentFrament fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		ParentBindStudentFrament.getBindListLayout(fragment).setVisibility(View.GONE);
		ParentBindStudentFrament.getBindFormLayout(fragment).setVisibility(View.VISIBLE);
	}

}
