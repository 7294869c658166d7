package unnamed;

import android.widget.PopupWindow;

import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.friendscircle.fragments.PublishBlogFragment;
import com.cloud.classroom.ui.PopuMenuWindow.OnPopuMenuListItemClickListener;
import com.cloud.classroom.ui.PopuMenuWindow;

/**
 * @description 附件弹出菜单点击
 * @ClassName PublishBlogAttachPopupListener
 */
public class PublishBlogAttachPopupListener implements PopuMenuWindow.OnPopuMenuListItemClickListener {

	final PublishBlogFragment fragment;
	
	private final boolean removable;
	
	private final AttachBean attach;
	
	public PublishBlogAttachPopupListener(PublishBlogFragment fragment,boolean removable,AttachBean attach) {
		this.fragment = fragment;
		this.removable = removable;
		this.attach = attach;
	}
	
	/**
	 * The menu closes for every position. If removable is false, position 0 copies instead of
	 * deleting and position 1 is ignored. Any other position does nothing.
	 */
	@Override
	public void onItemClick(PopupWindow popuMenuWindow, int postion) {
		popuMenuWindow.dismiss();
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
