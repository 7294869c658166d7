/*
 * Passes the path of a newly recorded video file to the notification editor, which adds it as a
 * "video" attachment.
 */
package unnamed;

import com.cloud.classroom.notification.fragments.EditNotificationFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnRecordVideoListener;

public class NotificationRecordVideoListener implements
		OnRecordVideoListener {
	
	private final EditNotificationFragment fragment;
	
	public NotificationRecordVideoListener(EditNotificationFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onRecordVideo(String filePath) {
		fragment.addAttach(filePath, "video");
		
	}

}
