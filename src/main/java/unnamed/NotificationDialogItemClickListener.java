/*
 * Handles item choices from a dialog of actions for one notification attachment. The meaning of
 * each index depends on removeAttach: when set, item 0 removes the attachment and item 1 copies it
 * to the application clipboard; otherwise item 0 copies it. Other indices only dismiss the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.notification.fragments.EditNotificationFragment;

public class NotificationDialogItemClickListener implements
		DialogInterface.OnClickListener {

	private final AttachBean attachBean;
	private final boolean removeAttach;
	private final EditNotificationFragment fragment;
	
	public NotificationDialogItemClickListener(EditNotificationFragment fragment, boolean removeAttach, AttachBean attachBean){
		this.fragment = fragment;
		this.removeAttach = removeAttach;
		this.attachBean = attachBean;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which is the tapped item's index, so these cases must follow the order of items shown in
		// the dialog.
		switch (which) {
		case 0:
			if (removeAttach) {
				fragment.removeAttachment(attachBean);
			} else {
				ClassRoomApplication.getInstance().setClickBoard(attachBean);
			}
			break;

		case 1:
			if (removeAttach) {
				ClassRoomApplication.getInstance().setClickBoard(attachBean);
			}
			break;

		default:
			break;
		}
		
	}

}
