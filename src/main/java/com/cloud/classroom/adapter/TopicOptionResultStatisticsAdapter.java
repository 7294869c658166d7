/*
 * Reuses the result adapter's rows but replaces the icon with a progress bar and a text giving how
 * many people chose each option and what percentage of totalNum that is.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.View;

import com.cloud.classroom.bean.TopicBean.TopicOptionBean;

import java.util.ArrayList;

/**
 * 客观题选项统计：每个选项选择的人数和所占比例，正确选项显示为绿色
 */
public class TopicOptionResultStatisticsAdapter extends TopicOptionResultAdapter {

	// 答题总人数
	private int totalNum = 0;

	public TopicOptionResultStatisticsAdapter(Context context) {
		super(context);
	}

	public void setTopicOptionList(ArrayList<TopicOptionBean> optionList, int totalNum) {
		// Only the options and the total are set; the inherited selection id list is left as it
		// is, and bindState here never reads it.
		this.optionList = optionList;
		this.totalNum = totalNum;
		notifyDataSetChanged();
	}

	/** 选项右侧：例如共20人答题，8人选了此项，显示“8人(40%)” */
	@Override
	protected void bindState(ViewHolder viewHolder, TopicOptionBean option) {
		viewHolder.checkState.setVisibility(View.GONE);
		viewHolder.progressBar.setVisibility(View.VISIBLE);
		viewHolder.progressText.setVisibility(View.VISIBLE);
		int people = option.getVoteOptionPeople();
		int rate = 0;
		// Integer percent, rounded down: 1 of 3 gives 33; with a total of 0 the rate stays 0
		// instead of dividing by zero.
		if (totalNum > 0) {
			rate = people * 100 / totalNum;
		}
		viewHolder.progressBar.setMax(100);
		viewHolder.progressBar.setProgress(rate);
		viewHolder.progressText.setText(people + "人(" + rate + "%)");
	}
}
