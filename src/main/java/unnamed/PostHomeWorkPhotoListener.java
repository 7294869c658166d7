/*
 * Receives the paths picked from the device gallery and adds them all, in one call, to the
 * homework being composed as "image" attachments.
 */
package unnamed;

import com.cloud.classroom.homework.fragments.PostHomeWorkContentFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnGetPhotoListener;

import java.util.ArrayList;

/**
 * 从本地选择图片回调函数
 */
public class PostHomeWorkPhotoListener implements
		OnGetPhotoListener {
	final PostHomeWorkContentFragment fragment;
	
	public PostHomeWorkPhotoListener(PostHomeWorkContentFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPhoto(ArrayList<String> paths) {
		fragment.addAttach(paths, "image");
	}
}
