/*
 * Each time the vibrate switch is toggled, writes the new checked state to the push settings
 * preferences. It then calls setPushSettingData on the notification settings screen, after the
 * preference write.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.cloud.classroom.SettingNotificationActivity;
import com.cloud.classroom.sharedpreferences.PushSettingPreferences;

public class VibrateSwitchListener implements OnCheckedChangeListener {
	final SettingNotificationActivity activity;

	public VibrateSwitchListener(SettingNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PushSettingPreferences.catchVibrateSwitch(activity, isChecked);
		activity.setPushSettingData();
	}

}
