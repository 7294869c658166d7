/*
 * Back button of the parent binding screen; it uses the hosting activity's back handling, so the
 * fragment must be attached.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.mine.fragments.ParentBindStudentFrament;

public class ParentBindBackClickListener implements View.OnClickListener {

	private final ParentBindStudentFrament fragment;
	
	public ParentBindBackClickListener(ParentBindStudentFrament fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
				
		fragment.getActivity().onBackPressed();		
		
	}

}
