package com.cloud.classroom.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one teacher row's child views. It adds homeworkCompleteIcon, which replaces the two
 * status lines when taskStatus is "1".
 */
public class HomeWorkTeacherTaskListAdapter$BriefInformationViewHolder {
	public TextView taskTitle;
	public TextView taskTitleAttachement;
	public ImageView homeworkTypeIcon;
	public ImageView homeworkCompleteIcon;

	public LinearLayout homeworkTypeIconNumView;
	public TextView homeworkTypeIconNum;

	public TextView taskState1;
	public TextView taskState2;

	public TextView taskFromUser;
	public TextView taskPublishDate;
	public TextView taskType;
	public TextView taskTypeDiscipline;

	final HomeWorkTeacherTaskListAdapter adapter;

	public HomeWorkTeacherTaskListAdapter$BriefInformationViewHolder(HomeWorkTeacherTaskListAdapter adapter) {
		this.adapter = adapter;
	}

}
