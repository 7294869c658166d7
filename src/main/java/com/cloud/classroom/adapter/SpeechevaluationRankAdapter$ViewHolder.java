package com.cloud.classroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatia.VolumCircleButton;

/**
 * Cached child views of one ranking row, kept as the row's tag. rankImageIcon holds the medal for
 * the top three ranks.
 */
public class SpeechevaluationRankAdapter$ViewHolder {
	public TextView rankOrderNumber;//排名
	public TextView userName;//用户名字
	public TextView score;//得分
	public TextView rankSchoolName;//学校名字
	public TextView praiseNum;//点赞数
	public ImageView rankImageIcon;
	public ImageView userPhoto;//用户头像
	public ImageView playUserIcon;//播放用户语音icon
	public ImageView praiseIcon;//点赞icon
	public VolumCircleButton playUserVolumCircle;//播放进度条

	final SpeechevaluationRankAdapter adapter;

	public SpeechevaluationRankAdapter$ViewHolder(SpeechevaluationRankAdapter adapter) {
		this.adapter = adapter;
	}
}
