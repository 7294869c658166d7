/*
 * Push switch handler for the notification settings. It stores the new switch state, starts push
 * registration when the switch is turned on and no bind exists yet, and then calls
 * setPushSettingData on the fragment.
 */
package unnamed;

import android.widget.CompoundButton;

import com.baidu.mobstat.BaiduPushManager;
import com.cloud.classroom.setting.fragments.SettingNotificationFragment;
import com.cloud.classroom.sharedpreferences.PushSettingPreferences;
import com.melvoza.phone.PushMessageReceieverUtils;

public class SettingNotificationPushSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final SettingNotificationFragment fragment;
	
	public SettingNotificationPushSwitchListener(SettingNotificationFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		// The state is saved first, whether or not a bind exists.
		PushSettingPreferences.catchPushSwitch(this.fragment.getActivity(), isChecked);
		boolean bindFlag = PushMessageReceieverUtils.hasBind(this.fragment.getActivity());
		// Only the case of turning on without an existing bind starts push. Turning off does not
		// unbind, and toggling on again while bound does not start it a second time.
		if(isChecked && !bindFlag){
			BaiduPushManager.startBaiDuPushMessage(this.fragment.getActivity());
		}
		this.fragment.setPushSettingData();
	}

}
