/*
 * Lists, for one question of a published task and one class, which students answered it right or
 * wrong. The task, class and question come from the intent. getErrorItemUserList asks
 * GetErrorItemUserListEntry for the users, and onFinish stores the returned HomeWorkTopicUserBean,
 * which holds both lists. showStudents picks one list by filterType and gives it to the grid.
 * Listener classes from the unnamed package change filterType, refresh on pull-down, and reach the
 * buttons and data through the static accessors.
 */
package com.cloud.classroom.activity.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.StudentHomeWorkGridAdapter;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.HomeWorkTopicUserBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.entry.GetErrorItemUserListEntry;
import com.cloud.classroom.entry.GetErrorItemUserListEntry.GetErrorItemUserListListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeWorkStatisticsRefreshListener;
import unnamed.HomeWorkTopicStatisticsCheckListener;

/***********************************************************
 ** 功能描述: 选择题结果详情界面
************************************************************/
public class HomeWorkTopicStatisticsActivity extends BaseActivity implements GetErrorItemUserListListener {
	private GroupAndClassBean groupAndClass;
	private PublishTaskBean publishTask;
	private TopicBean topic;

	private PullToRefreshGridView pullGrid;
	private StudentHomeWorkGridAdapter adapter;
	private List<StudentHomeWorkInfo> students = new ArrayList<StudentHomeWorkInfo>();
	private RadioGroup filterGroup;
	private RadioButton rightButton;
	private RadioButton wrongButton;
	private final static int FILTER_WRONG = 0;
	private final static int FILTER_RIGHT = 1;
	/**
	 * The wrong-answer list is shown by default.
	 */
	private int filterType = FILTER_WRONG;
	private LoadingCommonView studentLoading;
	private LoadingCommonView emptyView;
	private GetErrorItemUserListEntry errorEntry;

	/**
	 * Stays null until the first successful load, and showStudents does nothing until then.
	 */
	private HomeWorkTopicUserBean userBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_topic_statistics);
		initTitleBar();
		setTitle("题目结果详细");
		// The arguments are loaded before initViews and the request, because getErrorItemUserList
		// needs all three beans and the adapter.
		loadArgsFromIntent();
		initViews();

		setTitleLeftWithArrowBack("取消");
		getErrorItemUserList();
	}

	private void loadArgsFromIntent() {
		Bundle extars = this.getIntent().getExtras();
		if (extars != null && extars.containsKey(PublishTaskBean.class.getSimpleName())) {
			publishTask = (PublishTaskBean) extars.getSerializable(PublishTaskBean.class.getSimpleName());
			groupAndClass = (GroupAndClassBean) extars.getSerializable(GroupAndClassBean.class.getSimpleName());
			topic = (TopicBean) extars.getSerializable(TopicBean.class.getSimpleName());
		} else {
			CommonUtils.showShortToast(this, "缺少必要参数");
		}
	}

	private void initViews() {
		filterGroup = (RadioGroup) findViewById(R.id.topic_details_radio_group);
		wrongButton = (RadioButton) findViewById(R.id.topic_details_wrong_radio);
		rightButton = (RadioButton) findViewById(R.id.topic_details_right_radio);
		// Both labels start with a count of zero.
		rightButton.setText("正确(0)");
		wrongButton.setText("错误(0)");
		pullGrid = (PullToRefreshGridView) findViewById(R.id.topic_details_grid);
		emptyView = (LoadingCommonView) findViewById(R.id.empty_data_view);
		studentLoading = (LoadingCommonView) findViewById(R.id.need_do_student_loading);
		adapter = new StudentHomeWorkGridAdapter(this);

		pullGrid.getRefreshableView().setAdapter(adapter);
		// Only a pull from the top of the grid triggers a refresh.
		pullGrid.setMode(Mode.PULL_FROM_START);
		pullGrid.setOnRefreshListener(new HomeWorkStatisticsRefreshListener(this));
		filterGroup.setOnCheckedChangeListener(new HomeWorkTopicStatisticsCheckListener(this));
	}

	private void showStudents() {
		if (userBean != null) {
			switch (filterType) {
			case FILTER_WRONG:
				// students is reassigned to the bean's own list, so getStudents returns the same
				// list the adapter shows.
				students = userBean.getTopicWrongUserList();
				break;
			case FILTER_RIGHT:
				students = userBean.getTopicRightUserList();
				break;
			}
			adapter.setHomeWorkInfo(students);
			// An empty list shows the empty view with its message instead of a blank grid.
			if (students.size() == 0) {
				emptyView.setNodataState(-1, "没有该状态下的学生");
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * This only stores the type; refreshStudents must follow for the grid to change.
	 */
	public static void setFilterType(HomeWorkTopicStatisticsActivity homeWorkTopicStatisticsActivity, int type) {
		homeWorkTopicStatisticsActivity.filterType = type;

	}

	public static StudentHomeWorkGridAdapter getAdapter(HomeWorkTopicStatisticsActivity homeWorkTopicStatisticsActivity) {
		return homeWorkTopicStatisticsActivity.adapter;
	}

	public static RadioButton getRightButton(HomeWorkTopicStatisticsActivity homeWorkTopicStatisticsActivity) {
		return homeWorkTopicStatisticsActivity.rightButton;
	}

	public static RadioButton getWrongButton(HomeWorkTopicStatisticsActivity homeWorkTopicStatisticsActivity) {
		return homeWorkTopicStatisticsActivity.wrongButton;
	}

	public static void refreshStudents(HomeWorkTopicStatisticsActivity homeWorkTopicStatisticsActivity) {
		homeWorkTopicStatisticsActivity.showStudents();
	}

	public static HomeWorkTopicUserBean getUserBean(HomeWorkTopicStatisticsActivity homeWorkTopicStatisticsActivity) {
		return homeWorkTopicStatisticsActivity.userBean;
	}

	public static List getStudents(HomeWorkTopicStatisticsActivity homeWorkTopicStatisticsActivity) {
		return homeWorkTopicStatisticsActivity.students;
	}

	public void getErrorItemUserList() {
		// Returns silently if any bean is missing, so no request is made and no loading view
		// appears.
		if (groupAndClass == null || topic == null || publishTask == null) {
			return;
		}
		if (errorEntry == null) {
			errorEntry = new GetErrorItemUserListEntry(this, this);
		}
		// Empties the current list and redraws before the request; results arrive later in
		// onFinish.
		students.clear();
		adapter.notifyDataSetChanged();
		studentLoading.setVisibility(View.VISIBLE);
		studentLoading.setLoadingState("正在加载...");
		errorEntry.getErrorItemUser(publishTask.getTaskId(), topic.getItemId(), groupAndClass.getClassId());
	}

	@Override
	public void releaseResources() {

	}

	/**
	 * The pending request is cancelled here rather than in releaseResources.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (errorEntry != null) {
			errorEntry.cancelEntry();
			errorEntry = null;
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void onFinish(String error_code, String reason, HomeWorkTopicUserBean homeWorkTopicUserBean) {
		// Runs first in every case, so the pull indicator always stops.
		pullGrid.onRefreshComplete();
		if (error_code.equals("-1")) {
			studentLoading.setVisibility(View.VISIBLE);
			studentLoading.setErrorState(-1, reason);
			return;
		}
		if (error_code.equals("-2")) {
			studentLoading.setVisibility(View.VISIBLE);
			studentLoading.setNodataState(-1, "没有查询到学生信息");
			return;
		}
		if (error_code.equals("0")) {
			if (homeWorkTopicUserBean != null) {
				studentLoading.setVisibility(View.GONE);
				userBean = homeWorkTopicUserBean;
				showStudents();
				// performClick checks the radio button matching filterType, keeping the group's
				// checked state in line with the list shown.
				if (filterType == FILTER_RIGHT) {
					rightButton.performClick();
				} else if (filterType == FILTER_WRONG) {
					wrongButton.performClick();
				}
			} else {
				studentLoading.setVisibility(View.VISIBLE);
				studentLoading.setErrorState(-1, reason);
			}
		}

	}
}
