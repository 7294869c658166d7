/*
 * Deletes the audioResult folder inside the session directory of the speech result screen. As a
 * Runnable it can be handed to a thread or handler instead of running inline.
 */
package unnamed;

import com.cloud.classroom.IflytekSpeechResutActivity;
import com.cloud.classroom.utils.CommonUtils;

import java.io.File;

public class DeleteAudioResultTask implements Runnable {
	final IflytekSpeechResutActivity activity;

	public DeleteAudioResultTask(IflytekSpeechResutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CommonUtils.deleteFolder(IflytekSpeechResutActivity.getSessionDir(activity) + File.separator + "audioResult");
	}

}
