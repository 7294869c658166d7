/*
 * Receives the file path of a recorded video and adds it to the homework being composed as one
 * attachment of type "video".
 */
package unnamed;

import com.cloud.classroom.homework.fragments.PostHomeWorkContentFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnRecordVideoListener;

/**
 * 录像回调函数
 */
public class PostHomeWorkRecordVideoListener implements OnRecordVideoListener {
	final PostHomeWorkContentFragment fragment;
	
	public PostHomeWorkRecordVideoListener(PostHomeWorkContentFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onRecordVideo(String path) {
		fragment.addAttach(path, "video");
	}
}
