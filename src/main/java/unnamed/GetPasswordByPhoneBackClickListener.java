/*
 * Back button handler for GetPasswordByPhoneFragment; it routes the click to the activity's
 * onBackPressed, so it behaves like the system back key.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.fragments.GetPasswordByPhoneFragment;

/**
 * 返回监听器
 */
public class GetPasswordByPhoneBackClickListener implements View.OnClickListener {
	final GetPasswordByPhoneFragment fragment;
	public GetPasswordByPhoneBackClickListener(GetPasswordByPhoneFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.getActivity().onBackPressed();
	}
}
