/*
 * Handles a MediaPlayer error by refreshing the play icon, hiding the loading view and setting the
 * fragment state to -1.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.cloud.classroom.fragments.PlayVideoRecordFragment;

/**
 * 视频播放出错
 */
public class PlayVideoRecordErrorListener implements MediaPlayer.OnErrorListener {

	final PlayVideoRecordFragment fragment;
	
	public PlayVideoRecordErrorListener(PlayVideoRecordFragment fragment) {
		this.fragment=fragment;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		PlayVideoRecordFragment.updatePlayIcon(fragment);
		PlayVideoRecordFragment.getLoadingView(fragment).setVisibility(View.GONE);
		//播放视频出错
		PlayVideoRecordFragment.setState(fragment, -1);
		// Returning false tells MediaPlayer the error was not handled, so it then calls its
		// completion listener if one is set.
		return false;
	}
}
