package unnamed;

import android.content.DialogInterface;

import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.friendscircle.fragments.PublishBlogFragment;

/**
 * @description 附件对话框菜单点击
 * @ClassName PublishBlogAttachDialogListener
 */
public class PublishBlogAttachDialogListener implements DialogInterface.OnClickListener {

	final PublishBlogFragment fragment;
	
	private final boolean removable;
	
	private final AttachBean attach;
	
	public PublishBlogAttachDialogListener(PublishBlogFragment fragment,boolean removable,AttachBean attach) {
		this.fragment = fragment;
		this.removable = removable;
		this.attach = attach;
	}
	
	/**
	 * Follows the same rules as the popup listener: the dialog closes first. If removable is
	 * false, position 0 copies and position 1 is ignored.
	 */
	@Override
	public void onClick(DialogInterface arg0, int postion) {
		arg0.dismiss();
		switch (postion) {
		case 0://删除
			if (removable) {
				fragment.removeAttachment(attach);
			}else {
				ClassRoomApplication.getInstance().setClickBoard(attach);
			}
			break;
		case 1://复制
			if(removable){
				ClassRoomApplication.getInstance().setClickBoard(attach);
			}
			break;
		default:
			break;
		}
	}

}
