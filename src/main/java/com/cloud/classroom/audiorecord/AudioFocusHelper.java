/*
 * Requests and abandons music-stream audio focus through AudioManager, tracks the result in
 * mAudioFocus, and reports focus changes to a MusicFocusable.
 */
package com.cloud.classroom.audiorecord;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音频焦点帮助类：向 AudioManager 申请、放弃音乐流的焦点，记下当前的焦点状态，
 * 并把焦点的得失转告 MusicFocusable。
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

	/** 没有焦点，也不能小声播放 */
	public static final int NO_FOCUS_NO_DUCK = 0;
	/** 没有焦点，但可以小声播放 */
	public static final int NO_FOCUS_CAN_DUCK = 1;
	/** 有焦点 */
	public static final int FOCUSED = 2;

	private final AudioManager mAudioManager;
	private final MusicFocusable mFocusable;
	/**
	 * Starts at NO_FOCUS_NO_DUCK; only the two request methods and onAudioFocusChange change it.
	 */
	private int mAudioFocus = NO_FOCUS_NO_DUCK;

	public AudioFocusHelper(Context context, MusicFocusable focusable) {
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		mFocusable = focusable;
	}

	/** 当前焦点状态：0 没有焦点，1 可以小声播放，2 有焦点 */
	public int getAudioFocus() {
		return mAudioFocus;
	}

	/** 申请焦点，得到后状态为 2 */
	@SuppressWarnings("deprecation")
	public void tryToGetAudioFocus() {
		// Skips the request while already FOCUSED; a denied request leaves the state unchanged.
		if (mAudioFocus != FOCUSED && mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			mAudioFocus = FOCUSED;
		}
	}

	/** 放弃焦点 */
	@SuppressWarnings("deprecation")
	public void giveUpAudioFocus() {
		// Acts only from FOCUSED, so in NO_FOCUS_CAN_DUCK nothing is abandoned.
		if (mAudioFocus == FOCUSED
				&& mAudioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			mAudioFocus = NO_FOCUS_NO_DUCK;
		}
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// The state is set before the callback, so getAudioFocus already gives the new value
		// inside it; a transient loss counts as a full loss, and unknown codes are ignored.
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
			mAudioFocus = FOCUSED;
			mFocusable.onGainedAudioFocus();
			break;
		case AudioManager.AUDIOFOCUS_LOSS:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			mAudioFocus = NO_FOCUS_NO_DUCK;
			mFocusable.onLostAudioFocus();
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			mAudioFocus = NO_FOCUS_CAN_DUCK;
			mFocusable.onLostAudioFocus();
			break;
		default:
			break;
		}
	}

	/** 播放方实现：焦点得失时调整播放 */
	public interface MusicFocusable {
		/** 重新得到焦点 */
		void onGainedAudioFocus();

		/** 失去焦点（或只能小声播放），getAudioFocus() 已是新状态 */
		void onLostAudioFocus();
	}
}
