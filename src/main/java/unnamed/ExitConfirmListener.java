/*
 * Handles the answer to the exit confirmation dialog shown on the login screen.
 */
package unnamed;

import android.content.Intent;

import com.cloud.classroom.LoginActivty;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.audiorecord.ShiWaiAudioService;
import com.cloud.classroom.ui.CommonDialog;
import com.cloud.classroom.ui.CommonDialog.OnCommonDialog;

public class ExitConfirmListener implements OnCommonDialog {
	final LoginActivty activity;

	public ExitConfirmListener(LoginActivty activty) {
		this.activity = activty;
	}

	@Override
	public void OnClick(boolean isConfirm, CommonDialog dialog) {
		// The dialog is dismissed for either answer. Only a confirm stops the audio service and
		// then exits the app through the application object.
		dialog.dismiss();
		if (isConfirm) {
			activity.stopService(new Intent(activity, ShiWaiAudioService.class));
			ClassRoomApplication.getInstance().exitApp(activity, true);
		}
	}

}
