/*
 * Receives the path of a photo just taken and adds it to the homework being composed as one
 * attachment of type "image".
 */
package unnamed;

import com.cloud.classroom.homework.fragments.PostHomeWorkContentFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnTakePhotoListener;

/**
 * 拍照回调函数
 */
public class PostHomeWorkTakePhotoListener implements OnTakePhotoListener {
	final PostHomeWorkContentFragment fragment;
	
	public PostHomeWorkTakePhotoListener(PostHomeWorkContentFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPhotoPath(String path) {
		fragment.addAttach(path, "image");
	}
}
