/*
 * Shows the completion statistics of one published homework for one class. newInstance packs a
 * PublishTaskBean and a GroupAndClassBean into the arguments, and onCreate reads them back.
 * onCreateView builds the views and sends the query through GetHomeWorkTopicListEntry. The reply
 * arrives in onFinish, which fills the pull-to-refresh list and the header text views. The refresh
 * and item-click listeners are separate classes holding this fragment, and the static accessors at
 * the end give them its list, adapter, task and class, plus a way to rerun the query.
 */
package com.cloud.classroom.homework.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.TopicListResultAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetHomeWorkTopicListEntry;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import unnamed.HomeWorkStatisticalItemClickListener;
import unnamed.HomeWorkStatisticalRefreshListener;

/**
 * 作业统计基础信息混合页面fragment
 *
 */
public class HomeWorkStatisticalFragment extends BaseFragment implements
		GetHomeWorkTopicListEntry.GetHomeWorkTopicListListener {

	// UI控件定义
	private PullToRefreshListView listView;
	private LoadingCommonView loadingView;
	private TextView titleView, contentView, statisticsView;

	private TopicListResultAdapter adapter;

	/**
	 * After a successful reply this is replaced by the server's copy, so a later reload sends the
	 * returned bean.
	 */
	private PublishTaskBean publishTask; // 教师发布作业相关信息
	private GroupAndClassBean groupAndClass; // 学生接受作业班级相关信息

	/**
	 * Created on the first query and reused for every reload.
	 */
	private GetHomeWorkTopicListEntry topicListEntry; // 作业topic试题详情

	/**
	 * Starts empty, so getTopicList has a list to return before any reply arrives.
	 */
	private ArrayList<TopicBean> topicList = new ArrayList<TopicBean>(); // topic集合

	/**
	 * 初始化混合页面fragment
	 */
	public static HomeWorkStatisticalFragment newInstance(
			PublishTaskBean publishTask, GroupAndClassBean groupAndClass) {
		// These keys must match the ones read back in onCreate.
		HomeWorkStatisticalFragment fragmentView = new HomeWorkStatisticalFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("PublishTaskBean", publishTask);
		bundle.putSerializable("GroupAndClassBean", groupAndClass);
		fragmentView.setArguments(bundle);
		return fragmentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// getArguments returns null when the fragment was not built through newInstance, so this
		// line would throw.
		publishTask = (PublishTaskBean) bundle.getSerializable("PublishTaskBean");
		groupAndClass = (GroupAndClassBean) bundle.getSerializable("GroupAndClassBean");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.fragment_home_work_statistical, container, false);
		initViews(fragmentView);
		initTitleBar(fragmentView);
		setTitle("作业统计");
		setTitleLeftWithArrowBack("返回");
		// The query goes out after initViews because onFinish writes to listView, adapter and the
		// three text views.
		loadStatistics();
		return fragmentView;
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

	/**
	 * 查询作业Topic试题结果业务
	 */
	private void loadStatistics() {
		UserModule userInfo = this.getUserModule();
		// With no task, no dialog is shown and nothing is sent. When a task is present,
		// groupAndClass is dereferenced unchecked, so it must be non-null too.
		if (publishTask != null) {
			if (null == topicListEntry) {
				topicListEntry = new GetHomeWorkTopicListEntry(getActivity(),
						this);
			}
			this.showProgressDialog("正在查询作业统计信息...");
			topicListEntry.getPublishTaskResult(publishTask,
					publishTask.getTaskId(), userInfo.getUserId(),
					groupAndClass.getClassId());
		}
	}

	/**
	 * 初始化设置控件
	 * 
	 * @param rootView
	 */
	private void initViews(View rootView) {
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
		adapter = new TopicListResultAdapter(getActivity());
		listView.setAdapter(adapter);
		titleView = (TextView) rootView.findViewById(R.id.tvTitle);
		contentView = (TextView) rootView.findViewById(R.id.tvContent);
		statisticsView = (TextView) rootView.findViewById(R.id.tvStatistics);
		loadingView = (LoadingCommonView) rootView
				.findViewById(R.id.loadingView);
		
		// Only a pull from the top starts a refresh.
		this.listView.setMode(Mode.PULL_FROM_START);
		this.listView.setOnRefreshListener(new HomeWorkStatisticalRefreshListener(this));
		this.listView.setOnItemClickListener(new HomeWorkStatisticalItemClickListener(this));
	}

	@Override
	public void onFinish(String returnCode, String returnMessage,
			PublishTaskBean publishTaskBean) {
		// The dialog and the refresh spinner are closed for every return code, so neither stays up
		// after a failure.
		this.dismissProgressDialog();
		listView.onRefreshComplete();
		// returnCode must be non-null. The server copy replaces publishTask, and topicList is
		// reassigned, so getTopicList returns the newest list.
		if (returnCode.equals("0")) {
			this.publishTask = publishTaskBean;
			this.topicList = publishTaskBean.getOptionList();
			adapter.setTopicList(topicList, publishTaskBean.getTotalNum());
			titleView.setText(CommonUtils.nullToString(publishTaskBean
					.getTitle()));
			String contentTask = CommonUtils.nullToString(publishTaskBean
					.getContent());
			if (!TextUtils.isEmpty(contentTask)) {
				contentView.setVisibility(View.VISIBLE);
				contentView.setText(contentTask);
			} else {
				contentView.setVisibility(View.GONE);
			}

			// For example, a showName of "Class 2" and a totalNum of 30 give "Class
			// 2的作业统计,已完成30人".
			statisticsView.setText(CommonUtils.nullToString(groupAndClass
					.showName()
					+ "的作业统计,已完成"
					+ publishTaskBean.getTotalNum()
					+ "人"));
		} else if (returnCode.equals("-2")) {
			// On "-2" the list is hidden and loadingView shows its no-data state in its place.
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			loadingView.setNodataState(-1, "没有查询到统计数据");
		}

		// This is a separate check, so "-1" shows the server message as a toast. Any code other
		// than "0", "-2" and "-1" changes nothing beyond closing the dialog.
		if (returnCode.equals("-1")) {
			CommonUtils.showShortToast(getActivity(), returnMessage);
		}
	}

	// 供列表监听类访问的方法
	public static ArrayList<TopicBean> getTopicList(HomeWorkStatisticalFragment fragment) {
		return fragment.topicList;
	}

	public static void launchActivity(HomeWorkStatisticalFragment fragment,
			Class activityClass, Bundle bundle) {
		fragment.openActivity(activityClass, bundle);
	}

	public static TopicListResultAdapter getAdapter(HomeWorkStatisticalFragment fragment) {
		return fragment.adapter;
	}

	public static PublishTaskBean getPublishTask(HomeWorkStatisticalFragment fragment) {
		return fragment.publishTask;
	}

	public static void reloadStatistics(HomeWorkStatisticalFragment fragment) {
		// Reuses the existing entry with the current publishTask, which after a success is the
		// server's copy.
		fragment.loadStatistics();
	}

	public static GroupAndClassBean getGroupAndClass(HomeWorkStatisticalFragment fragment) {
		return fragment.groupAndClass;
	}
}
