/*
 * Handles the attachment popup on the student's homework screen, where each position's meaning
 * depends on canEdit. When editable, positions 0, 1 and 2 remove the attachment, pass it to
 * setClickBoard and rename it. When not editable, position 0 passes it to setClickBoard and
 * positions 1 and 2 do nothing. The popup is dismissed in every case.
 */
package unnamed;

import android.os.Bundle;
import android.widget.PopupWindow;

import com.cloud.classroom.activity.homework.EditFileNameActivity;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.homework.fragments.StudentHomeWorkFragment;
import com.cloud.classroom.ui.PopuMenuWindow.OnPopuMenuListItemClickListener;

public class StudentHomeWorkAttachMenuListener implements
		OnPopuMenuListItemClickListener {
	final StudentHomeWorkFragment fragment;
	private final boolean canEdit;
	private final AttachBean attachBean;
	
	public StudentHomeWorkAttachMenuListener(StudentHomeWorkFragment fragment, boolean canEdit, AttachBean attachBean){
		this.fragment = fragment;
		this.canEdit = canEdit;
		this.attachBean = attachBean;
	}

	@Override
	public void onItemClick(PopupWindow popupWindow, int position) {
		popupWindow.dismiss();
		switch (position) {
		case 0:
			//删除文件
			if (canEdit) {
				fragment.removeAttachment(attachBean);
			} else {
				// In read-only mode, position 0 does what position 1 does when editable.
				ClassRoomApplication.getInstance().setClickBoard(attachBean);
			}
			break;
		case 1:
			if (canEdit) {
				ClassRoomApplication.getInstance().setClickBoard(attachBean);
			}
			break;
		case 2:
			//重命名
			if (canEdit) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("AttachBean", attachBean);
				// The rename screen is started for a result with request code 45 and the
				// attachment under the key "AttachBean".
				StudentHomeWorkFragment.startActivityFor(fragment, EditFileNameActivity.class,
						bundle, 45);
			}
			break;
		default:
			break;
		}
	}
}
