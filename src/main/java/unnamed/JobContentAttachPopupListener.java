package unnamed;

import android.widget.PopupWindow;

import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.homework.fragments.JobContentFragment;
import com.cloud.classroom.ui.PopuMenuWindow.OnPopuMenuListItemClickListener;
import com.cloud.classroom.ui.PopuMenuWindow;

/**
 * @description 附件弹出菜单点击
 * @ClassName JobContentAttachPopupListener
 */
public class JobContentAttachPopupListener implements PopuMenuWindow.OnPopuMenuListItemClickListener {

	final JobContentFragment fragment;
	
	private final AttachBean attach;
	
	public JobContentAttachPopupListener(JobContentFragment fragment,AttachBean attach) {
		this.fragment = fragment;
		this.attach = attach;
	}
	
	/**
	 * Attachments here can only be copied. Position 0 puts the attachment on the app clipboard for
	 * a later paste, and the menu closes for every position.
	 */
	@Override
	public void onItemClick(PopupWindow popuMenuWindow, int postion) {
		popuMenuWindow.dismiss();
		switch (postion) {
		case 0://复制
			ClassRoomApplication.getInstance().setClickBoard(attach);
			break;
		default:
			break;
		}
	}

}
