/*
 * Passes the path of a photo just taken with the camera to the notification editor as a single
 * image attachment.
 */
package unnamed;

import com.cloud.classroom.notification.fragments.EditNotificationFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnTakePhotoListener;

public class NotificationTakePhotoListener implements
		OnTakePhotoListener {
	
	private final EditNotificationFragment fragment;
	
	public NotificationTakePhotoListener(EditNotificationFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPhotoPath(String filePath) {
	
		fragment.addAttach(filePath, "image");
	}

}
