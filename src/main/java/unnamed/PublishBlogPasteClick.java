package unnamed;

import android.view.View;

import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.friendscircle.fragments.PublishBlogFragment;
import com.cloud.classroom.utils.CommonUtils;

/**
 * @description 粘贴附件
 * @ClassName PublishBlogPasteClick
 */
public class PublishBlogPasteClick implements View.OnClickListener {

	final PublishBlogFragment fragment;
	
	public PublishBlogPasteClick(PublishBlogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		AttachBean attach = ClassRoomApplication.getInstance().getClickBoard();
		// null means nothing has been copied yet.
		if (attach == null) {
			CommonUtils.showShortToast(fragment.getActivity(), "请先长按页面中的附件,拷贝后再粘贴!");
		} else {
			// A new AttachBean is built from the copied fields, so each paste adds its own object
			// instead of the one on the clipboard.
			AttachBean addBean = new AttachBean(attach.getFileSdCardPath(),
					attach.getFileWebUrl(), attach.getFileType(),
					attach.getFileState(), attach.getFileDes());
			fragment.addAttach(addBean);
		}
	}

}
