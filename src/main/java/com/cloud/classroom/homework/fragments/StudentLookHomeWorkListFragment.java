/*
 * Shows a paged, pull-to-refresh list of the current student's homework tasks and lets the student
 * open, play or browse each task's attachments. getStudentHomeWrok works out the next page from
 * the last task already held and sends the request. The result comes back through onFinish, which
 * appends it to the shared taskList and hands that list to the adapter. A date change, or a
 * successful return from request code 28, empties taskList first so the next request starts again
 * at page 1. releaseResources cancels the pending request and stops audio playback.
 */
package com.cloud.classroom.homework.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.adapter.HomeWorkStudentTaskListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.entry.GetStudentHomeWrok;
import com.cloud.classroom.entry.GetStudentHomeWrok.GetStudentHomeWrokListener;
import com.cloud.classroom.ui.AttachBeanGridLayout.OnAttachBeanClickListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.ui.PopuMenuWindow;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.StudentLookHomeWorkAttachMenuListener;
import unnamed.StudentLookHomeWorkItemClickListener;
import unnamed.StudentLookHomeWorkReloadListener;
import unnamed.StudentLookHomeWorkRefreshListener;

public class StudentLookHomeWorkListFragment extends BaseFragment implements
		DownLoadFileListener, GetStudentHomeWrokListener, OnAttachBeanClickListener {
	private PullToRefreshListView refreshListView;
	private HomeWorkStudentTaskListAdapter taskListAdapter;
	/**
	 * One list accumulates every loaded page. Its last element's page number drives the next
	 * request, and the adapter is always handed this same list.
	 */
	private List<PublishTaskBean> taskList = new ArrayList<PublishTaskBean>();
	/**
	 * Created lazily on the first request and reused after that. releaseResources cancels it and
	 * sets it to null, so a later request builds a new one.
	 */
	private GetStudentHomeWrok studentHomeWorkEntry;
	private LoadingCommonView loadingView;// 加载页面
	private PlayAudioRecordBottomBoardControl audioBoardControl; // 播放录音
	                                                             // 底部控制器

	private String searchDate = "";
	public static StudentLookHomeWorkListFragment newInstance() {
		StudentLookHomeWorkListFragment fragment = new StudentLookHomeWorkListFragment();
		return fragment;
	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void fragmentVisiable() {

	}

	/**
	 * The student id is filled only when the logged-in user is a student; any other user type
	 * sends an empty id. The same id goes in two argument positions, and the date set through
	 * setSearchDate is sent last.
	 */
	public void getStudentHomeWrok() {
		UserModule userModule = getUserModule();
		String studentId = "";
		if (userModule.getUserType().equals(UserBeanFactory.Student)) {
			studentId = userModule.getUserId();
		}
		if (studentHomeWorkEntry == null) {
			studentHomeWorkEntry = new GetStudentHomeWrok(getActivity(), this);
		}
		int pageNumber = 1;
		// Example: if the last held task reports page 3, the request asks for page "4". With an
		// empty list it asks for "1" and shows the loading overlay instead.
		if (taskList.size() > 0) {
			pageNumber = taskList.get(taskList.size() - 1).getPageNumber() + 1;
		} else {
			// The overlay appears only for the first page, so loading further pages does not cover
			// a list that is already showing.
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在加载您的作业，请稍后...");
		}
		studentHomeWorkEntry.studentLookHomeWrok(studentId, "", "", "", "",
				pageNumber + "", studentId,searchDate);
	}

	/**
	 * This must run before getStudentHomeWrok, which uses loadingView; onCreateView keeps that
	 * order.
	 */
	private void initViews(View rootView) {
		audioBoardControl = new PlayAudioRecordBottomBoardControl(getActivity());
		audioBoardControl.onCreateView(rootView);
		loadingView = (LoadingCommonView) rootView.findViewById(R.id.loading_view);
		refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
		taskListAdapter = new HomeWorkStudentTaskListAdapter(getActivity());
		taskListAdapter.setOnAttachBeanClickListener(this);
		// BOTH enables pull-down and pull-up gestures; what each one does is decided by the
		// refresh listener.
		refreshListView.setMode(Mode.BOTH);
		refreshListView.setOnRefreshListener(new StudentLookHomeWorkRefreshListener(this));
		refreshListView.getRefreshableView().setOnItemClickListener(
				new StudentLookHomeWorkItemClickListener(this));
		refreshListView.getRefreshableView().setAdapter(taskListAdapter);
		// The list stays hidden until onFinish receives a non-empty page.
		refreshListView.setVisibility(View.GONE);
		loadingView.setErrorLayoutClick(new StudentLookHomeWorkReloadListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			default:
				break;
			// On RESULT_OK for request 28, the adapter is given the emptied list before reloading,
			// so stale rows disappear and the request computes page 1.
			case 28:
				taskList.clear();
				taskListAdapter.setDataList(taskList);
				getStudentHomeWrok();
				break;
			}
		}
	}

	@Override
	public void onAttachItemLongClick(View view, AttachBean attachBean) {
		popuMenuWindow(view, attachBean);
	}

	@Override
	public void onAudioAttachBean(List<AttachBean> audioBeans, AttachBean audioBean) {
		// Only the tapped clip is played; the list of audio beans is not used.
		audioBoardControl.startAudioFileUrl(audioBean.getBrowFileUrl());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.student_look_homework_list_fragment, container, false);
		registBaseReceiver(null, true, false);
		initViews(rootView);
		// The first load runs as soon as the view exists, and because the list is still empty it
		// requests page 1.
		getStudentHomeWrok();
		return rootView;
	}

	@Override
	public void onDownLoadFailure(String remoteFilePath, String error) {

	}

	@Override
	public void onDownLoadFinish(String localFilePath) {

	}

	@Override
	public void onDownLoadLoading(String url, long total, long speed, long previousTime) {

	}

	@Override
	public void onDownLoadStart(String url) {

	}

	@Override
	public void onDownLoadStop(String url) {

	}

	@Override
	public void onDownLoadSuccess(String remoteFilePath) {

	}

	@Override
	public void onFileAttachBean(AttachBean fileBean) {
		// Looks in the local "homeWork" cache for the attachment URL. If the file is there it
		// opens at once; otherwise a download into the same cache folder starts, and the download
		// callbacks above take no action.
		if (CommonUtils.isFileExist(CommonUtils.getLocalCacheFilePath(fileBean.getBrowFileUrl(),
				"homeWork"))) {
			CommonUtils.openAttachBean(getActivity(), fileBean);
		} else {
			downLoadFile(fileBean.getBrowFileUrl(), "", "homeWork");
		}
	}

	@Override
	public void onFinish(String code, String message, List<PublishTaskBean> taskList) {
		// The refresh indicator is stopped for every response code, errors included.
		refreshListView.onRefreshComplete();
		// A null, empty or "-1" code counts as a failure: the error state is shown and nothing is
		// added to the list.
		if (code == null || code.equals("") || code.equals("-1")) {
			CommonUtils.showShortToast(getActivity(), message);
			loadingView.setErrorState(-1, message);
			return;
		}
		// A "-2" code shows the empty state if nothing has loaded yet. Otherwise it keeps the
		// current list and reports that there are no more tasks.
		if (code.equals("-2")) {
			if (this.taskList.size() == 0) {
				loadingView.setNodataState(-1, "还没有作业");
			} else {
				loadingView.setVisibility(View.GONE);
				CommonUtils.showShortToast(getActivity(), "没有更多作业");
			}
		}
		// The parameter taskList shadows the field, so the qualified name is the accumulated list.
		// Example: with 10 tasks held and 10 returned, the field holds 20 and the adapter is
		// re-set with it.
		if (code.equals("0")) {
			if (taskList.size() > 0) {
				loadingView.setVisibility(View.GONE);
				refreshListView.setVisibility(View.VISIBLE);
				StudentLookHomeWorkListFragment.this.taskList.addAll(taskList);
				taskListAdapter.setDataList(StudentLookHomeWorkListFragment.this.taskList);
			} else if (this.taskList.size() == 0) {
				loadingView.setNodataState(-1, "还没有作业");
			} else {
				loadingView.setVisibility(View.GONE);
				CommonUtils.showShortToast(getActivity(), "没有更多作业");
			}
		}
	}

	@Override
	public void onImgaeAttachBean(List<AttachBean> attachBeanList, AttachBean clickAttachBean) {
		// 图片
		Bundle bundle = new Bundle();
		// 存放图片
		ArrayList<AttachBean> browsePictuertlist = CommonUtils.getAttachBeanTypeList(attachBeanList,
				"image");
		// The index is taken within the image-only list, so the browser opens on the tapped
		// picture even when other attachment types come before it. Example: for [audio, image A,
		// image B], tapping B filters to [A, B] and gives index 1.
		int initAttachPosition = CommonUtils.getAttachBeanIndex(browsePictuertlist, clickAttachBean);
		bundle.putInt("initImageBrowsePosition", initAttachPosition);
		bundle.putSerializable("filePathList", browsePictuertlist);
		// onActivityResult has no case for request code 18, so returning from the browser triggers
		// no reload.
		openActivityForResult(BrowseImageFileActivity.class, bundle,
				18);
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	public void popuMenuWindow(View view, AttachBean clickAttachBean) {
		Resources res = getActivity().getResources();
		// Menu labels come from a string array resource, and the listener gets both this fragment
		// and the long-pressed attachment.
		String[] menuNames = res.getStringArray(R.array.homework_attachbean_array);
		PopuMenuWindow popuMenuWindow = new PopuMenuWindow(getActivity());
		popuMenuWindow
				.setListener(new StudentLookHomeWorkAttachMenuListener(this, clickAttachBean))
				.show(view, menuNames);
	}
	@Override
	public void releaseResources() {
		// Both helpers are cancelled or stopped, then set to null.
		if (studentHomeWorkEntry != null) {
			studentHomeWorkEntry.cancelEntry();
			studentHomeWorkEntry = null;
		}
		if (null != audioBoardControl) {
			audioBoardControl.stopPlayAudio();
			audioBoardControl = null;
		}
	}

	/**
	 * These static accessors let the separate listener classes reach private state.
	 */
	public static List<PublishTaskBean> getTaskList(StudentLookHomeWorkListFragment studentLookHomeWorkListFragment) {
		return studentLookHomeWorkListFragment.taskList;
	}

	public static HomeWorkStudentTaskListAdapter getTaskListAdapter(StudentLookHomeWorkListFragment studentLookHomeWorkListFragment) {
		return studentLookHomeWorkListFragment.taskListAdapter;
	}

	/**
	 * 设置查询日期并重新加载作业
	 */
	public void setSearchDate(String mSearchDate) {
		// The date is stored before the list is cleared and reloaded, so page 1 of the new date is
		// requested.
		this.searchDate = mSearchDate;
		taskList.clear();
		taskListAdapter.setDataList(taskList);
		getStudentHomeWrok();
	}

	/**
	 * Lets the listener classes start an activity for a result through this fragment.
	 */
	public static void launchActivityForResult(
			StudentLookHomeWorkListFragment studentLookHomeWorkListFragment,
			Class class1, Bundle bundle, int browsePicturesRequestCode) {
		studentLookHomeWorkListFragment.openActivityForResult(class1, bundle, browsePicturesRequestCode);
	}
	
}
