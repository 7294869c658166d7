package com.cloud.classroom.audiorecord;

import com.cloud.classroom.bean.TextBookChapterBean;

import java.util.ArrayList;

/**
 * 音频播放服务（ShiWaiAudioService）的状态回调，经 MusicPlaybackLocalBinder 注册。
 * 播放地址 playUrl 是 MP3FileBean.getMp3PlayUrl()：本地文件路径或网络地址。
 */
public interface OnPlaybackStateChangeListener {

	/** 开始准备播放 */
	void onStartPrepared(MP3FileBean mp3FileBean, String playUrl);

	/** 准备完成，即将播放 */
	void onPrepared(MP3FileBean mp3FileBean, String playUrl);

	/** 换了播放列表，原来播放的音频已停止 */
	void onChangePlayAudioList(MP3FileBean mp3FileBean, ArrayList<TextBookChapterBean> chapterList);

	/** 一首播放完成 */
	void onCompletion(MP3FileBean mp3FileBean, String playUrl);

	/** 播放出错 */
	void onError(MP3FileBean mp3FileBean, String playUrl, String errorMessage);

	/** 开始或继续播放 */
	void onMP3Played(MP3FileBean mp3FileBean, String playUrl);

	/** 暂停 */
	void onMP3Paused(MP3FileBean mp3FileBean, String playUrl);

	/** 停止 */
	void onMP3Stopped(MP3FileBean mp3FileBean, String playUrl);

	/** 开始加载一首新的音频 */
	void onPlayNewMP3(MP3FileBean mp3FileBean);

	/** 播放进度，单位毫秒 */
	void onPlayProgressUpdate(String playUrl, int currentProgress, int duration);

	/** 拖动进度完成 */
	void onSeekComplete(MP3FileBean mp3FileBean, String playUrl);

	/** 播放模式改变：0 单曲循环，1 列表循环 */
	void onPlayModeChanged(int playMode);
}
