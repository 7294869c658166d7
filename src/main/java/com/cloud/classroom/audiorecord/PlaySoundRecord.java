/*
 * Plays one recording with MediaPlayer and reports each step to a RecordPlayListener, keyed by the
 * recording path. initPlay builds a fresh player and prepares it in the background, and onPrepared
 * then starts playback. play and pause switch between PLAYING and PAUSE. Completion, error or stop
 * release the player and return to IDLE.
 */
package com.cloud.classroom.audiorecord;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 播放一段录音（本地文件或网络地址）。
 * 状态：0 未播放（或已停止、播放完毕），1 准备中，2 播放中，3 暂停。
 * initPlay 准备好后自动开始播放。
 */
public class PlaySoundRecord implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnSeekCompleteListener {

	public static final int STATE_IDLE = 0;
	public static final int STATE_PREPARING = 1;
	public static final int STATE_PLAYING = 2;
	public static final int STATE_PAUSE = 3;

	private MediaPlayer mediaPlayer;
	private String recordPath = "";
	/**
	 * getDuration, getCurrentduration and seekTo act only in PLAYING or PAUSE, when the player has
	 * been prepared.
	 */
	private int state = STATE_IDLE;
	private PlaySoundRecord.RecordPlayListener listener;

	public PlaySoundRecord(Context context) {
	}

	public void setListener(PlaySoundRecord.RecordPlayListener listener) {
		this.listener = listener;
	}

	public void setRecordPath(String recordPath) {
		// Null becomes an empty path.
		this.recordPath = recordPath == null ? "" : recordPath;
	}

	public String getRecordPath() {
		return recordPath;
	}

	public int getState() {
		return state;
	}

	/**
	 * 准备播放 recordPath，准备好后开始播放
	 */
	public void initPlay() {
		// Releasing first lets initPlay start a new path while another is still playing.
		release();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnSeekCompleteListener(this);
			mediaPlayer.setDataSource(recordPath);
			state = STATE_PREPARING;
			if (listener != null) {
				listener.onStartPrepared(recordPath);
			}
			// Preparation runs in the background; onPrepared or onError follows.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			// If setDataSource fails, onStartPrepared is never sent and the listener gets only
			// onError.
			e.printStackTrace();
			release();
			if (listener != null) {
				listener.onError(recordPath, "无法播放该音频");
			}
		}
	}

	/**
	 * 暂停后继续播放
	 */
	public void play() {
		// Resumes only from PAUSE; from IDLE a new initPlay is needed.
		if (mediaPlayer != null && state == STATE_PAUSE) {
			mediaPlayer.start();
			state = STATE_PLAYING;
			if (listener != null) {
				listener.onMediaPlay(recordPath);
			}
		}
	}

	public void pause() {
		if (mediaPlayer != null && state == STATE_PLAYING) {
			mediaPlayer.pause();
			state = STATE_PAUSE;
			if (listener != null) {
				listener.onMediaPause(recordPath);
			}
		}
	}

	/**
	 * 停止播放并释放播放器，之后可再次 initPlay
	 */
	public void stop() {
		release();
	}

	public void seekTo(int position) {
		// Seeks requested while preparing are dropped.
		if (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
			mediaPlayer.seekTo(position);
		}
	}

	/**
	 * 总时长（毫秒），未准备好时为0
	 */
	public int getDuration() {
		if (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
			return mediaPlayer.getDuration();
		}
		return 0;
	}

	/**
	 * 当前播放位置（毫秒），未准备好时为0
	 */
	public int getCurrentduration() {
		if (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	private void release() {
		if (mediaPlayer != null) {
			try {
				// stop is called only on a prepared player; an IllegalStateException is printed
				// and release still runs.
				if (state == STATE_PLAYING || state == STATE_PAUSE) {
					mediaPlayer.stop();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Every release, including one with no player, ends in IDLE.
		state = STATE_IDLE;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		state = STATE_PLAYING;
		if (listener != null) {
			// The duration and position passed here are read after start.
			listener.onPrepared(recordPath, mp.getDuration(), mp.getCurrentPosition());
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Releasing here resets the state to IDLE before the listener runs, so getDuration returns
		// 0 inside onCompletion.
		release();
		if (listener != null) {
			listener.onCompletion(recordPath);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		release();
		if (listener != null) {
			listener.onError(recordPath, "播放出错了");
		}
		// Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
		return true;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if (listener != null) {
			listener.onSeekComplete(recordPath);
		}
	}

	/**
	 * 播放过程的回调，参数 key 是录音路径
	 */
	public interface RecordPlayListener {
		void onStartPrepared(String key);

		void onPrepared(String key, int duration, int position);

		void onMediaPlay(String key);

		void onMediaPause(String key);

		void onSeekComplete(String key);

		void onCompletion(String key);

		void onError(String key, String what);
	}
}
