/*
 * Shows a parent's homework list page by page, with pull-to-refresh at both ends, a loading, error
 * and empty view, and actions for attachments. onCreateView builds the views and then asks for the
 * first page. Each reply is appended to taskList, and the next page number comes from the last
 * item loaded. setSearchDate clears the list and asks again from page 1. For attachments, files
 * open from the local cache or start a download, images open BrowseImageFileActivity, audio plays
 * in the bottom board, and a long press opens a menu.
 */
package com.cloud.classroom.homework.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.adapter.HomeWorkParentTaskListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.PublishTaskBean;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ParentLookAttachMenuListener;
import unnamed.ParentLookHomeWorkItemClickListener;
import unnamed.ParentLookHomeWorkRefreshListener;
import unnamed.ParentLookHomeWorkReloadListener;

public class ParentLookHomeWorkListFragment extends BaseFragment implements
		DownLoadFileListener, GetStudentHomeWrokListener,
		OnAttachBeanClickListener {
	private LoadingCommonView loadingView;
	private HomeWorkParentTaskListAdapter taskAdapter;
	private PullToRefreshListView listView;
	/**
	 * Holds every page loaded so far. When it is empty, the next request asks for page 1 and shows
	 * the loading state.
	 */
	private List<PublishTaskBean> taskList = new ArrayList<PublishTaskBean>();
	private GetStudentHomeWrok studentHomeWorkEntry;
	private PlayAudioRecordBottomBoardControl audioControl;
	/**
	 * Sent with every request. setSearchDate changes it.
	 */
	private String searchKeyword = "";

	public static ParentLookHomeWorkListFragment newInstance() {
		ParentLookHomeWorkListFragment m = new ParentLookHomeWorkListFragment();
		return m;
	}

	@Override
	public void fragmentInVisiable() {
		return;
	}

	@Override
	public void fragmentVisiable() {
		return;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.homework_parent_task_list, container, false);
		registBaseReceiver(null, true, false);
		initViews(view);
		// The first request must come after initViews, because getStudentHomeWrok uses
		// loadingView.
		getStudentHomeWrok();
		return view;
	}

	/** 调用获取学生作业接口 */
	public void getStudentHomeWrok() {
		String userId = getUserModule().getUserId();
		if (studentHomeWorkEntry == null) {
			studentHomeWorkEntry = new GetStudentHomeWrok(getActivity(), this);
		}
		// The page number is the last item's page number plus one. For example, if the last item
		// came from page 2, page 3 is requested. The number is sent as a string, and userId is
		// passed twice.
		int page = 1;
		if (taskList.size() > 0) {
			page = taskList.get(taskList.size() - 1).getPageNumber() + 1;
		} else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在加载您的作业，请稍后...");
		}
		studentHomeWorkEntry.studentLookHomeWrok(userId, "", "", "", "", ""
				+ page, userId,searchKeyword);
	}

	private void initViews(View view) {
		//初始化语音操作
		audioControl = new PlayAudioRecordBottomBoardControl(getActivity());
		audioControl.onCreateView(view);
		
		loadingView = (LoadingCommonView) view.findViewById(R.id.loading_view);
		listView = (PullToRefreshListView) view.findViewById(R.id.task_list);
		taskAdapter = new HomeWorkParentTaskListAdapter(getActivity());
		taskAdapter.setOnAttachBeanClickListener(this);
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new ParentLookHomeWorkRefreshListener(
				this));
		listView.getRefreshableView().setOnItemClickListener(
				new ParentLookHomeWorkItemClickListener(this));
		listView.getRefreshableView().setAdapter(taskAdapter);
		// The list stays hidden until a reply brings items. Until then, loadingView is also the
		// list's empty view.
		listView.setVisibility(View.GONE);

		loadingView
				.setErrorLayoutClick(new ParentLookHomeWorkReloadListener(this));
		listView.getRefreshableView().setEmptyView(loadingView);
	}

	@Override
	public void onFinish(String respCode, String respResult,
			List<PublishTaskBean> taskBeanList) {
		// The refresh indicator is stopped first, so it ends on every kind of reply.
		listView.onRefreshComplete();
		// A null, empty or "-1" code is an error. The toast and error state show respResult, and
		// the error layout's click goes to the reload listener set in initViews.
		if (respCode == null || respCode.equals("") || respCode.equals("-1")) {
			CommonUtils.showShortToast(getActivity(), respResult);
			loadingView.setErrorState(-1, respResult);
			return;
		}
		// "-2" means no data. With nothing loaded it shows the no-data state; otherwise it only
		// hides the loading view and shows a "no more homework" toast.
		if (respCode.equals("-2")) {
			if (taskList.size() == 0) {
				loadingView.setNodataState(-1, "还没有作业");
			} else {
				loadingView.setVisibility(View.GONE);
				CommonUtils.showShortToast(getActivity(), "没有更多作业");
			}
		}
		// "0" with items appends them and refreshes the adapter. "0" with an empty list is treated
		// as the end of the list.
		if (respCode.equals("0")) {
			if (taskBeanList.size() > 0) {
				loadingView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				taskList.addAll(taskBeanList);
				taskAdapter.setDataList(taskList);
			} else {
				loadingView.setVisibility(View.GONE);
				CommonUtils.showShortToast(getActivity(), "没有更多作业");
			}
		}
	}

	@Override
	public void onReceiver(Intent intent) {
		return;
	}

	@Override
	public void releaseResources() {
		// Cancels any running request and stops audio. Both fields are set to null afterwards.
		if (studentHomeWorkEntry != null) {
			studentHomeWorkEntry.cancelEntry();
			studentHomeWorkEntry = null;
		}
		if(audioControl!=null){
			audioControl.stopPlayAudio();
			audioControl = null;
		}
	}

	@Override
	public void onFileAttachBean(AttachBean attachBean) {
		// The cache path comes from the attachment's browse URL and the "homeWork" folder name. A
		// file already on disk is opened; otherwise a download starts with the same URL and folder
		// name.
		String filePath = CommonUtils.getLocalCacheFilePath(
				attachBean.getBrowFileUrl(), "homeWork");
		boolean isFileExist = CommonUtils.isFileExist(filePath);
		if (isFileExist) {
			CommonUtils.openAttachBean(getActivity(), attachBean);
		} else {
			downLoadFile(attachBean.getBrowFileUrl(), "", "homeWork");
		}
	}

	@Override
	public void onDownLoadLoading(String url, long totalSize, long progress,
			long speed) {
		return;
	}

	@Override
	public void onDownLoadSuccess(String filePath) {
		return;
	}

	@Override
	public void onDownLoadFailure(String url, String exception) {
		return;
	}

	@Override
	public void onDownLoadStart(String url) {
		return;
	}

	@Override
	public void onDownLoadStop(String url) {
		return;
	}

	@Override
	public void onDownLoadFinish(String cacheFilePath) {
		return;
	}

	@Override
	public void onImgaeAttachBean(List<AttachBean> attachBeans,
			AttachBean attachBean) {
		Bundle arg = new Bundle();
		// Only image attachments go to the browser activity, which is opened with request code
		// 0x12.
		List<AttachBean> imageAttachBeans = CommonUtils.getAttachBeanTypeList(
				attachBeans, "image");
		int index = CommonUtils.getAttachBeanIndex(imageAttachBeans, attachBean);
		// The index comes from the image-only list, which is also the list passed to the browser.
		arg.putInt("initImageBrowsePosition", index);
		arg.putSerializable("filePathList",
				(Serializable) imageAttachBeans);
		openActivityForResult(BrowseImageFileActivity.class, arg, 0x12);
	}

	@Override
	public void onAudioAttachBean(List<AttachBean> attachBeans,
			AttachBean attachBean) {
		// Plays the attachment straight from its URL through the bottom board created in
		// initViews.
		audioControl.startAudioFileUrl(attachBean.getBrowFileUrl());
	}

	/**
	 * 长按对每个附件文件进行的功能，附件文件有删除、下载、打开功能
	 */
	public void popuMenuWindow(View view, final AttachBean attachBean) {
		// The menu labels come from the attach_oprate string array, and the listener is given the
		// attachment that was long-pressed.
		Resources mResources = getActivity().getResources();
		final String[] menuItems = mResources
				.getStringArray(R.array.attach_oprate);

		PopuMenuWindow popuMenuWindow = new PopuMenuWindow(getActivity());
		popuMenuWindow.setListener(new ParentLookAttachMenuListener(this, attachBean));
		popuMenuWindow.show(view, menuItems);
	}

	@Override
	public void onAttachItemLongClick(View view, AttachBean attachBean) {
		popuMenuWindow(view, attachBean);
	}

	/**
	 * Clearing the list resets paging to page 1 and brings back the loading state for the new
	 * keyword.
	 */
	public void setSearchDate(String text) {
		searchKeyword = text;
		taskList.clear();
		taskAdapter.setDataList(taskList);
		getStudentHomeWrok();
	}
	
	/**
	 * These static helpers let code outside the class reach the private list and adapter and open
	 * an activity.
	 */
	public static List<PublishTaskBean> getTaskList(ParentLookHomeWorkListFragment fragment) {
		return fragment.taskList;
	}

	public static HomeWorkParentTaskListAdapter getTaskAdapter(ParentLookHomeWorkListFragment fragment) {
		return fragment.taskAdapter;
	}

	public static void openActivityWithBundle(ParentLookHomeWorkListFragment fragment, Class clazz, Bundle arg){
		fragment.openActivity(clazz, arg);
	} 
}
