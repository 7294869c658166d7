/*
 * Drives a bottom board that plays one audio URL through PlaySoundRecord, with a play/pause
 * button, a 0 to 1000 seek bar and time labels. startAudioFileUrl shows the board, stops any
 * active player and simulates a play click. onClick then creates the player on first use, or
 * pauses, resumes or re-prepares it according to its state. Handler message 0 polls every 300 ms
 * while the state is 2, refreshing the bar and labels. The close button stops and drops the
 * player, slides the board out, and reports onHide(-1) once the animation ends. onCreateView must
 * run before any other method, because all view fields are null until then.
 */
package com.cloud.classroom.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.audiorecord.PlaySoundRecord;
import com.cloud.classroom.audiorecord.PlaySoundRecord.RecordPlayListener;
import com.cloud.classroom.homework.fragments.TeacherCorrectHomeWorkBottomBoardControl.BottomBoardControlListener;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.homework.fragments.TeacherCorrectHomeWorkBottomBoardControl;

public class PlayAudioRecordBottomBoardControl implements Handler.Callback, View.OnClickListener, Animation.AnimationListener, SeekBar.OnSeekBarChangeListener, PlaySoundRecord.RecordPlayListener {
	
	private View boardView;
	private ImageView closeButton;
	private ImageView playButton;
	private SeekBar progressSeekBar;
	private TextView currentTimeView;
	private TextView totalTimeView;
	private Animation hideAnimation;
	private Animation showAnimation;
	private PlaySoundRecord soundRecord;
	private Activity activity;
	
	private String audioUrl = "";
	
	//播放录音的时候是否正在拖动进度条
	private boolean tracking = false;
	
	/**
	 * Built with the no-looper Handler constructor, so messages run on the looper of the
	 * constructing thread. Message 0 is the progress poll; message 1 builds a player for audioUrl
	 * and clicks play.
	 */
	private Handler progressHandler = new Handler(this);
	
	private TeacherCorrectHomeWorkBottomBoardControl.BottomBoardControlListener listener;
	
	public PlayAudioRecordBottomBoardControl(Activity activity) {
		this.activity = activity;
		this.showAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_right_to_left_in);
		this.hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_right_to_left_out);
	}
	
	/**
	 * Scales the position to the bar's 0 to 1000 range. For example, position 30000 of duration
	 * 120000 gives 250. The pause icon is set on every tick. While tracking is true nothing is
	 * updated, and the method returns 0.
	 */
	private int updateProgress() {
		int position = 0;
		if(soundRecord != null && !tracking) {
			position = soundRecord.getCurrentduration();
			int duration = soundRecord.getDuration();
			if(progressSeekBar != null  && duration > 0) {
				// 计算进度（获取进度条最大刻度*当前音乐播放位置 / 当前音乐时长）
				progressSeekBar.setProgress((int) (1000.0F * (position * 1.0F / duration)));
			}
			playButton.setImageResource(R.drawable.xc_pause_round);
			currentTimeView.setText(CommonUtils.stringFormatterTime(position));
			totalTimeView.setText(CommonUtils.stringFormatterTime(duration));
		}
		return position;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if(msg.what == 1) {
			soundRecord = new PlaySoundRecord(activity);
			soundRecord.setListener(this);
			soundRecord.setRecordPath(audioUrl);
			playButton.performClick();
		}
		if(msg.what == 0 && soundRecord != null) {
			// State 2 is the one onClick pauses from. The poll reschedules itself only in that
			// state, so it ends by itself once playback leaves it.
			if(soundRecord.getState() == 2) {
				updateProgress();
				progressHandler.sendEmptyMessageDelayed(0, 300);
			}
		}
		return false;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		boardView.setVisibility(View.GONE);
		if(listener != null) {
			listener.onHide(-1);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.close_button:
			if(soundRecord != null) {
				soundRecord.stop();
				soundRecord = null;
			}
			resetAudioViews();
			boardView.startAnimation(hideAnimation);
			// Only the hide animation gets this listener, so only its end hides the board and
			// notifies the listener.
			hideAnimation.setAnimationListener(this);
			break;
		case R.id.play_audio_button:
			// Every press, pauses included, first starts a service with this pause action.
			Intent intent = new Intent("com.cloud.classroom.audiorecord.shiwai.action.PAUSE");
	        activity.startService(intent);
			// First press: the player is created and starts preparing. onPrepared later switches
			// to the pause icon, restarts the poll and enables seeking.
			if(soundRecord == null) {
				soundRecord = new PlaySoundRecord(activity);
				soundRecord.setListener(this);
				soundRecord.setRecordPath(audioUrl);
				soundRecord.initPlay();
				progressHandler.sendEmptyMessage(0);
			}else if(soundRecord != null && soundRecord.getState() == 2) {
				//点击事件为暂停的操作
				playButton.setImageResource(R.drawable.xc_play_round);
				soundRecord.pause();
				progressHandler.removeMessages(0);
			}else if(soundRecord != null && soundRecord.getState() == 3) {
				//点击事件为播放的操作
				playButton.setImageResource(R.drawable.xc_pause_round);
				soundRecord.play();
				progressHandler.sendEmptyMessage(0);
			}else if(soundRecord != null && soundRecord.getState() == 0) {
				playButton.setImageResource(R.drawable.xc_play_round);
				soundRecord.setRecordPath(audioUrl);
				soundRecord.initPlay();
				progressHandler.sendEmptyMessage(0);
			}
			break;
		}
	}
	
	@Override
	public void onCompletion(String result) {
		playButton.setImageResource(R.drawable.xc_play_round);
		progressSeekBar.setProgress(0);
		currentTimeView.setText("00:00");
	}

	public void onCreateView(View paramView) {
		this.boardView = paramView.findViewById(R.id.audio_bottom_board);
		this.closeButton = ((ImageView)paramView.findViewById(R.id.close_button));
		this.progressSeekBar = ((SeekBar)paramView.findViewById(R.id.play_audio_seek_bar));
		// The maximum of 1000 matches the scaling in updateProgress and onProgressChanged.
		this.progressSeekBar.setMax(1000);
		this.currentTimeView = ((TextView)paramView.findViewById(R.id.current_time));
		this.totalTimeView = ((TextView)paramView.findViewById(R.id.total_time));
		this.currentTimeView.setVisibility(View.GONE);
		this.totalTimeView.setVisibility(View.GONE);
		this.playButton = ((ImageView)paramView.findViewById(R.id.play_audio_button));

		this.closeButton.setOnClickListener(this);
		this.playButton.setOnClickListener(this);
		// Seeking stays disabled until onPrepared enables it.
		this.progressSeekBar.setOnSeekBarChangeListener(this);
		//默认不可拖动
		this.progressSeekBar.setEnabled(false);
	}

	public void onDestroy() {
		// Pending polls are removed before the player is stopped and dropped.
		progressHandler.removeMessages(0);
		if (soundRecord != null){
			soundRecord.stop();
			soundRecord = null;
		}
	}

	@Override
	public void onError(String key, String what) {
		playButton.setImageResource(R.drawable.xc_play_round);
		CommonUtils.showShortToast(activity, what);
	}

	@Override
	public void onMediaPause(String key) {
		
	}


	@Override
	public void onMediaPlay(String key) {
		
	}

	@Override
	public void onPrepared(String key, int duration, int position) {
		playButton.setImageResource(R.drawable.xc_pause_round);
		progressHandler.sendEmptyMessage(0);
		progressSeekBar.setEnabled(true);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if(fromUser) {
			if(soundRecord != null) {
				// The long arithmetic keeps duration * progress from overflowing int. For example,
				// duration 200000 at progress 500 seeks to 100000.
				long position = (long) soundRecord.getDuration() * progress / 1000L;
				soundRecord.seekTo((int) position);
			}
			// During a touch drag, tracking is true and this call changes nothing. It takes effect
			// only for user changes made without tracking, such as key presses.
			updateProgress();
		}
	}

	@Override
	public void onSeekComplete(String key) {
		// Restarts the poll after a seek, since onStartTrackingTouch removed pending polls.
		progressHandler.sendEmptyMessageDelayed(0, 300);
	}
	
	@Override
	public void onStartPrepared(String result) {
		currentTimeView.setVisibility(View.VISIBLE);
		totalTimeView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		progressHandler.removeMessages(0);
		tracking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Clearing the flag does not resume polling; that waits for onSeekComplete.
		tracking = false;
	}
	
	public void resetAudioViews() {
		playButton.setImageResource(R.drawable.xc_play_round);
		progressSeekBar.setProgress(0);
		currentTimeView.setText("00:00");
		totalTimeView.setText("00:00");
	}
	
	public void setListener(TeacherCorrectHomeWorkBottomBoardControl.BottomBoardControlListener listener) {
		this.listener = listener;
	}
	
	public void startAudioFileUrl(String audioFileUrl) {
		if (!TextUtils.isEmpty(audioFileUrl)) {
			// The slide-in plays only when the board was hidden, so switching URLs while it is
			// visible does not animate again.
			if (boardView.getVisibility() == View.GONE) {
				boardView.startAnimation(this.showAnimation);
				boardView.setVisibility(View.VISIBLE);
			}
			// The player object is kept after stop, so the click below picks its branch from the
			// player's state.
			if (soundRecord != null && soundRecord.getState() != 0) {
				soundRecord.stop();
			}
			resetAudioViews();
			
			audioUrl = audioFileUrl;
			playButton.performClick();
		}
		
	}
	
	/**
	 * Unlike the close button, this leaves the board and labels as they are. The poll ends on its
	 * next tick because soundRecord is null.
	 */
	public void stopPlayAudio() {
		if (soundRecord != null){
			soundRecord.stop();
			soundRecord = null;
		}
	}

	public interface OnAttachAudioClickListener {
		void onAttachAucio(AttachBean attach);
	}
}
