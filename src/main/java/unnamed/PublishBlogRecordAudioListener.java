package unnamed;

import com.cloud.classroom.friendscircle.fragments.PublishBlogFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnRecordAudioListener;
import com.cloud.classroom.utils.RichMediaToolsUtils;

/**
 * @description 录音后回调
 * @ClassName PublishBlogRecordAudioListener
 */
public class PublishBlogRecordAudioListener implements RichMediaToolsUtils.OnRecordAudioListener {

	final PublishBlogFragment fragment;
	
	public PublishBlogRecordAudioListener(PublishBlogFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Audio is tagged "sound", not "audio". Code that matches attachment types must use this exact
	 * tag.
	 */
	@Override
	public void onRecordAudio(String recordAudioPath) {
		fragment.addAttach(recordAudioPath, "sound");
	}

}
