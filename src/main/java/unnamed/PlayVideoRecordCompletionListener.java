/*
 * When the video plays to its end, sets the state, records the finish flag as "1", saves the play
 * data and closes the activity.
 */
package unnamed;

import android.media.MediaPlayer;

import com.cloud.classroom.fragments.PlayVideoRecordFragment;

/**
 * 视频播放完成
 */
public class PlayVideoRecordCompletionListener implements MediaPlayer.OnCompletionListener {

	final PlayVideoRecordFragment fragment;
	
	public PlayVideoRecordCompletionListener(PlayVideoRecordFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		//播放结束
		PlayVideoRecordFragment.setState(fragment, 5);
		//播放按钮
		PlayVideoRecordFragment.updatePlayIcon(fragment);
		// The flag is set before saving so the saved entry carries "1"; the activity is finished
		// only after the save call.
		PlayVideoRecordFragment.setFinishFlag(fragment, "1");
		fragment.saveUserVideoPlayDataEntry(0, PlayVideoRecordFragment.getFinishFlag(fragment));
		fragment.getActivity().finish();
	}
}
