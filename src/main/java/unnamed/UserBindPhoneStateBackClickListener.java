/*
 * Back button of the phone binding state screen; it uses the hosting activity's back handling, so
 * the fragment must be attached.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.mine.fragments.UserBindPhoneStateFragment;

public class UserBindPhoneStateBackClickListener implements View.OnClickListener {

	private final UserBindPhoneStateFragment fragment;
	
	public UserBindPhoneStateBackClickListener(UserBindPhoneStateFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) { 
			
		fragment.getActivity().onBackPressed();		
		
	}

}
