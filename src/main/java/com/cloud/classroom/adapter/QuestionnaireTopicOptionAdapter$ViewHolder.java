package com.cloud.classroom.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Built anew for every row, since this adapter never recycles views.
 */
public class QuestionnaireTopicOptionAdapter$ViewHolder {
	public EditText input;
	public ImageView delete;
	public Button correct;
	final QuestionnaireTopicOptionAdapter adapter;

	public QuestionnaireTopicOptionAdapter$ViewHolder(QuestionnaireTopicOptionAdapter adapter) {
		this.adapter = adapter;
	}
}
