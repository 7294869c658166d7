/*
 * Edits the options of one questionnaire topic. Each option row has a text box, a delete icon and,
 * when showCorrect is set, a button that toggles the option between correct and wrong. getView
 * builds a new row on every call and wires each control to a helper object that holds this adapter
 * and either the option or the position. deleteTopicOption removes an option by UUID and
 * setTopicOptionCorrect flips its state, both ending in notifyDataSetChanged; the static
 * setFocusPosition only records which row's input takes focus on the next draw.
 */
package com.cloud.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.TopicBean.TopicOptionBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

import unnamed.QuestionnaireTopicOptionCorrectListener;
import unnamed.QuestionnaireTopicOptionDeleteListener;
import unnamed.QuestionnaireTopicOptionTouchListener;
import unnamed.OptionTextWatcher;
import com.cloud.classroom.bean.TopicBean;

public class QuestionnaireTopicOptionAdapter extends BaseAdapter {

	private ArrayList<TopicBean.TopicOptionBean> optionList = new ArrayList<TopicBean.TopicOptionBean>();

	private LayoutInflater inflater;

	private boolean showCorrect = false;

	/**
	 * Index of the option whose input takes focus when its row is drawn; -1 means none.
	 */
	private int focusPosition = -1;

	public QuestionnaireTopicOptionAdapter(Context context, boolean showCorrect) {
		super();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showCorrect = showCorrect;

	}

	public int getCount() {

		return optionList.size();
	}

	public Object getItem(int position) {
		return optionList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionnaireTopicOptionAdapter.ViewHolder viewHolder;
		final TopicBean.TopicOptionBean option = optionList.get(position);
		// A fresh row is inflated on every call and convertView is ignored, so each listener set
		// below belongs only to the view returned here.
		convertView = inflater.inflate(
				R.layout.questionnaire_topic_question_option_item_item, null);
		viewHolder = new QuestionnaireTopicOptionAdapter.ViewHolder(this);
		viewHolder.input = (EditText) convertView
				.findViewById(R.id.option_message);
		viewHolder.delete = (ImageView) convertView
				.findViewById(R.id.questionnaire_topic_option_delete);

		viewHolder.correct = (Button) convertView.findViewById(R.id.option_type);
		viewHolder.delete
				.setOnClickListener(new QuestionnaireTopicOptionDeleteListener(this, option));
		viewHolder.input
				.setOnTouchListener(new QuestionnaireTopicOptionTouchListener(
						this, position));

		// Focus is cleared first and requested again only at focusPosition, so within one bind
		// only the matching row asks for focus.
		viewHolder.input.clearFocus();

		if (focusPosition!=-1&&focusPosition == position) {
			viewHolder.input.requestFocus();
		}
		if (showCorrect) {
			viewHolder.correct.setVisibility(View.VISIBLE);
		} else {
			viewHolder.correct.setVisibility(View.GONE);
		}

		// State 1 shows “正确” with the correct background and state 0 shows “错误”; any other value
		// leaves the button as the layout defines it.
		if (option.getOptionState() == 1) {
			viewHolder.correct.setText("正确");
			viewHolder.correct
					.setBackgroundResource(R.drawable.button_answer_correct);
		} else if (option.getOptionState() == 0) {
			viewHolder.correct.setText("错误");
			viewHolder.correct
					.setBackgroundResource(R.drawable.button_answer_right);
		}

		viewHolder.correct
				.setOnClickListener(new QuestionnaireTopicOptionCorrectListener(this, option));
		// The text watcher is added after the text is filled in, so filling the box here does not
		// reach the watcher.
		viewHolder.input.setText(CommonUtils.nullToString(option.getContent()));
		viewHolder.input.addTextChangedListener(new OptionTextWatcher(this, option));
		return convertView;
	}

	public void setQuestionAnswerTopicOptionList(
			ArrayList<TopicBean.TopicOptionBean> optionList) {

		this.optionList = optionList;

		notifyDataSetChanged();
	}
/**
 * 删除选项
 * @param mTopicOption
 */
	public void deleteTopicOption(TopicBean.TopicOptionBean mTopicOption) {
		// Options are matched by UUID, not by reference. The loop breaks right after the removal,
		// because continuing a for-each over a list that has just changed can throw
		// ConcurrentModificationException.
		for (TopicBean.TopicOptionBean option : optionList) {

			if (option.getUUid().equals(mTopicOption.getUUid())) {

				optionList.remove(option);

				break;

			}

		}
		// 刷新数据

		notifyDataSetChanged();
	}
/**
 * 设置焦点
 * @param focusPosition
 */
	public static void  setFocusPosition(QuestionnaireTopicOptionAdapter adapter, int focusPosition){
		
		adapter.focusPosition=focusPosition;
		
	}
	
/**
 * 变改选项是否正确的状态
 * @param option
 */
	public void setTopicOptionCorrect(TopicBean.TopicOptionBean option) {

		// Flips 0 to 1 and 1 to 0; any other value is left as it is, but the list is still
		// redrawn.
		if (option.getOptionState() == 0) {
			// 当前为错误，点击后改为正确
			option.setOptionState(1);

		} else if (option.getOptionState() == 1) {
			// 当前状态为正确，点击后改为错误
			option.setOptionState(0);
		}
		notifyDataSetChanged();

	}

	public static class ViewHolder {
		public EditText input;
		public ImageView delete;
		public Button correct;
		final QuestionnaireTopicOptionAdapter adapter;

		public ViewHolder(QuestionnaireTopicOptionAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
