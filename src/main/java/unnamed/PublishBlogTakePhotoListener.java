package unnamed;

import com.cloud.classroom.friendscircle.fragments.PublishBlogFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnTakePhotoListener;
import com.cloud.classroom.utils.RichMediaToolsUtils;

/**
 * @description 照相后回调
 * @ClassName PublishBlogTakePhotoListener
 */
public class PublishBlogTakePhotoListener implements RichMediaToolsUtils.OnTakePhotoListener {

	final PublishBlogFragment fragment;
	
	public PublishBlogTakePhotoListener(PublishBlogFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * A captured photo becomes one attachment tagged "image", the same tag used for gallery picks.
	 */
	@Override
	public void onPhotoPath(String photoPath) {
		fragment.addAttach(photoPath, "image");
	}

}
