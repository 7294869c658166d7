/*
 * Back button handler for OpenPlatFormFragment that calls the host activity's onBackPressed, so it
 * behaves like the system back key.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.setting.fragments.OpenPlatFormFragment;

public class OpenPlatFormBackClickListener implements View.OnClickListener {

	final OpenPlatFormFragment fragment;
	
	public OpenPlatFormBackClickListener(OpenPlatFormFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}

}
