/*
 * Shows the application's download jobs, queued ones before completed ones, in a list together
 * with total and free storage text, and lets the user open or delete entries. onCreateView builds
 * the views, fills the list and registers one shared job listener on each current job;
 * releaseResources unregisters it and drops pending full refreshes. Other code talks to the
 * fragment through its Handler: message 1 rebuilds the whole list, and message 2 updates the row
 * for one file URL and sets refreshEnabled back to true. Deleting a job removes it from the
 * application queue, its database row and its local file, then rebuilds the list.
 */
package com.cloud.classroom.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.DownLoaderListAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.db.DownLoadColumnDatabaseHelper;
import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.download.DownloadJobListener;
import com.cloud.classroom.ui.CommonDialog;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SDFileManager;
import com.cloud.classroom.utils.SDFileManager.SDCardInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeleteDownloadJobDialogListener;
import unnamed.DeleteFileRunnable;
import unnamed.DownloadFileItemClickListener;
import unnamed.DownloadFileItemLongClickListener;
import unnamed.DownloadFragmentJobListener;

/**
 * 下载文件界面
 */
public class DownLoadFileFrament extends BaseFragment implements
		Handler.Callback {
	private LoadingCommonView loadingView;// 加载界面
	private ListView listView;// 下载列表
	private DownLoaderListAdapter adapter;// 下载列表适配器
	/**
	 * Built with this fragment as its callback, so every message posted here ends up in
	 * handleMessage on the looper of the thread that constructed the fragment.
	 */
	private Handler handler = new Handler(this);// 主线程处理消息接口
	private LinearLayout storageLayout;// 存储信息布局
	private TextView totalStorageText;// 总容量文字
	private TextView freeStorageText;// 空闲容量信息
	/** 为true说明可以接收来自下载线程的更新进度的通知 */
	private boolean refreshEnabled = true;
	/**
	 * A single listener instance is shared by all jobs, so unregisterJobListeners can remove
	 * exactly what registerJobListeners added.
	 */
	private DownloadJobListener jobListener = new DownloadFragmentJobListener(this);

	/**
	 * 生成一个新的实例
	 */
	public static DownLoadFileFrament newInstance() {
		// An empty argument bundle is attached; nothing in this class reads from it.
		DownLoadFileFrament fragment = new DownLoadFileFrament();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message 2 expects msg.obj to be the file URL String of the row to update, and any other
		// type fails the cast. Other what values are ignored. Returning false lets the Handler's
		// own handleMessage run afterwards, which a plain Handler leaves empty.
		switch (msg.what) {
		case 1:
			refreshDownloadList();
			break;
			
		case 2:
			String fileUrl = (String) msg.obj;
			adapter.renovationView(fileUrl);
			refreshEnabled = true;
			break;
		}
		return false;
	}

	/**
	 * 刷新下载列表内容
	 */
	private void refreshDownloadList() {
		// Job references from both application lists are copied into a new list, queued first, so
		// the adapter never holds either application list itself.
		ArrayList<DownloadJob> downLoaderList = new ArrayList<DownloadJob>();
		downLoaderList.addAll(ClassRoomApplication.getInstance().getQueuedDownloads());
		downLoaderList.addAll(ClassRoomApplication.getInstance().getCompletedDownloads());
		if (downLoaderList.size() == 0) {
			// The empty list still goes to the adapter so that stale rows are cleared before the
			// no-data view replaces the list.
			adapter.setList(downLoaderList);
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, "下载列表为空");
		}else{
			listView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			adapter.setList(downLoaderList);
		}
		

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View curView = inflater.inflate(2130903172, container,
				false);

		totalStorageText = (TextView) curView
				.findViewById(R.id.download_total_storage_text);
		freeStorageText = (TextView) curView
				.findViewById(R.id.download_free_storage_text);
		storageLayout = (LinearLayout) curView.findViewById(R.id.storage_layout);
		// 显示存储容量信息
		storageLayout.setVisibility(View.VISIBLE);
		loadingView = (LoadingCommonView) curView.findViewById(R.id.loadingView);
		listView = (ListView) curView.findViewById(R.id.down_load_list);
		adapter = new DownLoaderListAdapter(getActivity());
		listView.setAdapter(adapter);
		// 更新磁盘存储使用情况文字部分
		refreshCategoryInfo();
		// Runs before the listeners are registered, so the adapter exists by the time any job
		// reports progress.
		refreshDownloadList();
		// Only jobs present in the application lists at this moment receive the listener; a job
		// added later gets none until the view is created again.
		registerJobListeners();
		// Both click handlers receive this fragment and reach its private state through the static
		// accessors below.
		listView.setOnItemClickListener(new DownloadFileItemClickListener(this));
		listView.setOnItemLongClickListener(new DownloadFileItemLongClickListener(this));
		return curView;
	}

	/**
	 * 更新磁盘存储使用情况
	 */
	public void refreshCategoryInfo() {
		SDFileManager.SDCardInfo sdCardInfo = SDFileManager.getSDCardInfo();
		// When getSDCardInfo returns null, both texts keep whatever they showed before. Sizes are
		// formatted by CommonUtils.convertStorage and appended to string-resource prefixes.
		if (sdCardInfo != null) {
			totalStorageText.setText(getString(2131231007)
					+ CommonUtils.convertStorage(sdCardInfo.total));
			freeStorageText.setText(getString(2131231008)
					+ CommonUtils.convertStorage(sdCardInfo.free));
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void releaseResources() {
		unregisterJobListeners();
		// Only queued full-list refreshes (what 1) are discarded; row updates with what 2 that are
		// already queued are still delivered.
		handler.removeMessages(1);
	}

	@Override
	public void fragmentInVisiable() {

	}

	/**
	 * Static accessor that exposes the private handler so that code outside this class can post
	 * messages 1 and 2.
	 */
	public static Handler getHandler(DownLoadFileFrament frament) {
		return frament.handler;
	}
	
	private void registerJobListeners() {
		final List<DownloadJob> queued = ClassRoomApplication.getInstance()
				.getQueuedDownloads();
		final List<DownloadJob> completed = ClassRoomApplication.getInstance()
				.getCompletedDownloads();
		for (DownloadJob job : queued) {
			job.registerDownloadJobListener(jobListener);
		}
		for (DownloadJob job : completed) {
			job.registerDownloadJobListener(jobListener);
		}
	}
	
	private void unregisterJobListeners() {
		final List<DownloadJob> completed = ClassRoomApplication.getInstance()
			.getCompletedDownloads();
		final List<DownloadJob> queued = ClassRoomApplication.getInstance()
			.getQueuedDownloads();
		for (DownloadJob job : queued) {
			job.unregisterDownloadJobListener(jobListener);
		}
		for (DownloadJob job : completed) {
			job.unregisterDownloadJobListener(jobListener);
		}
	}
	
	private void showDeleteDialog(final DownloadJob job) {
		CommonDialog dialog = new CommonDialog(getActivity());
		dialog.setTitle("提示");
		dialog.setMsg("是否删除该条记录?");
		dialog.setShowOkButtonText("确定");
		dialog.setCancle_text("取消");
		// Whatever happens on OK or cancel is decided by DeleteDownloadJobDialogListener, which
		// receives this fragment and the job.
		dialog.setListener(new DeleteDownloadJobDialogListener(this, job));
		if(!dialog.isShowing()){
			dialog.show();
		}
		
	}

	public static void showDeleteDialogFor(DownLoadFileFrament frament, DownloadJob job) {
		frament.showDeleteDialog(job);
	}
	
	public void deleteDownLoadJob(DownloadJob job) {
		// The queue removal comes before refreshDownloadList at the end, so the rebuilt list
		// reflects it.
		ClassRoomApplication.getInstance().deleteQueuedDownloads(job);
		String fileName = CommonUtils.getLocalCacheFilePath(
				job.getDownLoadFileUrl(), job.getFileBean().getModularName());
		String tmpFileName = CommonUtils.getLocalCacheFilePath(
				job.getDownLoadFileUrl(), job.getFileBean().getModularName())
				+ ".download";
		// The file chosen for deletion is the finished file if it exists, otherwise the same path
		// with ".download" appended, otherwise none. For example, if the final file is missing but
		// the .download file exists, only the temporary file is removed.
		if (!CommonUtils.isFileExist(fileName)) {
			if (CommonUtils.isFileExist(tmpFileName)) {
				fileName = tmpFileName;
			} else {
				fileName = "";
			}
		}
		UserModule userModule = getUserModule();
		// The database row, keyed by user id and file URL, is deleted even when no local file was
		// found.
		DownLoadColumnDatabaseHelper.delete(getActivity(), userModule.getUserId(),
				job.getDownLoadFileUrl());

		if (!TextUtils.isEmpty(fileName)) {
			deleteLocalFile(fileName);
		}
		refreshDownloadList();
	}
	
	public void deleteLocalFile(final String fileName) {
		// Deletion runs on a new thread, so this returns before the file is gone.
		new Thread(new DeleteFileRunnable(this, fileName)).start();
	}
	
	/**
	 * Static accessors for refreshEnabled; handleMessage sets it back to true after each message
	 * 2.
	 */
	public static void setRefreshEnabled(DownLoadFileFrament frament, boolean refreshEnabled) {
		frament.refreshEnabled = refreshEnabled;
	}
	
	public static boolean getRefreshEnabled(DownLoadFileFrament frament){
		return frament.refreshEnabled;
	}
	
	public static DownLoaderListAdapter getAdapter(DownLoadFileFrament frament) {
		return frament.adapter;
	}
}
