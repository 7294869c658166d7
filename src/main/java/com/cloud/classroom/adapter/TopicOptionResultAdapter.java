/*
 * Shows an objective question's options read-only: each row gets an A, B, C label, green text when
 * optionState is 1, and a checked icon when the option is checked now or its id is among the
 * student's saved selections. getView binds the label and its colour, then hands the right-hand
 * part of the row to the overridable bindState, which the statistics subclass replaces with counts
 * and a progress bar. Both adapters fill the same ViewHolder, whose fields cover the icon and the
 * progress views.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.bean.TopicBean.TopicOptionBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 查看客观题结果：正确选项显示为绿色，学生选过的选项打勾，不能再选
 */
public class TopicOptionResultAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Protected so the statistics subclass can replace the list in its own setter.
	 */
	protected ArrayList<TopicOptionBean> optionList = new ArrayList<TopicOptionBean>();
	// 学生保存过的答案里选中的选项id
	private ArrayList<String> selectionIdList = new ArrayList<String>();

	public TopicOptionResultAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setTopicOptionList(ArrayList<TopicOptionBean> optionList, TopicBean topic) {
		this.optionList = optionList;
		// The selection ids are copied, so later changes to the topic's list are not seen until
		// this is called again; getSelectionIdList must not return null, since the ArrayList copy
		// constructor throws on null.
		this.selectionIdList = new ArrayList<String>(topic.getSelectionIdList());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return optionList.size();
	}

	@Override
	public Object getItem(int position) {
		return optionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_vote_topic_result_item, null);
			viewHolder = new ViewHolder();
			viewHolder.optionText = (TextView) convertView.findViewById(R.id.topic_option);
			viewHolder.checkState = (ImageView) convertView.findViewById(R.id.topic_option_check_state);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.topic_option_progress_bg);
			viewHolder.progressText = (TextView) convertView.findViewById(R.id.topic_option_progress_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TopicOptionBean option = optionList.get(position);
		viewHolder.optionText.setText((char) ('A' + position) + ". " + CommonUtils.nullToString(option.getContent()));
		// Both colours are set because a recycled row may still carry the colour of a different
		// option.
		if (option.getOptionState() == 1) {
			viewHolder.optionText.setTextColor(Color.parseColor("#38b14a"));
		} else {
			viewHolder.optionText.setTextColor(Color.parseColor("#333333"));
		}
		bindState(viewHolder, option);
		return convertView;
	}

	/** 选项右侧：勾选状态来自学生保存的答案，或是本次在做题界面勾选的 */
	protected void bindState(ViewHolder viewHolder, TopicOptionBean option) {
		// The progress views are hidden because this adapter shows only the icon; the statistics
		// subclass turns them on and the icon off instead.
		viewHolder.progressBar.setVisibility(View.GONE);
		viewHolder.progressText.setVisibility(View.GONE);
		// A row is ticked if either source marks it, so a saved answer stays ticked even when the
		// option's own check state is false.
		if (option.isCheckState() || selectionIdList.contains(option.getId())) {
			viewHolder.checkState.setImageResource(R.drawable.radio_button_selected);
		} else {
			viewHolder.checkState.setImageResource(R.drawable.radio_button_unselect);
		}
	}

	static class ViewHolder {
		TextView optionText;
		ImageView checkState;
		ProgressBar progressBar;
		TextView progressText;
	}
}
