package unnamed;

import android.view.View;

import com.cloud.classroom.friendscircle.fragments.PublishBlogFragment;
import com.cloud.classroom.utils.CommonUtils;

/**
 * @description 录音
 * @ClassName PublishBlogRecordClick
 */
public class PublishBlogRecordClick implements View.OnClickListener {

	final PublishBlogFragment fragment;
	
	public PublishBlogRecordClick(PublishBlogFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// This is the same 10-attachment cap as the camera. Recording starts only while a slot is
		// free.
		if (PublishBlogFragment.getAttachList(fragment).size() < 10) {
			PublishBlogFragment.getRichMediaTools(fragment).recordAudio(600000);
		} else {
			CommonUtils.showShortToast(fragment.getActivity(), "只能添加10个文件");
		}
	}

}
