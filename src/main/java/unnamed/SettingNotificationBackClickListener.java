/*
 * Back button handler for SettingNotificationFragment that calls the host activity's
 * onBackPressed, so it behaves like the system back key.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.setting.fragments.SettingNotificationFragment;

public class SettingNotificationBackClickListener implements View.OnClickListener {

	final SettingNotificationFragment fragment;
	
	public SettingNotificationBackClickListener(SettingNotificationFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}

}
