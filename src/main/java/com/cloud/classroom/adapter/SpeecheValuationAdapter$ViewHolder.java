package com.cloud.classroom.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvatia.VolumCircleButton;

/**
 * Caches one row's child views. It is stored as the row's tag, so findViewById runs only when a
 * row is first inflated.
 */
public class SpeecheValuationAdapter$ViewHolder {
	
	
	ImageView recordUserVoiceBg;
	RelativeLayout container;
	ImageView playOriginalVoiceImage;
	VolumCircleButton playOriginalVoiceProgress;


	ImageView playUserVoiceImage;
	VolumCircleButton playUserVoiceProgress;
	VolumCircleButton recordUserVoiceProgress;


	ImageView scoreIcon;
	public TextView sentenceOfSocre;
	public TextView sentenceOfEnglish;
	public TextView sentenceOfChinese;

	final SpeecheValuationAdapter adapter;

	public SpeecheValuationAdapter$ViewHolder(SpeecheValuationAdapter adapter) {
		this.adapter = adapter;
	}
}
