/*
 * Opens the notification sound settings screen from the notification settings screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.SettingNotificationActivity;
import com.cloud.classroom.SettingNotificationSoundActivity;

public class SoundSettingClickListener implements OnClickListener {
	final SettingNotificationActivity activity;

	public SoundSettingClickListener(SettingNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// An explicit intent names SettingNotificationSoundActivity as its class and carries no
		// extras.
		Intent intent = new Intent();
		intent.setClass(activity, SettingNotificationSoundActivity.class);
		activity.startActivity(intent);
	}

}
