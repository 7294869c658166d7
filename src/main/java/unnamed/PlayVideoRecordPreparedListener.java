/*
 * Runs once the video is ready: hides the loading view, sets state 2 and starts playback, resuming
 * from the stored position when there is one.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.cloud.classroom.fragments.PlayVideoRecordFragment;

/**
 * 视频准备监听器
 */
public class PlayVideoRecordPreparedListener implements MediaPlayer.OnPreparedListener {

	final PlayVideoRecordFragment fragment;
	
	public PlayVideoRecordPreparedListener(PlayVideoRecordFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		PlayVideoRecordFragment.getLoadingView(fragment).setVisibility(View.GONE);
		PlayVideoRecordFragment.setState(fragment, 2);
		if (PlayVideoRecordFragment.getPlayTime(fragment) > 0) {
			// stored play time is in seconds; convert to milliseconds
			PlayVideoRecordFragment.setPlayTime(fragment, PlayVideoRecordFragment.getPlayTime(fragment) * 1000);
			// Resume positions within the last 10 seconds restart from 0; e.g. 125 s becomes
			// 125000 ms, and with a 130000 ms duration the limit is 120000, so play starts at 0.
			int maxplayTime = PlayVideoRecordFragment.getVideoView(fragment).getDuration() - 10000;
			if (PlayVideoRecordFragment.getPlayTime(fragment) > maxplayTime) {
				PlayVideoRecordFragment.setPlayTime(fragment, 0);
			}
			PlayVideoRecordFragment.togglePlay(fragment, PlayVideoRecordFragment.getPlayTime(fragment));
		}else{
			// With no stored time (0 or less), togglePlay receives -1 instead of a position.
			PlayVideoRecordFragment.togglePlay(fragment, -1);
		}
	}
}
