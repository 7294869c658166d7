/*
 * Shows one topic with its options, in a mode picked by an integer state. newInstance packs the
 * topic list, the current topic and the state into the arguments, and onCreate reads them back.
 * onCreateView picks the option adapter for that state: statistics for 1, answering for 0, and
 * result for -1 or 2. showTopic then fills the question text, the single- or multiple-choice label
 * and the correct/wrong result block. The fragment only displays data and sends nothing back.
 */
package com.cloud.classroom.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.TopicOptionDoAdapter;
import com.cloud.classroom.adapter.TopicOptionResultAdapter;
import com.cloud.classroom.adapter.TopicOptionResultStatisticsAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.bean.TopicBean.TopicOptionBean;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

public class DoTopicFragment extends BaseFragment {
	private TextView contentText;
	private TextView answerText;
	private TextView tipText;
	private LinearLayout resultLayout;
	private ListView listView;
	private TextView typeText;
	private TopicOptionDoAdapter doAdapter;
	private TopicOptionResultAdapter resultAdapter;
	private TopicOptionResultStatisticsAdapter statisticsAdapter;
	private ArrayList<TopicBean> topics = new ArrayList<TopicBean>();
	private TopicBean topic;
	/**
	 * The default -1 is overwritten in onCreate. Bundle.getInt returns 0 for a missing key, which
	 * would select the answering mode.
	 */
	private int doState = -1;

	public static DoTopicFragment newInstance(ArrayList<TopicBean> topics,
			int doState, TopicBean topic) {
		DoTopicFragment fragment = new DoTopicFragment();
		Bundle data = new Bundle();
		// These keys must match the ones onCreate reads.
		data.putSerializable("TopicBeanList", topics);
		data.putSerializable("TopicBean", topic);
		data.putInt("isDoState", doState);
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		// Unchecked cast; the list must have been stored as an ArrayList of TopicBean.
		topics = (ArrayList<TopicBean>) data.getSerializable("TopicBeanList");
		topic = (TopicBean) data.getSerializable("TopicBean");
		doState = data.getInt("isDoState");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_do_topic, container,
				false);
		bindViews(view);
		// At most one adapter is created per state. Any state outside 1, 0, -1 and 2 leaves the
		// list without an adapter, and showTopic then fills only the text views.
		if (doState == 1) {
			statisticsAdapter = new TopicOptionResultStatisticsAdapter(
					getActivity());
			listView.setAdapter(statisticsAdapter);
		} else if (doState == -1) {
			resultAdapter = new TopicOptionResultAdapter(getActivity());
			listView.setAdapter(resultAdapter);
		} else if (doState == 0) {
			// The answering adapter is built with true.
			doAdapter = new TopicOptionDoAdapter(getActivity(), true);
			listView.setAdapter(doAdapter);
		} else if (doState == 2) {
			resultAdapter = new TopicOptionResultAdapter(getActivity());
			listView.setAdapter(resultAdapter);
		}
		// Stores the same values onCreate read, and showTopic uses the stored topic.
		switchTopicBean(topics, doState, topic);
		showTopic(topic);
		return view;
	}

	private void bindViews(View view) {
		resultLayout = (LinearLayout) view.findViewById(R.id.resultLayout);
		answerText = (TextView) view.findViewById(R.id.answer);
		contentText = (TextView) view.findViewById(R.id.content);
		typeText = (TextView) view.findViewById(R.id.type);
		listView = (ListView) view.findViewById(R.id.listView1);
		tipText = (TextView) view.findViewById(R.id.tip);

	}

	/**
	 * 显示组合数据
	 * 
	 * @param data
	 */
	private void showTopic(TopicBean data) {
		// The content goes through CommonUtils.nullToString before the "题目：" prefix is added.
		contentText.setText("题目：" + CommonUtils.nullToString(data.getContent()));
		// Only the adapter created for this state is non-null, so the branch that runs matches the
		// mode. The answering adapter gets the selection number, the statistics adapter the total
		// count, and the result adapter the whole topic.
		if (doAdapter != null) {
			doAdapter.setTopicOptionList(data.getTopicOptionList(),
					data.getSelectionNumber());
		} else if (statisticsAdapter != null) {
			statisticsAdapter.setTopicOptionList(data.getTopicOptionList(),
					data.getTotalNum());
		} else if (resultAdapter != null) {
			resultAdapter.setTopicOptionList(data.getTopicOptionList(), data);
		} else if (resultAdapter != null) {
			resultAdapter.setTopicOptionList(data.getTopicOptionList(), data);
		}
		typeText.setVisibility(View.VISIBLE);
		// An option counts as selected when its optionState is 1; the option list must be
		// non-null. Examples: two such options give the multiple-choice label. None plus a
		// selection number of 1 gives single choice, and none plus 3 gives multiple choice.
		int count = countSelectedOptions(data.getTopicOptionList());
		if ((count == 0 ? data.getSelectionNumber() : count) == 1) {
			typeText.setText("题目类型：单选题");
		} else {
			typeText.setText("题目类型：多选题");
		}

		// The result block hides when there is no result or no selected ids. A result state of 1
		// shows "correct", 0 shows "wrong", and any other value leaves the layout's visibility as
		// it was.
		if (data.getTopicResult() == null
				|| TextUtils.isEmpty(data.getTopicResult().getSelectionIds())) {
			resultLayout.setVisibility(View.GONE);
		} else {
			if (data.getTopicResult().getOptionState() == 1) {
				resultLayout.setVisibility(View.VISIBLE);
				answerText.setText("回答:" + "正确");
				tipText.setText("颜色为绿色的为正确选项");
            } else if (data.getTopicResult().getOptionState() == 0) {
				resultLayout.setVisibility(View.VISIBLE);
				answerText.setText("回答:" + "错误");
				tipText.setText("颜色为绿色的为正确选项");
			}
		}
		
	}


	/**
	 * 切换当前显示的组合数据
	 * 
	 * @param topics
	 * @param doState
	 * @param topic
	 */
	public void switchTopicBean(ArrayList<TopicBean> topics, int doState,
			TopicBean topic) {
		// Only stores the values; the views and adapters are not refreshed until showTopic runs
		// again.
		this.topics = topics;
		this.doState = doState;
		this.topic = topic;
	}

	/**
	 * 统计被选中的选项个数
	 * 
	 * @param optionList
	 * @return
	 */
	private int countSelectedOptions(ArrayList<TopicBean.TopicOptionBean> optionList) {
		// Counts the options whose optionState is exactly 1; an empty list gives 0.
		int count = 0;
		for (TopicBean.TopicOptionBean data : optionList) {
			if (data.getOptionState() == 1) {
				count = count + 1;
			}
		}
		return count;
	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

	}

}
