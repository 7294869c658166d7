/*
 * Save button handler for the ringtone screen. It stores the selected ringtone's uri and name in
 * the push settings and then leaves through the activity's back handling.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.setting.fragments.SettingNotificationSoundFragment;
import com.cloud.classroom.sharedpreferences.PushSettingPreferences;

public class SettingNotificationSoundSaveClickListener implements View.OnClickListener {

	final SettingNotificationSoundFragment fragment;
	
	public SettingNotificationSoundSaveClickListener(SettingNotificationSoundFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// Expects a selection to exist, as set by SettingNotificationSoundItemClickListener when
		// an item is tapped.
		String soundName = SettingNotificationSoundFragment.getSelectedRingtone(this.fragment).getName();
		String soundUrl = SettingNotificationSoundFragment.getSelectedRingtone(this.fragment).getUri();
		PushSettingPreferences.catchSound(this.fragment.getActivity(), soundUrl, soundName);
		this.fragment.getActivity().onBackPressed();
	}

}
