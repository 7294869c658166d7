/*
 * Passes the path of a newly recorded audio file to the notification editor, which adds it as a
 * "sound" attachment.
 */
package unnamed;

import com.cloud.classroom.notification.fragments.EditNotificationFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnRecordAudioListener;

public class NotificationRecordAudioListener implements
		OnRecordAudioListener {

	private final EditNotificationFragment fragment;
	
	public NotificationRecordAudioListener(EditNotificationFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onRecordAudio(String filePath) {
		fragment.addAttach(filePath, "sound");
		
	}

}
