/*
 * Lets a teacher see each class or group that one published task was assigned to, together with
 * every student's state in the selected one. onCreate reads the task from the fragment arguments.
 * onCreateView builds the views and then loads the class/group list, whose callback draws one tab
 * per group and clicks the first. That click sets selectedGroup and requests the student states,
 * and selectedGroup also decides what the reload and statistics paths use. Both requests are
 * created lazily, reused, and cancelled in releaseResources.
 */
package com.cloud.classroom.homework.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.activity.homework.HomeWorkStatisticalActivity;
import com.cloud.classroom.adapter.HomeWorkClassGridAdapter.OnHomeWorkClassGridItemClickListener;
import com.cloud.classroom.adapter.HomeWorkClassListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.bean.StudentHomeWorkBean;
import com.cloud.classroom.entry.GetGroupAndClass;
import com.cloud.classroom.entry.GetGroupAndClass.GetGroupClassBeanListener;
import com.cloud.classroom.entry.GetStudentDoHomeWorkState;
import com.cloud.classroom.entry.GetStudentDoHomeWorkState.GetStudentDoHomeWorkStateListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.ui.MyListView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.GroupTabClickListener;
import unnamed.TeacherCheckClassHomeWorkClickListener;
import unnamed.TeacherCheckClassHomeWorkStateListener;
import unnamed.TeacherCheckClassRefreshListener;
import unnamed.TeacherCheckStudentInfoListener;

public class TeacherCheckClassHomeWorkFrament extends BaseFragment implements View.OnClickListener,
		OnHomeWorkClassGridItemClickListener, GetGroupClassBeanListener,
		GetStudentDoHomeWorkStateListener {
	/**
	 * Read from the arguments in onCreate. initView and both requests read it, so the fragment
	 * should be built through newInstance.
	 */
	private PublishTaskBean publishTask;
	private GetGroupAndClass groupClassRequest;
	private GetStudentDoHomeWorkState homeWorkStateRequest;
	private HomeWorkClassListAdapter classListAdapter;
	private LinearLayout groupContainer;
	private MyListView studentListView;
	/**
	 * loadingView covers the class/group list, and stateLoadingView covers the student-state area.
	 */
	private LoadingCommonView loadingView,stateLoadingView;
	private LayoutInflater layoutInflater;
	/**
	 * Holds one tab view per rendered group, in group-list order; index 0 is the default
	 * selection.
	 */
	private List<TextView> groupViews=new ArrayList<TextView>();
	private List<GroupAndClassBean> groupList=new ArrayList<GroupAndClassBean>();
	private PullToRefreshScrollView refreshScrollView;
	/**
	 * Null until a tab is chosen. Class and group ids are compared against it to skip reloading
	 * the same selection.
	 */
	private GroupAndClassBean selectedGroup;
	private RelativeLayout statisticsLayout; // 统计按钮
	/**
	 * 创建一个组件
	 * */
	private FrameLayout createGroupItemLayout() {
		// Inflated without a parent; renderGroups adds it to the container with wrap-content
		// sizes.
		return (FrameLayout) layoutInflater.inflate(R.layout.homework_gallery_grid_item, null,
				false);
	}
	/**
	 * 绘制班级，班组
	 * */
	private void renderGroups(List<GroupAndClassBean> gropList) {
		// Old tabs and their view references are cleared first, so rendering again after a refresh
		// does not duplicate tabs.
		if (groupContainer != null) {
			groupViews.clear();
			groupContainer.removeAllViews();
		}
		// An empty list leaves no tabs and no selection. Otherwise the first tab is clicked
		// programmatically, which follows the same listener path as a user tap, selecting the
		// first group and loading its states.
		if (gropList.size() > 0) {
			for (GroupAndClassBean groupBean: gropList) {
				FrameLayout groupItemLayout = createGroupItemLayout();
				TextView box = (TextView) groupItemLayout.findViewById(R.id.middle_text);
				// Both the name and count texts carry the group bean as a tag, so a click can tell
				// which group was tapped.
				box.setTag(groupBean);
				TextView countText = (TextView) groupItemLayout
						.findViewById(R.id.bottom_text);
				countText.setTag(groupBean);
				box.setTextColor(Color.parseColor("#616767"));
				box.setBackgroundResource(R.drawable.class_tab_selector);
				String gropName =groupBean.showName();
				box.setText(gropName);
				groupContainer.addView(groupItemLayout, LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				groupViews.add(box);
				box.setOnClickListener(new GroupTabClickListener(this));
			}
			//默认选中第一个
			groupViews.get(0).performClick();
		}
	}

	
	/**
	 * The task is stored under "PublishTaskBean", the key onCreate reads back.
	 */
	public static TeacherCheckClassHomeWorkFrament newInstance(PublishTaskBean publishTask) {
		TeacherCheckClassHomeWorkFrament stuentCheckTaskfragment = new TeacherCheckClassHomeWorkFrament();
		Bundle argumentsBundle = new Bundle();
		argumentsBundle.putSerializable("PublishTaskBean", publishTask);
		stuentCheckTaskfragment.setArguments(argumentsBundle);
		return stuentCheckTaskfragment;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// On RESULT_OK for request 43, the states for the current group are reloaded.
			case 43:
				clearStudentHomeWorkState();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Does nothing until a group is selected. The adapter is cleared before the request so stale
	 * student rows disappear.
	 */
	public void clearStudentHomeWorkState() {
		if (selectedGroup != null) {
			classListAdapter.clear();
			getStudentHomeWorkState();
		}
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void fragmentVisiable() {
	}

	/**
	 * Sends the task id, the selected group's class and group ids and the task's discipline code.
	 * The listener is attached once, when the request object is created.
	 */
	public void getStudentHomeWorkState() {
		stateLoadingView.setVisibility(View.VISIBLE);
		stateLoadingView.setLoadingState("正在加载学生作业状态信息...");
		if (selectedGroup == null) {
			CommonUtils.showShortToast(getActivity(), "您还没有选择班级");
		} else {
			if (homeWorkStateRequest == null) {
				homeWorkStateRequest = new GetStudentDoHomeWorkState(getActivity());
				homeWorkStateRequest.setGetStudentDoHomeWorkStateListener(this);
			}
			homeWorkStateRequest.getTeacherLookStudentTaskList(
					publishTask.getTaskId(),selectedGroup.getClassId(),
					selectedGroup.getGroupId(),publishTask.getDisciplineCode());
		}
	}

	/**
	 * 查询班级
	 * */
	private void loadGroupClasses() {
		// Created once and reused; the query uses the task id and discipline code.
		if (groupClassRequest == null) {
			groupClassRequest = new GetGroupAndClass(getActivity(),this);
		}
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("加载班级信息...");
		groupClassRequest.getTaskClassGroupList(publishTask.getTaskId(),
				publishTask.getDisciplineCode());
	}

	public void initView(View rootView) {
		refreshScrollView=(PullToRefreshScrollView)rootView.findViewById(R.id.scrollview);
		statisticsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_statistics);
		statisticsLayout.setOnClickListener(this);
		loadingView = (LoadingCommonView) rootView.findViewById(R.id.loading_view);
		stateLoadingView=(LoadingCommonView) rootView.findViewById(R.id.state_loading_view);
		groupContainer = (LinearLayout) rootView.findViewById(R.id.layout_horizaontScroll);
		studentListView = (MyListView) rootView.findViewById(R.id.listview);
		// The adapter takes the task's receipt and type when it is built, so publishTask must
		// already be set by onCreate.
		classListAdapter = new HomeWorkClassListAdapter(getActivity(), publishTask.getReceipt(),publishTask.getTaskType());
		classListAdapter.setOnStudentHomeWorkInfoListener(new TeacherCheckStudentInfoListener(this));
		studentListView.setAdapter(classListAdapter);
		// Each overlay's error layout gets its own retry listener, so the two loads can be retried
		// separately.
		loadingView.setErrorLayoutClick(new TeacherCheckClassHomeWorkClickListener(this));
		stateLoadingView.setErrorLayoutClick(new TeacherCheckClassHomeWorkStateListener(this));
		//刷新监听
		refreshScrollView.setOnRefreshListener(new TeacherCheckClassRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		// Only the statistics row is handled. It passes selectedGroup, which is still null if no
		// tab has been chosen.
		switch (v.getId()) {
		case R.id.rl_statistics:
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("GroupAndClassBean", selectedGroup);
			mBundle.putSerializable("PublishTaskBean", publishTask);
			openActivity(HomeWorkStatisticalActivity.class, mBundle);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing arguments leave publishTask null.
		Bundle arguments = getArguments();
		if (arguments != null) {
			publishTask = (PublishTaskBean) arguments
					.getSerializable("PublishTaskBean");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.stuentcheckhomework_task_fragment, container, false);
		// Kept so createGroupItemLayout can inflate tabs later.
		this.layoutInflater = inflater;
		initView(rootView);
		// Runs after initView, because it uses loadingView.
		loadGroupClasses();
		return rootView;
	
	}

	/**
	 * 查询班级组列表回调接口
	 * */
	@Override
	public void onFinish(String responseCode, String errorMessage, List<GroupAndClassBean> grouplist) {
		// The refresh indicator and overlay are cleared for every code before the code is checked.
		refreshScrollView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		if (responseCode.equals("-2")) {
			CommonUtils.showShortToast(getActivity(), "没有查询到你的学生信息");
		}
		if (responseCode.equals("-1")) {
			CommonUtils.showShortToast(getActivity(), errorMessage);
		}
		// Only a "0" code with a non-null list replaces groupList and redraws the tabs. The
		// statistics row is shown only when the task type is 2, and this method never hides it
		// again.
		if (responseCode.equals("0")) {
			if (grouplist!=null) {
				groupList.clear();
				groupList.addAll(grouplist);
				renderGroups(groupList);
				if(publishTask.getTaskType()==2){
					statisticsLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	@Override
	public void onHomeWorkClassGridItemClick(GroupAndClassBean groupClassBean) {
		// The selection changes only when the class id or group id differs, so tapping the current
		// tab again does nothing. Example: with class A group 1 selected, tapping class A group 2
		// differs in group and reloads.
		if (selectedGroup != null) {
			if (!selectedGroup.getClassId().equals(groupClassBean.getClassId())
					|| !selectedGroup.getGroupId().equals(groupClassBean.getGroupId())) {
				selectedGroup = groupClassBean;
				classListAdapter.clear();
				getStudentHomeWorkState();
			}
		} else {
			selectedGroup = groupClassBean;
			classListAdapter.clear();
			getStudentHomeWorkState();
		}
	}
	@Override
	public void onReceiver(Intent intent) {
	}
	@Override
	public void onStudentDoHomeWorkStateFinish(String resultCode, String msg,
			StudentHomeWorkBean studentHomeWorkBean) {
		// The overlay is hidden first, then shown again for "-2", for "-1", or for "0" with a null
		// bean.
		refreshScrollView.onRefreshComplete();
		stateLoadingView.setVisibility(View.GONE);
		if (resultCode.equals("-2")) {
			stateLoadingView.setVisibility(View.VISIBLE);
			stateLoadingView.setNodataState(-1, "没有查询到作业分组信息");
		}
		if (resultCode.equals("-1")) {
			stateLoadingView.setVisibility(View.VISIBLE);
			stateLoadingView.setErrorState(-1, msg);
		}
		if (resultCode.equals("0")) {
			if (studentHomeWorkBean != null) {
				// On success the adapter receives the states and the overlay stays hidden.
				classListAdapter.setStudentDoHomeWorkState(studentHomeWorkBean);
			} else {
				stateLoadingView.setVisibility(View.VISIBLE);
				stateLoadingView.setErrorState(-1, msg);
			}
		}
	}
	@Override
	public void releaseResources() {
		// Both requests are cancelled and set to null, so any later load creates fresh ones.
		if (groupClassRequest != null) {
			groupClassRequest.cancelEntry();
			groupClassRequest = null;
		}
		if (homeWorkStateRequest != null) {
			homeWorkStateRequest.cancelEntry();
			homeWorkStateRequest = null;
		}
	}


	public static PublishTaskBean getPublishTask(
			TeacherCheckClassHomeWorkFrament teacherCheckClassHomeWorkFrament) {
		return teacherCheckClassHomeWorkFrament.publishTask;
	}

	/**
	 * Sets the selection directly, without clearing the adapter or reloading, unlike
	 * onHomeWorkClassGridItemClick.
	 */
	public static void setSelectedGroup(
			TeacherCheckClassHomeWorkFrament teacherCheckClassHomeWorkFrament,
			GroupAndClassBean groupClassBean) {
		teacherCheckClassHomeWorkFrament.selectedGroup=groupClassBean;
	}
	public static void launchActivityForResult(
			TeacherCheckClassHomeWorkFrament teacherCheckClassHomeWorkFrament,
			Class class1, Bundle bundle,
			int browsePicturesRequestCode) {
		teacherCheckClassHomeWorkFrament.openActivityForResult(class1, bundle, browsePicturesRequestCode);
	}
	public static void loadGroupClassesFor(TeacherCheckClassHomeWorkFrament teacherCheckClassHomeWorkFrament) {
		teacherCheckClassHomeWorkFrament.loadGroupClasses();
	
	}
	/**
	 * Returns the live tab list itself as a raw List.
	 */
	public static List getGroupViews(TeacherCheckClassHomeWorkFrament teacherCheckClassHomeWorkFrament) {
		return teacherCheckClassHomeWorkFrament.groupViews;
	}


}
