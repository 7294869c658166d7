/*
 * Click handler that calls onOpenNotificationSound on the fragment's notification listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.setting.fragments.SettingNotificationFragment;

public class SettingNotificationSoundClickListener implements View.OnClickListener {

	final SettingNotificationFragment fragment;
	
	public SettingNotificationSoundClickListener(SettingNotificationFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// The listener is read at click time rather than at construction, so it may be set after
		// this handler is attached.
		SettingNotificationFragment.getNotificationListener(this.fragment).onOpenNotificationSound();
	}

}
