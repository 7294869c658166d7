/*
 * Shows a teacher's published homework as a paged pull-to-refresh list. Pages are fetched one at a
 * time through GetPublishHomeWorkTask, and each page is appended to taskList, which the adapter
 * displays. The next page number comes from the last loaded item, so every reload (date change,
 * return from another screen, after a delete) first clears taskList so that paging restarts at
 * page 1. Deleting first asks GetPublishStudentDoHomeWorkNumEntry how many students already did
 * the homework; the fragment then either asks the user to confirm or deletes straight away through
 * ControlPublishHomeWork. Attachment taps play audio in the bottom board, open images in
 * BrowseImageFileActivity, or open or download other files, and static accessors let the listener
 * classes reach this fragment's state.
 */
package com.cloud.classroom.homework.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.adapter.HomeWorkTeacherTaskListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.entry.ControlPublishHomeWork;
import com.cloud.classroom.entry.ControlPublishHomeWork.ControlPublishHomeWorkListener;
import com.cloud.classroom.entry.GetPublishHomeWorkTask;
import com.cloud.classroom.entry.GetPublishHomeWorkTask.GetPublishTaskListener;
import com.cloud.classroom.entry.GetPublishStudentDoHomeWorkNumEntry;
import com.cloud.classroom.entry.GetPublishStudentDoHomeWorkNumEntry.GetPublishStudentDoHomeWorkNumEntryListener;
import com.cloud.classroom.ui.AttachBeanGridLayout.OnAttachBeanClickListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.ui.PopuMenuWindow;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.PublishListResetClickListener;
import unnamed.PublishTaskLongClickListener;
import unnamed.PublishTaskItemClickListener;
import unnamed.PublishListRefreshListener;
import unnamed.DeletePublishTaskDialogListener;
import unnamed.AttachPreviewMenuListener;

public class TeacherPublishHomeWorkListFragment extends BaseFragment implements
		DownLoadFileListener, ControlPublishHomeWorkListener,
		GetPublishTaskListener,
		GetPublishStudentDoHomeWorkNumEntryListener,
		OnAttachBeanClickListener {

	/**
	 * Holds every page loaded so far, in request order. Its last element's page number decides
	 * which page is requested next, and the adapter is handed this same list.
	 */
	private ArrayList<PublishTaskBean> taskList = new ArrayList<PublishTaskBean>();

	private PlayAudioRecordBottomBoardControl audioControl;
	private PullToRefreshListView refreshListView;
	private LoadingCommonView loadingView;
	private HomeWorkTeacherTaskListAdapter taskAdapter;
	private GetPublishHomeWorkTask publishTaskRequest;
	private GetPublishStudentDoHomeWorkNumEntry doHomeWorkNumEntry;
	private ControlPublishHomeWork controlPublish;
	/**
	 * Date filter sent with each list request. initViews sets it to today and setSearchDate
	 * replaces it.
	 */
	private String searchDate = "";

	public TeacherPublishHomeWorkListFragment() {
	}

	// 供外部监听器类访问本页面状态
	public static ArrayList<PublishTaskBean> getTaskList(TeacherPublishHomeWorkListFragment fragment) {
		return fragment.taskList;
	}

	public static void setControlPublish(TeacherPublishHomeWorkListFragment fragment,
			ControlPublishHomeWork controlPublish) {
		fragment.controlPublish = controlPublish;
	}

	/**
	 * Lets outside listeners start an activity whose result comes back to this fragment's
	 * onActivityResult.
	 */
	public static void startPageForResult(TeacherPublishHomeWorkListFragment fragment,
			Class cls, Bundle bundle, int requestCode) {
		fragment.openActivityForResult(cls, bundle, requestCode);
	}

	public static HomeWorkTeacherTaskListAdapter getTaskAdapter(TeacherPublishHomeWorkListFragment fragment) {
		return fragment.taskAdapter;
	}

	public static ControlPublishHomeWork getControlPublish(TeacherPublishHomeWorkListFragment fragment) {
		return fragment.controlPublish;
	}

	public static UserModule getFragmentUserModule(TeacherPublishHomeWorkListFragment fragment) {
		return fragment.getUserModule();
	}

	public static TeacherPublishHomeWorkListFragment newInstance() {
		TeacherPublishHomeWorkListFragment fragment = new TeacherPublishHomeWorkListFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	public void deleteNoDraftPublishTask(PublishTaskBean taskBean) {
		// 先获取做过该作业的学生number,根据number判断是否提示用户是否删除。
		showProgressDialog("正在删除作业,请稍后");
		// The request helper is created once and then reused. The progress dialog stays up until
		// onGetStudentDoHomeWorkNumFinish dismisses it, or, on the direct-delete branch, until
		// onDeletePublishHomeWorkFinish does.
		if (doHomeWorkNumEntry == null) {
			doHomeWorkNumEntry = new GetPublishStudentDoHomeWorkNumEntry(
					getActivity(), this);
		}
		UserModule userModule = getUserModule();
		doHomeWorkNumEntry.getStudentIsDoHmwk(taskBean.getTaskId(),
				userModule.getUserId());
	}

	/**
	 * 删除已发布的作业
	 * 
	 * @param taskId
	 */
	public void deletePublishTask(final String taskId, String tipMsg) {
		// The confirm button is handled by DeletePublishTaskDialogListener, which receives this
		// fragment and the task id.
		showCommitDialog(
				getActivity(),
				"提示",
				tipMsg,
				"确定",
				"取消",
				new DeletePublishTaskDialogListener(
						TeacherPublishHomeWorkListFragment.this, taskId));
	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void fragmentVisiable() {

	}

	/**
	 * Requests the next page for the current searchDate, with an empty class id.
	 */
	public void getPublishTaskList() {
		// Example: if the last loaded item carries page 3, page 4 is requested. With an empty
		// list, page 1 is requested and the loading view is shown because nothing is on screen
		// yet.
		int currentPage = 1;
		if (taskList.size() > 0) {
			// 根据最后一项的页码请求下一页
			PublishTaskBean lastBean = taskList.get(taskList.size() - 1);
			currentPage = lastBean.getPageNumber();
			currentPage += 1;
		} else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在加载...");
		}
		UserModule userModule = getUserModule();
		getPublishTaskList(userModule.getUserId(), searchDate, "",
				String.valueOf(currentPage), userModule.getUserId());
	}

	public void getPublishTaskList(String userId, String searchDate,
			String classId, String pageNum, String userType) {
		// Created lazily and reused for every page. releaseResources cancels it and sets it to
		// null, so the next call builds a new one.
		if (publishTaskRequest == null) {
			publishTaskRequest = new GetPublishHomeWorkTask(getActivity(), this);
		}
		publishTaskRequest.getPublishTask(userId, searchDate, classId, pageNum,
				userType);
	}

	private void initViews(View parent) {
		// 初始化播放器
		audioControl = new PlayAudioRecordBottomBoardControl(getActivity());
		audioControl.onCreateView(parent);
		refreshListView = (PullToRefreshListView) parent
				.findViewById(R.id.refreshListView);
		loadingView = (LoadingCommonView) parent
				.findViewById(R.id.loading_view);

		taskAdapter = new HomeWorkTeacherTaskListAdapter(getActivity());
		taskAdapter.setOnAttachBeanClickListener(this);

		// BOTH lets the list be pulled from the top and from the bottom; what each pull does is
		// left to PublishListRefreshListener.
		refreshListView.setMode(Mode.BOTH); // 设置可拉动状态
		refreshListView.getRefreshableView().setAdapter(taskAdapter);

		loadingView.setErrorLayoutClick(new PublishListResetClickListener(this));
		refreshListView.getRefreshableView().setOnItemLongClickListener(
				new PublishTaskLongClickListener(this));
		refreshListView.getRefreshableView().setOnItemClickListener(
				new PublishTaskItemClickListener(this));
		refreshListView.setOnRefreshListener(new PublishListRefreshListener(
				this));
		// 列表为空时显示加载视图
		refreshListView.getRefreshableView().setEmptyView(loadingView);

		// Builds today's date as year-month-day. Calendar.MONTH counts from 0, so 1 is added, and
		// neither month nor day is zero-padded, so the ninth day of the third month gives
		// "YYYY-3-9".
		Date nowDate = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(nowDate);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		month += 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		searchDate = year + "-" + month + "-" + day;
		// Runs only after searchDate is set, so the first page request uses today's date.
		getPublishTaskList();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only codes 23 and 29 with RESULT_OK reload. Both clear taskList first so paging restarts
		// at page 1 instead of asking for the page after the stale last item. Any other code,
		// including 18 from the image browser, changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 23:
				taskList.clear();
				taskAdapter.setDataList(taskList);
				getPublishTaskList();
				break;
			case 29:
				taskList.clear();
				taskAdapter.setDataList(taskList);
				getPublishTaskList();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onAttachItemLongClick(View v, AttachBean bean) {
		popuMenuWindow(v, bean);
	}

	@Override
	public void onAudioAttachBean(List<AttachBean> list, AttachBean attachBean) {
		audioControl.startAudioFileUrl(attachBean.getBrowFileUrl());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parent = inflater.inflate(R.layout.teacher_task_list_frag,
				container, false);
		this.registBaseReceiver(null, true, false);
		initViews(parent);
		return parent;
	}

	@Override
	public void onDeletePublishHomeWorkFinish(String result, String msg,
			String removeTaskId, String userId) {
		dismissProgressDialog();
		// On "0" the whole list is reloaded from page 1 so the deleted task disappears. Any other
		// result shows the server message and leaves the list as it was.
		if (result.equals("0")) {
			CommonUtils.showShortToast(getActivity(), "作业删除成功");
			taskList.clear();
			taskAdapter.setDataList(taskList);
			getPublishTaskList();
		} else {
			CommonUtils.showShortToast(getActivity(), msg);
		}
	}

	@Override
	public void onDownLoadFailure(String url, String msg) {

	}

	@Override
	public void onDownLoadFinish(String url) {

	}

	@Override
	public void onDownLoadLoading(String url, long progress, long max, long curKb) {

	}

	@Override
	public void onDownLoadStart(String url) {

	}

	@Override
	public void onDownLoadStop(String url) {

	}

	@Override
	public void onDownLoadSuccess(String url) {

	}

	@Override
	public void onFileAttachBean(AttachBean attachBean) {
		// Looks the file up in the local "homeWork" cache by its browse URL. A cached file opens
		// at once; otherwise downLoadFile is started into the same cache folder.
		String filePath = CommonUtils.getLocalCacheFilePath(
				attachBean.getBrowFileUrl(), "homeWork");
		if (CommonUtils.isFileExist(filePath)) {
			CommonUtils.openAttachBean(getActivity(), attachBean);
		} else {
			downLoadFile(attachBean.getBrowFileUrl(), "",
					"homeWork");
		}
	}

	@Override
	public void onGetPublishTaskFinish(String result, String msg,
			List<PublishTaskBean> list) {
		// Stops the pull indicator first so it ends in every branch. Results other than "0", "-2"
		// and "-1" change nothing else.
		refreshListView.onRefreshComplete();
		if (result.equals("0")) {
			// A "0" result with items appends them after the pages already loaded. An empty page
			// leaves the list untouched and only reports that no more records exist.
			if (list.size() > 0) {
				refreshListView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				taskList.addAll(list);
				taskAdapter.setDataList(taskList);
			} else {
				loadingView.setVisibility(View.GONE);
				CommonUtils.showShortToast(getActivity(), "没有更多作业记录");
			}
		} else if (result.equals("-2")) {
			// For "-2", a list that already has items just gets a toast, while an empty list
			// switches the loading view to its no-data state with the server message.
			if (taskList.size() > 0) {
				loadingView.setVisibility(View.GONE);
				CommonUtils.showShortToast(getActivity(), "没有更多作业记录");
			} else {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setNodataState(-1, msg);
			}
		} else if (result.equals("-1")) {
			// "-1" shows the error state. Clicking the error layout goes to
			// PublishListResetClickListener, set in initViews.
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, msg);
		}
	}

	@Override
	public void onGetStudentDoHomeWorkNumFinish(String result, String msg,
			String studentNum, final String taskId) {
		// "0" asks for confirmation and shows the student count; for example, 3 students gives
		// "已经有3个学生做过作业，是否要删除？".
		if (result.equals("0")) {
			dismissProgressDialog();
			deletePublishTask(taskId, "已经有" + studentNum + "个学生做过作业，是否要删除？");
		} else if (result.equals("-1")) {
			dismissProgressDialog();
			CommonUtils.showShortToast(getActivity(), msg);
		} else if (result.equals("-2")) {
			if (controlPublish == null) {
				controlPublish = new ControlPublishHomeWork(getActivity(), this);
			}
			UserModule userModule = getUserModule();
			controlPublish.deletePublishTask(taskId, userModule.getUserId(), "");
		}
	}

	/**
	 * 在图片浏览界面中打开所选图片
	 */
	@Override
	public void onImgaeAttachBean(List<AttachBean> list, AttachBean attachBean) {
		Bundle bundle = new Bundle();
		// The position is looked up in the image-only list, which is what the viewer receives,
		// rather than in the full attachment list.
		ArrayList<AttachBean> imgAttachList = CommonUtils.getAttachBeanTypeList(list,
				"image");
		int index = CommonUtils.getAttachBeanIndex(imgAttachList, attachBean);
		bundle.putInt("initImageBrowsePosition", index);
		bundle.putSerializable("filePathList", imgAttachList);
		openActivityForResult(BrowseImageFileActivity.class, bundle, 18);
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void onWithDrawPublishHomeWorkFinish(String result, String msg) {

	}

	/**
	 * Shows the operations from R.array.attachmentoperation in a popup anchored at the
	 * long-pressed view. The chosen item is handled by AttachPreviewMenuListener together with
	 * this attachment.
	 */
	public void popuMenuWindow(View v, AttachBean attachBean) {
		// 以下是附件操作
		String[] opertionArray = getActivity().getResources().getStringArray(
				R.array.attachmentoperation);
		PopuMenuWindow popuMenu = new PopuMenuWindow(getActivity());
		popuMenu.setListener(new AttachPreviewMenuListener(this, attachBean));
		popuMenu.show(v, opertionArray);
	}

	@Override
	public void releaseResources() {
		// Cancels pending list and delete requests and stops audio. The request helpers are nulled
		// so that later calls recreate them lazily.
		if (publishTaskRequest != null) {
			publishTaskRequest.cancelEntry();
			publishTaskRequest = null;
		}
		if (controlPublish != null) {
			controlPublish.cancelEntry();
			controlPublish = null;
		}
		if (audioControl != null) {
			audioControl.stopPlayAudio();
			audioControl = null;
		}
	}

	/**
	 * Changing the date discards all loaded pages, so the next request is page 1 for the new date.
	 */
	public void setSearchDate(String searchDate) {
		this.searchDate = searchDate;
		taskList.clear();
		taskAdapter.setDataList(taskList);
		getPublishTaskList();
	}
}
