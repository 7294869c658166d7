/*
 * Receives photos picked from the gallery and hands the whole list of paths to the notification
 * editor as image attachments in a single addAttach call.
 */
package unnamed;

import com.cloud.classroom.notification.fragments.EditNotificationFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnGetPhotoListener;

import java.util.ArrayList;

public class NotificationGalleryPhotoListener implements
		OnGetPhotoListener {
	
	private final EditNotificationFragment fragment;
	
	public NotificationGalleryPhotoListener(EditNotificationFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPhoto(ArrayList<String> filePaths) {
		
		fragment.addAttach(filePaths, "image");
	}

}
