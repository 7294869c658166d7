package com.cloud.classroom.adapter;

import android.widget.ImageView;

import com.lanvatia.VolumCircleButton;
import com.cloud.classroom.bean.SpeechValuationBean;

/**
 * 句子播放与点击列表监听
 * 
 */
public interface SpeecheValuationAdapter$SpeecheValuationAdapterListener {

	/**
	 * Callbacks get the row's button and progress views plus its bean, so the handler can update
	 * that row directly.
	 */
	public void playOriginalVoice(ImageView playImage, VolumCircleButton playProgressBg, SpeechValuationBean bean);

	public void playUserVoice(ImageView playImage, VolumCircleButton playProgressBg, SpeechValuationBean bean);

	public void recordUserVoice(ImageView recordBg, VolumCircleButton backgroundProgress, SpeechValuationBean bean);


}
