/*
 * Receives the file path of a finished audio recording and adds it to the homework being composed
 * as one attachment of type "sound".
 */
package unnamed;

import com.cloud.classroom.homework.fragments.PostHomeWorkContentFragment;
import com.cloud.classroom.utils.RichMediaToolsUtils.OnRecordAudioListener;

public class PostHomeWorkRecordAudioListener implements OnRecordAudioListener{
	final PostHomeWorkContentFragment fragment;
	
	public PostHomeWorkRecordAudioListener(PostHomeWorkContentFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onRecordAudio(String path) {
		fragment.addAttach(path, "sound");
	}
}
