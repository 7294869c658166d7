/*
 * Applies a change to the push notification switch. The new state is saved to preferences first.
 * When the switch is turned on and push is not yet bound, Baidu push is started. The activity then
 * redraws its settings in every case.
 */
package unnamed;

import android.widget.CompoundButton;

import com.baidu.mobstat.BaiduPushManager;
import com.cloud.classroom.SettingNotificationActivity;
import com.cloud.classroom.sharedpreferences.PushSettingPreferences;
import com.melvoza.phone.PushMessageReceieverUtils;

public class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SettingNotificationActivity activity;

	public PushSwitchListener(SettingNotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PushSettingPreferences.catchPushSwitch(activity, isChecked);
		boolean bind = PushMessageReceieverUtils.hasBind(activity);
		// Turning the switch off only saves the state and redraws the settings; no unbinding
		// happens in this method.
		if (isChecked && !bind)
			BaiduPushManager.startBaiDuPushMessage(activity);
		activity.setPushSettingData();
	}
}
