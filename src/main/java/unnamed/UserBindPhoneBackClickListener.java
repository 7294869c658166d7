/*
 * Back button of the phone binding screen; it uses the hosting activity's back handling, so the
 * fragment must be attached.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.mine.fragments.UserBindPhoneFragment;

public class UserBindPhoneBackClickListener implements View.OnClickListener {

	private final UserBindPhoneFragment fragment;
	
	public UserBindPhoneBackClickListener(UserBindPhoneFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {				
		fragment.getActivity().onBackPressed();
	}

}
