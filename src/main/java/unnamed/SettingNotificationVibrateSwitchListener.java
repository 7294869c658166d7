/*
 * Vibrate switch handler: it saves the new on/off state to the push settings preferences, then
 * calls setPushSettingData on the fragment.
 */
package unnamed;

import android.widget.CompoundButton;

import com.cloud.classroom.setting.fragments.SettingNotificationFragment;
import com.cloud.classroom.sharedpreferences.PushSettingPreferences;

public class SettingNotificationVibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final SettingNotificationFragment fragment;
	
	public SettingNotificationVibrateSwitchListener(SettingNotificationFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		PushSettingPreferences.catchVibrateSwitch(this.fragment.getActivity(), isChecked);
		// Runs after the save, so any preferences this call reads already hold the new value.
		this.fragment.setPushSettingData();
	}

}
