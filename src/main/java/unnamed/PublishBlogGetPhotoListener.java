package unnamed;

import com.cloud.classroom.friendscircle.fragments.PublishBlogFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnGetPhotoListener;

import java.util.ArrayList;
import com.cloud.classroom.utils.RichMediaToolsUtils;

/**
 * @description 获取图片后回调
 * @ClassName PublishBlogGetPhotoListener
 */
public class PublishBlogGetPhotoListener implements RichMediaToolsUtils.OnGetPhotoListener {

	final PublishBlogFragment fragment;
	
	public PublishBlogGetPhotoListener(PublishBlogFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Several picked photos arrive together and go to the list form of addAttach, tagged "image"
	 * like camera shots.
	 */
	@Override
	public void onPhoto(ArrayList<String> photoPathes) {
		fragment.addAttach(photoPathes, "image");
	}

}
