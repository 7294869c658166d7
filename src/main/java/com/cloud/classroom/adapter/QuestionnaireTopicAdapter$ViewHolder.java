package com.cloud.classroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Title and delete icon views, kept as the row's tag.
 */
public class QuestionnaireTopicAdapter$ViewHolder {
	public TextView title;
	public ImageView delete;
	final QuestionnaireTopicAdapter adapter;

	public QuestionnaireTopicAdapter$ViewHolder(QuestionnaireTopicAdapter adapter) {
		this.adapter = adapter;
	}
}
