/*
 * Back button handler for SettingNotificationSoundFragment that calls the host activity's
 * onBackPressed and saves nothing.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.setting.fragments.SettingNotificationSoundFragment;

public class SettingNotificationSoundBackClickListener implements View.OnClickListener {

	final SettingNotificationSoundFragment fragment;
	
	public SettingNotificationSoundBackClickListener(SettingNotificationSoundFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}

}
