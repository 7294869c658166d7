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
import com.cloud.classroom.bean.TopicBean.TopicOptionBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 客观题选项统计：每个选项选择的人数和所占比例，正确选项显示为绿色
 */
public class TopicOptionResultStatisticsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<TopicOptionBean> optionList = new ArrayList<TopicOptionBean>();
	// 答题总人数
	private int totalNum = 0;

	public TopicOptionResultStatisticsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setTopicOptionList(ArrayList<TopicOptionBean> optionList, int totalNum) {
		this.optionList = optionList;
		this.totalNum = totalNum;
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
		viewHolder.checkState.setVisibility(View.GONE);
		viewHolder.progressBar.setVisibility(View.VISIBLE);
		viewHolder.progressText.setVisibility(View.VISIBLE);
		TopicOptionBean option = optionList.get(position);
		viewHolder.optionText.setText((char) ('A' + position) + ". " + CommonUtils.nullToString(option.getContent()));
		if (option.getOptionState() == 1) {
			viewHolder.optionText.setTextColor(Color.parseColor("#38b14a"));
		} else {
			viewHolder.optionText.setTextColor(Color.parseColor("#333333"));
		}
		// 例如共20人答题，8人选了此项，显示“8人(40%)”
		int people = option.getVoteOptionPeople();
		int rate = 0;
		if (totalNum > 0) {
			rate = people * 100 / totalNum;
		}
		viewHolder.progressBar.setMax(100);
		viewHolder.progressBar.setProgress(rate);
		viewHolder.progressText.setText(people + "人(" + rate + "%)");
		return convertView;
	}

	static class ViewHolder {
		TextView optionText;
		ImageView checkState;
		ProgressBar progressBar;
		TextView progressText;
	}
}
