/*
 * Handles the attachment popup in the homework compose screen. The popup is dismissed first.
 * Position 0 removes the attachment from the fragment, position 1 passes it to the application's
 * setClickBoard, and position 2 opens the file rename screen. Any other position only closes the
 * menu.
 */
package unnamed;

import android.os.Bundle;
import android.widget.PopupWindow;

import com.cloud.classroom.activity.homework.EditFileNameActivity;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.homework.fragments.PostHomeWorkContentFragment;
import com.cloud.classroom.ui.PopuMenuWindow.OnPopuMenuListItemClickListener;

public class PostHomeWorkAttachMenuListener implements
		OnPopuMenuListItemClickListener {
	final PostHomeWorkContentFragment fragment;
	private final AttachBean attachBean;
	
	public PostHomeWorkAttachMenuListener(PostHomeWorkContentFragment fragment, AttachBean attachBean){
		this.fragment = fragment;
		this.attachBean = attachBean;
	}

	@Override
	public void onItemClick(PopupWindow popupWindow, int position) {
		popupWindow.dismiss();
		switch (position) {
		case 0:
			//删除文件
			fragment.removeAttachment(attachBean);
			break;
		case 1:
			ClassRoomApplication.getInstance().setClickBoard(attachBean);
			break;
		case 2:
			//重命名
			Bundle bundle = new Bundle();
			bundle.putSerializable("AttachBean", attachBean);
			// The rename screen is started for a result with request code 45 and the attachment
			// under the key "AttachBean".
			PostHomeWorkContentFragment.openActivityForResult(fragment, 
					EditFileNameActivity.class,bundle, 45);
			break;
		default:
			break;
		}
	}
}
