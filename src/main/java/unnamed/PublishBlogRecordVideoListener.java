package unnamed;

import com.cloud.classroom.friendscircle.fragments.PublishBlogFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnRecordVideoListener;
import com.cloud.classroom.utils.RichMediaToolsUtils;

/**
 * @description 录像后回调
 * @ClassName PublishBlogRecordVideoListener
 */
public class PublishBlogRecordVideoListener implements RichMediaToolsUtils.OnRecordVideoListener {

	final PublishBlogFragment fragment;
	
	public PublishBlogRecordVideoListener(PublishBlogFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * A recorded video becomes one attachment tagged "video", next to the "image" and "sound" tags
	 * the other callbacks use.
	 */
	@Override
	public void onRecordVideo(String videoPath) {
		fragment.addAttach(videoPath, "video");
	}

}
