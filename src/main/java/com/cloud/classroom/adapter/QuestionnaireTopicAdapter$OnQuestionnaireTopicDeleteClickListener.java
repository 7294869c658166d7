package com.cloud.classroom.adapter;

import com.cloud.classroom.bean.TopicBean;

/**
 * Receives the topic whose delete icon was tapped; only add-mode topic rows show that icon.
 */
public  interface QuestionnaireTopicAdapter$OnQuestionnaireTopicDeleteClickListener {
	public void OnQuestionnaireTopicDeleteClick(TopicBean topic);
	
}
