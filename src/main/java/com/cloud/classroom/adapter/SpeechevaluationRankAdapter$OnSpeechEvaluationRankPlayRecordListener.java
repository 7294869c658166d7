package com.cloud.classroom.adapter;

import android.widget.ImageView;

import com.lanvatia.VolumCircleButton;
import com.cloud.classroom.bean.SpeecheValuationRankBean;

/**
 * Row callbacks: play a user's recording using that row's views, or praise a user by id.
 */
public interface SpeechevaluationRankAdapter$OnSpeechEvaluationRankPlayRecordListener {

	public void onPlayRecord(ImageView playIcon,VolumCircleButton playProgress, SpeecheValuationRankBean bean);
	public void onPraise(String userId);
}
