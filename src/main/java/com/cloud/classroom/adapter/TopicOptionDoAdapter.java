/*
 * Lists one objective question's options as rows labelled A, B, C and so on, each with a checked
 * or unchecked icon read from the option's own check state. setTopicOptionList swaps in the
 * question's option list by reference together with the selection limit, and getView rebinds every
 * row and, when checking is allowed, attaches a TopicOptionCheckClickListener built from this
 * adapter and that row's option. The static accessors let that listener read the checked count and
 * the limit, clear all checks and reach the context, so check state lives on the shared option
 * objects rather than in the adapter.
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
import com.cloud.classroom.bean.TopicBean.TopicOptionBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.TopicOptionCheckClickListener;

/**
 * 做客观题：列出一道题的选项，点击选项勾选或取消，勾选数不超过本题可选的个数
 */
public class TopicOptionDoAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<TopicOptionBean> optionList = new ArrayList<TopicOptionBean>();
	// 最多可选的个数，1为单选
	private int maxSelectCount = 1;
	// false时只显示勾选状态，点击不起作用
	private boolean canCheck = true;

	public TopicOptionDoAdapter(Context context, boolean canCheck) {
		this.context = context;
		this.canCheck = canCheck;
		inflater = LayoutInflater.from(context);
	}

	// 供选项点击监听器访问
	public static int getCheckedCount(TopicOptionDoAdapter adapter) {
		// Counts the options whose check state is set; an empty list gives 0.
		int count = 0;
		for (TopicOptionBean option : adapter.optionList) {
			if (option.isCheckState()) {
				count++;
			}
		}
		return count;
	}

	public static int getMaxSelectCount(TopicOptionDoAdapter adapter) {
		return adapter.maxSelectCount;
	}

	/**
	 * Clears every option's check state but does not call notifyDataSetChanged, so rows keep their
	 * old icons until the caller refreshes the list.
	 */
	public static void resetChecks(TopicOptionDoAdapter adapter) {
		for (TopicOptionBean option : adapter.optionList) {
			option.setCheckState(false);
		}
	}

	public static Context getContext(TopicOptionDoAdapter adapter) {
		return adapter.context;
	}

	/**
	 * 选项按引用保存，勾选直接改在题目的选项上；selectionNumber是本题可选的个数
	 */
	public void setTopicOptionList(ArrayList<TopicOptionBean> optionList, int selectionNumber) {
		this.optionList = optionList;
		this.maxSelectCount = selectionNumber;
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
			convertView = inflater.inflate(R.layout.adapter_vote_topic_do_item, null);
			viewHolder = new ViewHolder();
			viewHolder.optionText = (TextView) convertView.findViewById(R.id.topic_option);
			viewHolder.checkState = (ImageView) convertView.findViewById(R.id.topic_option_check_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		TopicOptionBean option = optionList.get(position);
		// 选项依次标为A、B、C……
		viewHolder.optionText.setText((char) ('A' + position) + ". " + CommonUtils.nullToString(option.getContent()));
		// Both icon branches are set because a recycled row may still show the previous option's
		// icon.
		if (option.isCheckState()) {
			viewHolder.checkState.setImageResource(R.drawable.radio_button_selected);
		} else {
			viewHolder.checkState.setImageResource(R.drawable.radio_button_unselect);
		}
		// A new listener is attached on every bind because a recycled row may now stand for a
		// different option; when checking is off the listener is cleared so taps do nothing.
		if (canCheck) {
			convertView.setOnClickListener(new TopicOptionCheckClickListener(this, option));
		} else {
			convertView.setOnClickListener(null);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView optionText;
		ImageView checkState;
	}
}
