/*
 * Saves the selected ringtone's uri and name to preferences, then closes the sound settings
 * screen. It reads the selection stored by the list click.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.SettingNotificationSoundActivity;
import com.cloud.classroom.sharedpreferences.PushSettingPreferences;

public class SoundSaveClickListener implements View.OnClickListener {
	final SettingNotificationSoundActivity activity;

	public SoundSaveClickListener(SettingNotificationSoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// A selection must exist; a null one throws here before anything is saved.
		String choseSoundName = SettingNotificationSoundActivity.getSelectedRingtone(activity).getName();
		String choseSoundUrl = SettingNotificationSoundActivity.getSelectedRingtone(activity).getUri();
		PushSettingPreferences.catchSound(activity,choseSoundUrl,choseSoundName);
		activity.finish();
	}
}
