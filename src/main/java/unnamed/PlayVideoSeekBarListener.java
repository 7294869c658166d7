/*
 * Lets the user drag the video seek bar. Progress is treated as thousandths of the video duration,
 * and the fragment's tracking flag stays set while the thumb is held.
 */
package unnamed;

import android.widget.SeekBar;

import com.cloud.classroom.fragments.PlayVideoRecordFragment;

/**
 * 视频进度监听事件
 */
public class PlayVideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final PlayVideoRecordFragment fragment;
	
	
	public PlayVideoSeekBarListener(PlayVideoRecordFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
		// Only user changes seek; progress set from code is ignored here.
		if (!fromuser) {
            return;
        }
		// Casting to long before multiplying avoids int overflow; e.g. a 200000 ms video at
		// progress 250 seeks to 50000 ms.
		final long newposition = (long) PlayVideoRecordFragment.getVideoView(fragment).getDuration() * progress / 1000;
        PlayVideoRecordFragment.getVideoView(fragment).seekTo((int) newposition);
        if (PlayVideoRecordFragment.getCurrentTimeView(fragment) != null)
        	PlayVideoRecordFragment.getCurrentTimeView(fragment).setText(PlayVideoRecordFragment.formatTime(fragment, (int) newposition));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		PlayVideoRecordFragment.setTracking(fragment, true);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// On release, tracking is cleared before the progress and play icon are refreshed.
		PlayVideoRecordFragment.setTracking(fragment, false);
		PlayVideoRecordFragment.refreshProgress(fragment);
		PlayVideoRecordFragment.updatePlayIcon(fragment);
	}

}
