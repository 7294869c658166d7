/*
 * Back button handler for SettingFragment that calls the host activity's onBackPressed, so it
 * behaves like the system back key.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.setting.fragments.SettingFragment;

public class SettingBackClickListener implements View.OnClickListener {

	final SettingFragment fragment;
	
	public SettingBackClickListener(SettingFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}

}
