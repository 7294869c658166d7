/*
 * Lists per-question results for objective homework: a 1-based question number, the question text,
 * and a summary line giving the correct count, the total, and the percentage. The percentage is
 * worked out in each bind from the question's correct count and the totalNum supplied with the
 * list. That is why both values arrive together through setTopicList.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 客观题作业统计：每题的题目、答对人数和正确率
 */
public class TopicListResultAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts empty. setTopicList replaces it.
	 */
	private ArrayList<TopicBean> topicList = new ArrayList<TopicBean>();
	// 已完成作业的人数
	private int totalNum = 0;

	public TopicListResultAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 列表按引用保存；totalNum是已交作业的人数，用来算正确率
	 */
	public void setTopicList(ArrayList<TopicBean> topicList, int totalNum) {
		// The list is stored without a null check.
		this.topicList = topicList;
		this.totalNum = totalNum;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return topicList.size();
	}

	@Override
	public Object getItem(int position) {
		return topicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_topic_list_result_item, null);
			viewHolder = new ViewHolder();
			viewHolder.numberText = (TextView) convertView.findViewById(R.id.topic_number);
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.topic);
			viewHolder.resultText = (TextView) convertView.findViewById(R.id.topic_result_info);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TopicBean topic = topicList.get(position);
		// The number comes from the row index, so the first row reads 第1题.
		viewHolder.numberText.setText("第" + (position + 1) + "题");
		viewHolder.contentText.setText(CommonUtils.nullToString(topic.getContent()));
		// statNum是答对的人数，服务器没给时为-1，按0显示
		int rightNum = topic.getStatNum() < 0 ? 0 : topic.getStatNum();
		// Stays 0 when there is no positive total.
		int rate = 0;
		// A total of 0 or below leaves the rate at 0 instead of dividing by zero.
		if (totalNum > 0) {
			// Integer division truncates. For example, 7 right out of 30 gives 700 / 30 = 23
			// percent, not 23.3.
			rate = rightNum * 100 / totalNum;
		}
		viewHolder.resultText.setText("答对" + rightNum + "人,共" + totalNum + "人,正确率" + rate + "%");
		return convertView;
	}

	static class ViewHolder {
		TextView numberText;
		TextView contentText;
		TextView resultText;
	}
}
