package unnamed;

import android.view.View;

import com.cloud.classroom.friendscircle.fragments.PublishBlogFragment;
import com.cloud.classroom.utils.CommonUtils;

/**
 * @description 拍照
 * @ClassName PublishBlogCameraClick
 */
public class PublishBlogCameraClick implements View.OnClickListener {

	final PublishBlogFragment fragment;
	
	public PublishBlogCameraClick(PublishBlogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Attachments are capped at 10. The camera gets the free slots (for example, 7 attachments
		// leaves 3) plus the image paths already attached.
		if (PublishBlogFragment.getAttachList(fragment).size() >= 10) {
			CommonUtils.showShortToast(fragment.getActivity(), "只能添加10个文件");
		} else {
			int availableAttachNumber = 10 - PublishBlogFragment.getAttachList(fragment).size();
			PublishBlogFragment.getRichMediaTools(fragment).cameraPhoto(availableAttachNumber, CommonUtils.getAttachImageFilePath(PublishBlogFragment.getAttachList(fragment)));
		}
	}

}
