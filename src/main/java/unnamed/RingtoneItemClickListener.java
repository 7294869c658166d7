/*
 * Selects and previews the ringtone clicked in a list. The item at the clicked position becomes
 * the activity's selected ringtone, and its name is marked as chosen in the adapter. Any preview
 * already playing is stopped, and then the new ringtone plays.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.SettingNotificationSoundActivity;

public class RingtoneItemClickListener implements AdapterView.OnItemClickListener {
	final SettingNotificationSoundActivity activity;

	public RingtoneItemClickListener(SettingNotificationSoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		SettingNotificationSoundActivity.setSelectedRingtone(activity, SettingNotificationSoundActivity.getRingtones(activity).get(arg2));
		SettingNotificationSoundActivity.getChooserAdapter(activity).setChoseSoundName(SettingNotificationSoundActivity.getSelectedRingtone(activity).getName());
		// Stopping the earlier preview first keeps two previews from sounding together when rows
		// are clicked one after another.
		SettingNotificationSoundActivity.getRingtoneManager(activity).stopPreviousRingtone();
		if (null != SettingNotificationSoundActivity.getSelectedRingtone(activity))
			SettingNotificationSoundActivity.getSelectedRingtone(activity).getRingtone().play();
	}
}
