/*
 * Submit-button handler for the parent binding form; it only asks the fragment to submit the
 * binding.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.mine.fragments.ParentBindStudentFrament;

public class ParentBindActionClickListener implements View.OnClickListener {

	private final ParentBindStudentFrament fragment;
	
	public ParentBindActionClickListener(ParentBindStudentFrament fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
				
		ParentBindStudentFrament.submitBind(fragment);
		
	}

}
