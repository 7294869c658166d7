/*
 * Lists the topics of a questionnaire with one title per row. When showAddItem is set, one extra
 * row labelled “新增题目” follows the topics, and each topic row shows a delete icon. The icon's click
 * object is built from this adapter and the topic. The delete callback is stored through
 * setOnQuestionnaireTopicDeleteClickListener and read back by the static getDeleteListener.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.QuestionnaireTopicDeleteListener;

public class QuestionnaireTopicAdapter extends BaseAdapter {

	private ArrayList<TopicBean> topicList = new ArrayList<TopicBean>();

	private LayoutInflater inflater;

	private boolean showAddItem = false;

	private QuestionnaireTopicAdapter.OnQuestionnaireTopicDeleteClickListener listener;

	public void setOnQuestionnaireTopicDeleteClickListener(
			QuestionnaireTopicAdapter.OnQuestionnaireTopicDeleteClickListener listener) {
		this.listener = listener;
	}

	public static QuestionnaireTopicAdapter.OnQuestionnaireTopicDeleteClickListener getDeleteListener(
			QuestionnaireTopicAdapter adapter) {
		return adapter.listener;
	}

	public QuestionnaireTopicAdapter(Context context, boolean showAddItem) {
		super();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.showAddItem = showAddItem;

	}

	/**
	 * With showAddItem, three topics give a count of four, and position 3 is the add row.
	 */
	public int getCount() {
		if (showAddItem)
			return topicList.size() + 1;
		return topicList.size();
	}

	/**
	 * Returns the position itself, not a topic bean.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionnaireTopicAdapter.ViewHolder viewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.questionnaire_create_topic_item, null);
			viewHolder = new QuestionnaireTopicAdapter.ViewHolder(this);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.create_topic_item_title);
			viewHolder.delete = (ImageView) convertView
					.findViewById(R.id.questionnaire_topic_option_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (QuestionnaireTopicAdapter.ViewHolder) convertView.getTag();
		}
		// Hidden on every bind, because a recycled row that showed a topic's delete icon may now
		// be the add row or a row in a list without deletion.
		viewHolder.delete.setVisibility(View.GONE);
		if (showAddItem) {
			// 区分是否，最后一项是创建题目的按钮
			if (position == topicList.size()) {
				viewHolder.title.setText(CommonUtils.nullToString("新增题目"));
			} else {
				TopicBean topic = topicList.get(position);
				viewHolder.title.setText(CommonUtils.nullToString(topic
						.getContent()));
				viewHolder.delete.setVisibility(View.VISIBLE);
				viewHolder.delete
						.setOnClickListener(new QuestionnaireTopicDeleteListener(
								this, topic));
			}

		} else {

			// Without the add row, every position maps straight to a topic in the list.
			TopicBean topic = topicList.get(position);
			viewHolder.title.setText(CommonUtils.nullToString(topic
					.getContent()));
		}
		return convertView;
	}

	/**
	 * Stores the caller's list by reference and redraws, so later edits to that list appear on the
	 * next notify.
	 */
	public void setTopicBeanList(ArrayList<TopicBean> topicList) {

		this.topicList = topicList;

		notifyDataSetChanged();

	}

	public  interface OnQuestionnaireTopicDeleteClickListener {
		public void OnQuestionnaireTopicDeleteClick(TopicBean topic);
	
	}

	public static class ViewHolder {
		public TextView title;
		public ImageView delete;
		final QuestionnaireTopicAdapter adapter;

		public ViewHolder(QuestionnaireTopicAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
