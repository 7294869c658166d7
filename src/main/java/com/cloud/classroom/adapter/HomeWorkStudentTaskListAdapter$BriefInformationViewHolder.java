package com.cloud.classroom.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one student row's child views, looked up once when the row is inflated and reused each
 * time the view is recycled.
 */
public class HomeWorkStudentTaskListAdapter$BriefInformationViewHolder {
	public TextView taskTitle;
	public TextView taskTitleAttachement;
	public ImageView homeworkTypeIcon;
	public LinearLayout homeworkTypeIconNumView;
	public TextView homeworkTypeIconNum;

	/**
	 * The two status lines whose text and color getView resets for every row.
	 */
	public TextView taskState1;
	public TextView taskState2;

	public TextView taskFromUser;
	public TextView taskPublishDate;
	public TextView taskType;
	public TextView taskTypeDiscipline;

	final HomeWorkStudentTaskListAdapter adapter;

	public HomeWorkStudentTaskListAdapter$BriefInformationViewHolder(HomeWorkStudentTaskListAdapter adapter) {
		this.adapter = adapter;
	}

}
