/*
 * Handles item clicks in the attachment popup on the student's homework list. The popup is
 * dismissed first. Only menu position 0 acts: it hands the attachment captured at construction to
 * the application singleton's setClickBoard. Any other position only closes the menu.
 */
package unnamed;

import android.widget.PopupWindow;

import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.homework.fragments.StudentLookHomeWorkListFragment;
import com.cloud.classroom.ui.PopuMenuWindow.OnPopuMenuListItemClickListener;

public class StudentLookHomeWorkAttachMenuListener implements
		OnPopuMenuListItemClickListener {
	final StudentLookHomeWorkListFragment fragment;
	private final AttachBean attachBean;
	
	public StudentLookHomeWorkAttachMenuListener(StudentLookHomeWorkListFragment fragment, AttachBean attachBean){
		this.fragment = fragment;
		this.attachBean = attachBean;
	}

	@Override
	public void onItemClick(PopupWindow popupWindow, int position) {
		popupWindow.dismiss();
		switch (position) {
		case 0:
			ClassRoomApplication.getInstance().setClickBoard(attachBean);
			break;
		default:
			break;
		}
	}
}
