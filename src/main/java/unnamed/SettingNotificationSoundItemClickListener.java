/*
 * Ringtone list handler. It records the tapped ringtone as the fragment's selection, marks its
 * name as chosen in the adapter, stops the previous ringtone and plays the new one as a preview.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.setting.fragments.SettingNotificationSoundFragment;

public class SettingNotificationSoundItemClickListener implements AdapterView.OnItemClickListener {

	final SettingNotificationSoundFragment fragment;
	
	public SettingNotificationSoundItemClickListener(SettingNotificationSoundFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the fragment's ringtone list directly. The selection is only held
		// in the fragment and is not written to preferences until the save button runs.
		SettingNotificationSoundFragment.setSelectedRingtone(this.fragment, SettingNotificationSoundFragment.getRingtoneList(this.fragment).get(position));
		SettingNotificationSoundFragment.getAdapter(this.fragment).setChoseSoundName(SettingNotificationSoundFragment.getSelectedRingtone(this.fragment).getName());
		// Stopping before playing means only one preview sounds at a time while the user taps
		// through the list.
		SettingNotificationSoundFragment.getRingtoneManager(this.fragment).stopPreviousRingtone();
		if(SettingNotificationSoundFragment.getSelectedRingtone(this.fragment)!=null){
			SettingNotificationSoundFragment.getSelectedRingtone(this.fragment).getRingtone().play();
		}
	}

}
