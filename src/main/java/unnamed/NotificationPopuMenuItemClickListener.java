/*
 * Popup-menu counterpart of the attachment dialog handler, with the same index mapping. With
 * removeAttach set, item 0 removes the attachment from the edit fragment and item 1 copies it to
 * the application clipboard; without it, item 0 copies and item 1 does nothing.
 */
package unnamed;

import android.widget.PopupWindow;

import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.notification.fragments.EditNotificationFragment;
import com.cloud.classroom.ui.PopuMenuWindow.OnPopuMenuListItemClickListener;

public class NotificationPopuMenuItemClickListener implements
		OnPopuMenuListItemClickListener {


	private final boolean removeAttach;
	private final AttachBean attachBean;
	private final EditNotificationFragment fragment;
	
	public NotificationPopuMenuItemClickListener(EditNotificationFragment fragment, boolean removeAttach, AttachBean attachBean){
		this.fragment = fragment;
		this.removeAttach = removeAttach;
		this.attachBean = attachBean;
	}
	
	@Override
	public void onItemClick(PopupWindow popuView, int position) {
		
		// The popup closes before any action runs, for every position including unknown ones.
		popuView.dismiss();

		switch (position) {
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
