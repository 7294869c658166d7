/*
 * Runs downloads as a started Android service driven by intent actions: add one file, restore
 * saved records, or stop. Jobs live in the application's shared queued and completed lists, and at
 * most MaxDownLoadStackSize of them may be in the loading state; a new job beyond that waits in
 * the queue with its record saved. Jobs created or found here report to one listener, which
 * broadcasts each change, refreshes or cancels a single ongoing notification, writes database
 * records and, after a failure, finish, stop or success, starts the next waiting init job if a
 * slot is free.
 */
package com.cloud.classroom.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.db.DownLoadColumnDatabaseHelper;
import com.cloud.classroom.db.ProductSourceColumnDatabaseHelper;
import com.cloud.classroom.download.DownLoadFileBean.DownLoadFileType;
import com.cloud.classroom.download.DownLoadFileBean.DownLoadState;
import com.cloud.classroom.util.fileutil.IntentBuilder;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import java.io.File;
import java.util.List;

public class DownLoadService extends Service {

	/**
	 * Actions dispatched in onStartCommand; an unmatched action does nothing.
	 */
	public static final String ACTION_ADD_HISTORY_TO_DOWNLOAD = "com.xueduoduo.download.action.addhistory";
	public static final String ACTION_ADD_TO_DOWNLOAD = "com.xueduoduo.download.action.add";
	public static final String ACTION_STOP = "com.xueduoduo.download.action.stop";

	/**
	 * Action names and extra keys used by the two sendBroadcast overloads: the loading action
	 * carries progress, sizes and speed, the others carry the URL and the serialized bean.
	 */
	public static final String DOWNLOAD_SCUESS_ACTION = "download_scuess_action";
	public static final String DOWNLOAD_START_ACTION = "download_start_action";
	public static final String DOWNLOAD_FINISH_ACTION = "download_finish_action";
	public static final String DOWNLOAD_STOP_ACTION = "download_stop_action";
	public static final String DOWNLOAD_ERROR_ACTION = "download_error_action";
	public static final String DOWNLOAD_LOADING_ACTION = "download_loading_action";
	public static final String DOWNLOAD_URL = "download_url";
	public static final String DOWNLOAD_PROGRESS = "download_progress";
	public static final String DOWNLOAD_FILESIZE = "download_file_size";
	public static final String DOWNLOAD_FILE_CURRENT_SIZE = "download_file_current_size";
	public static final String DOWNLOAD_FILE_SPEED = "download_file_speed";
	public static final String DOWNLOAD_FILEBEAN = "download_filebean";
	/** 启动下载服务时传递下载文件的key **/
	public static final String EXTRA_DOWNLOADLIST_DATA = "downloadlist_data";

	/**
	 * Limit on jobs in the loading state, checked with getDownLoadingJobCount before a job is
	 * handed a URL or the next queued job is started.
	 */
	public static final int MaxDownLoadStackSize = 3;

	/**
	 * One id for every download notification, so each display replaces the previous one and one
	 * cancel removes it.
	 */
	public static final int DOWNLOADNOTIFICATIONID = 2131165202;
	NotificationManager mNotificationManager = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		LogUtil.v("DownloadService.onDestroy");
	}

	public int onStartCommand(Intent intent, int flags, int startId) {

		// The system passes a null intent when it restarts the service after its process was
		// killed; with no action to handle, it only delegates.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		String action = intent.getAction();

		LogUtil.v("DownloadService.onStart - " + action);

		if (action.equals(ACTION_ADD_TO_DOWNLOAD)) {
			DownLoadFileBean downLoadFileBean = (DownLoadFileBean) intent
					.getSerializableExtra(EXTRA_DOWNLOADLIST_DATA);
			addToDownloadQueue(downLoadFileBean, startId);
		} else if (action.equals(ACTION_STOP)) {
			stopDownLoadQueue();
		} else if (action.equals(ACTION_ADD_HISTORY_TO_DOWNLOAD)) {
			addHistoryDownLoadFile();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	// when memory is low.
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * 从数据库恢复下载记录到下载队列
	 */
	private void addHistoryDownLoadFile() {
		// Only rows stored under the current user's id are restored.
		UserModule userModule = UserAccountManage.getUserModule(this);
		Log.v("test", "获取下载资源列表：getDownLoadRecordList");
		List<DownLoadFileBean> recoders = DownLoadColumnDatabaseHelper
				.getDownLoadRecordList(this, userModule.getUserId());
		DownLoadFileBean currentBean=null;
		// Each saved record not yet tracked becomes a job: if its file exists it joins the
		// completed list as scuess, otherwise the queued list as init, where startNewJobLoading
		// can later pick it; nothing is started here.
		for (DownLoadFileBean fileBean : recoders) {
			if (fileBean == null)
				continue;
			// Set before the duplicate check, so beans skipped below are marked paused too.
			fileBean.setDownLoadState(DownLoadState.paused);

			// A URL already in the application's job stacks keeps its existing job, which lets
			// this method run before every add without creating duplicates.
			if (ClassRoomApplication.getInstance().checkDownloadJobStack(
					fileBean.getDownloadURL()) != null) {
				continue;
			}

			DownloadJob downloadJob = new DownloadJob(fileBean);
			downloadJob.registerDownloadJobListener(mDownloadJobListener);
			String path = fileBean.getDownLoadFilePath();
			if (CommonUtils.isFileExist(path)) {
				downloadJob.setDownLoadStste(DownLoadState.scuess);
				ClassRoomApplication.getInstance().getCompletedDownloads()
						.add(downloadJob);
			} else {
				downloadJob.setDownLoadStste(DownLoadState.init);
				ClassRoomApplication.getInstance().getQueuedDownloads()
						.add(downloadJob);
			}
			currentBean=fileBean;
		}
		// One stop broadcast, for the last restored bean only; none when every record was skipped
		// or the list was empty.
		if(currentBean!=null)
		sendBroadcast(currentBean.getDownloadURL(),DOWNLOAD_STOP_ACTION,currentBean);
	}

	/**
	 * 加入下载队列！
	 */
	private void addToDownloadQueue(DownLoadFileBean bean, int startId) {
		String sUrl = bean.getDownloadURL();

		// Restoring first means a URL saved in an earlier session is found by the stack lookup
		// below instead of getting a second job.
		addHistoryDownLoadFile();

		DownloadJob downloadJob = ClassRoomApplication.getInstance()
				.checkDownloadJobStack(sUrl);
		if (downloadJob != null) {
			downloadJob.registerDownloadJobListener(mDownloadJobListener);
		}
		// Counted once before branching; with three jobs loading (count 3), no branch below hands
		// a URL to a job.
		int downloadingCount = getDownLoadingJobCount();
		if (downloadJob != null) {
			if (downloadJob.getDownLoadState() == DownLoadState.loading) {
				// Adding a URL whose job is already loading stops that job instead of restarting
				// it.
				downloadJob.stopDownLoad();
			} else if (downloadJob.getDownLoadState() == DownLoadState.error
					|| downloadJob.getDownLoadState() == DownLoadState.paused
					|| downloadJob.getDownLoadState() == DownLoadState.finish) {
				// For an existing job in any other state, while three jobs are loading it is set
				// back to init and waits until a later callback frees a slot.
				if (downloadingCount < MaxDownLoadStackSize) {
					downloadJob.add(bean.getDownloadURL());
				} else {
					downloadJob.setDownLoadStste(DownLoadState.init);
				}
			} else if (downloadJob.getDownLoadState() == DownLoadState.scuess) {
				// A scuess or init job is handed the URL only when a slot is free; otherwise its
				// state is left as it is.
				if (downloadingCount < MaxDownLoadStackSize) {
					downloadJob.add(bean.getDownloadURL());
				}
			} else if (downloadJob.getDownLoadState() == DownLoadState.init) {
				if (downloadingCount < MaxDownLoadStackSize) {
					downloadJob.add(bean.getDownloadURL());
				}
			}
		} else {
			// An unknown URL gets a new job that is appended to the queued list whether or not it
			// starts now.
			downloadJob = new DownloadJob(bean);
			downloadJob.registerDownloadJobListener(mDownloadJobListener);
			ClassRoomApplication.getInstance().getQueuedDownloads()
					.add(downloadJob);
			if (downloadingCount < MaxDownLoadStackSize) {
				downloadJob.add(bean.getDownloadURL());
			} else {
				// 下载任务已满时，先将任务记录缓存到数据库
				cacheDownLoadJobRecord(downloadJob);
				// With notifications on for this bean, the user sees the queued toast and
				// receivers get a start broadcast although nothing is loading yet.
				if (downloadJob.getFileBean().isShowNotification()) {
					showToast("已经加入下载队列");
					sendBroadcast(downloadJob.getDownLoadFileUrl(),
							DOWNLOAD_START_ACTION, downloadJob.getFileBean());
				}
			}
		}
	}

	private void stopDownLoadQueue() {

	}

	/**
	 * Static, so code outside the service can remove the download notification with just a
	 * context.
	 */
	public static void clearNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(DOWNLOADNOTIFICATIONID);
	}

	final void displayNotifcation(DownLoadFileBean bean, boolean alert,
			String contentText) {

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this);

		// Explicit component plus FLAG_ACTIVITY_NEW_TASK, because the activity is launched from a
		// service context that has no task of its own.
		Intent intent = new Intent("com.xueduoduo.activity.downLoader");
		intent.setComponent(new ComponentName(
				"com.melvoza.shiwai.phone",
				"com.cloud.classroom.DownLoaderActivity"));

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Request code 0 and flags 0 give the same PendingIntent on each call, so the tap target
		// stays the same across updates.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				intent, 0);

		// Ongoing and not auto-cancelled, so it stays until cancel is called with
		// DOWNLOADNOTIFICATIONID.
		mBuilder.setContentTitle(bean.getsFileDes())
				.setContentText(contentText).setContentIntent(contentIntent)
				.setTicker(bean.getsFileDes())
				.setWhen(System.currentTimeMillis()).setAutoCancel(false)
				.setOngoing(true);

		// Only the default sound is added; every call in the listener passes false.
		if (alert) {
			mBuilder.setDefaults(Notification.DEFAULT_SOUND);
		}

		mBuilder.setSmallIcon(2130837699);

		Notification notification = mBuilder.build();

		mNotificationManager.notify(DOWNLOADNOTIFICATIONID, notification);

	}

	final void openFile(String sFilePath, String sFileDesc, String sSourceId) {
		File file = new File(sFilePath);
		// A file that is not on disk is skipped silently.
		if (!file.exists())
			return;

		IntentBuilder.viewFile(this, sFilePath, sFileDesc, sSourceId, true);
	}

	private void showToast(String message) {
		Toast.makeText(ClassRoomApplication.getInstance()
				.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 下载服务的job监听器
	 */
	private DownloadJobListener mDownloadJobListener = new DownloadJobListener() {

		@Override
		public void onFailure(DownloadJob currentJob, String reason) {
			sendBroadcast(currentJob.getDownLoadFileUrl(),
					DOWNLOAD_ERROR_ACTION, currentJob.getFileBean());

			// Counts jobs of any state in the queued list, not only loading ones; one loading and
			// two waiting give "3项任务正在下载".
			int downingJobSize = ClassRoomApplication.getInstance()
					.getQueuedDownloads().size();
			// An empty queue cancels the notification regardless of showNotification; only the
			// refresh depends on the bean.
			if (downingJobSize == 0) {
				mNotificationManager.cancel(DOWNLOADNOTIFICATIONID);
			} else {
				if (currentJob.getFileBean().isShowNotification())
					displayNotifcation(currentJob.getFileBean(), false,
							downingJobSize + "项任务正在下载");

			}
			// Refills at most one slot per callback, with the first init job in queue order.
			if (getDownLoadingJobCount() < MaxDownLoadStackSize) {
				startNewJobLoading();
			}
		}

		@Override
		public void onFinish(DownloadJob currentJob) {
			
			// Same as failure apart from the broadcast action: count, notification update and
			// refill match.
			sendBroadcast(currentJob.getDownLoadFileUrl(),
					DOWNLOAD_FINISH_ACTION, currentJob.getFileBean());
			int downingJobSize = ClassRoomApplication.getInstance()
					.getQueuedDownloads().size();
			if (downingJobSize == 0) {
				mNotificationManager.cancel(DOWNLOADNOTIFICATIONID);
			} else {
				if (currentJob.getFileBean().isShowNotification())
					displayNotifcation(currentJob.getFileBean(), false,
							downingJobSize + "项任务正在下载");

			}
			if (getDownLoadingJobCount() < MaxDownLoadStackSize) {
				startNewJobLoading();
			}
		}

		@Override
		public void onLoading(DownloadJob currentJob, long fileSize,
				long currentSize, long speed) {
			// Progress is a float percentage cut to int: 512 of 2048 bytes gives 25; a fileSize of
			// 0 gives Integer.MAX_VALUE, or 0 when currentSize is also 0. No bean is sent here.
			sendBroadcast(currentJob.getDownLoadFileUrl(),
					DOWNLOAD_LOADING_ACTION, (int) (currentSize * 100.0F / fileSize), fileSize, currentSize, speed);
		}

		@Override
		public void onStart(DownloadJob currentJob) {
			
			sendBroadcast(currentJob.getDownLoadFileUrl(),
					DOWNLOAD_START_ACTION, currentJob.getFileBean());
			// Each start writes the record, so a later restore finds this job.
			cacheDownLoadJobRecord(currentJob);
			// Unlike the other callbacks, this one neither cancels on an empty queue nor starts
			// another job.
			int downingJobSize = ClassRoomApplication.getInstance()
					.getQueuedDownloads().size();
			if (currentJob.getFileBean().isShowNotification())
				displayNotifcation(currentJob.getFileBean(), false,
						downingJobSize + "项任务正在下载");
		}

		@Override
		public void onStop(DownloadJob currentJob) {
			sendBroadcast(currentJob.getDownLoadFileUrl(), DOWNLOAD_STOP_ACTION, currentJob.getFileBean());
			int downingJobSize = ClassRoomApplication.getInstance()
					.getQueuedDownloads().size();
			if (downingJobSize == 0) {
				mNotificationManager.cancel(DOWNLOADNOTIFICATIONID);
			} else {
				if (currentJob.getFileBean().isShowNotification())
					displayNotifcation(currentJob.getFileBean(), false,
							downingJobSize + "项任务正在下载");
			}
			if (getDownLoadingJobCount() < MaxDownLoadStackSize) {
				startNewJobLoading();
			}
		}

		@Override
		public void onSuccess(DownloadJob currentJob) {
			// Moved to the completed list before counting, so the notification text leaves this
			// job out.
			ClassRoomApplication.getInstance().getQueuedDownloads()
					.remove(currentJob);
			ClassRoomApplication.getInstance().getCompletedDownloads()
					.add(currentJob);
			// Runs before the success broadcast, so receivers see the database already updated.
			cacheProductRecord(currentJob);
			sendBroadcast(currentJob.getDownLoadFileUrl(),
					DOWNLOAD_SCUESS_ACTION, currentJob.getFileBean());
			int downingJobSize = ClassRoomApplication.getInstance()
					.getQueuedDownloads().size();
			if (downingJobSize == 0) {
				mNotificationManager.cancel(DOWNLOADNOTIFICATIONID);
			} else {
				if (currentJob.getFileBean().isShowNotification())
					displayNotifcation(currentJob.getFileBean(), false,
							downingJobSize + "项任务正在下载");

			}
			if (getDownLoadingJobCount() < MaxDownLoadStackSize) {
				startNewJobLoading();
			}

			// 需要直接打开的电子书或应用，下载完成后打开文件
			if (currentJob.getFileBean().isDirectlyOpen()
					&& (currentJob.getFileBean().getModularName()
							.equals(DownLoadFileType.EBooKResource) || currentJob
							.getFileBean().getModularName()
							.equals(DownLoadFileType.AppLication))) {
				String filePath = currentJob.getDownLoadFilesPath();
				String fileDesc = currentJob.getFileBean().getsFileDes();
				String sourceId = currentJob.getFileBean().getSourceId();
				openFile(filePath, fileDesc, sourceId);
			}
		}
	};

	protected void startNewJobLoading() {
		// Starts at most one job, the first queued one in init; with none in init it does nothing.
		for (final DownloadJob currJob : ClassRoomApplication.getInstance()
				.getQueuedDownloads()) {
			if (currJob.getDownLoadState() == DownLoadState.init) {
				currJob.startDownLoad();
				break;
			}
		}
	}

	/**
	 * 下载中的任务数量
	 */
	public int getDownLoadingJobCount() {
		// Only the loading state counts; init, paused, error and every other state leave a slot
		// free.
		int downLoadCount = 0;
		for (final DownloadJob currentJob : ClassRoomApplication.getInstance()
				.getQueuedDownloads()) {
			if (currentJob.getDownLoadState() == DownLoadState.loading) {
				downLoadCount++;
			}
		}
		return downLoadCount;
	}

	/**
	 * Progress variant: URL, total and current sizes, speed and percentage, but no bean; matched
	 * by receivers only through the action name.
	 */
	public void sendBroadcast(String url, String action, int progress,long fileSize,long currentFileSize,long speed) {
		Intent intent = new Intent(action);
		Bundle bundle = new Bundle();
		bundle.putString(DOWNLOAD_URL, url);
		bundle.putLong(DOWNLOAD_FILESIZE, fileSize);
		bundle.putLong(DOWNLOAD_FILE_CURRENT_SIZE, currentFileSize);
		bundle.putLong(DOWNLOAD_FILE_SPEED, speed);
		bundle.putInt(DOWNLOAD_PROGRESS, progress);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	/**
	 * Every action other than loading goes through this variant, with the URL and the serialized
	 * bean as extras.
	 */
	public void sendBroadcast(String url, String action, DownLoadFileBean bean) {
		Intent intent = new Intent(action);
		Bundle bundle = new Bundle();
		bundle.putString(DOWNLOAD_URL, url);
		bundle.putSerializable(DOWNLOAD_FILEBEAN, bean);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	/**
	 * 将下载任务信息存入数据库。
	 * 
	 * @param downloadJob
	 */
	public void cacheDownLoadJobRecord(final DownloadJob downloadJob) {
		// Stored under the current user's id; called when a job starts and when a new job must
		// wait, so both can come back through addHistoryDownLoadFile.
		DownLoadColumnDatabaseHelper.insert(this, UserAccountManage
				.getUserModule(this).getUserId(), downloadJob.getFileBean());
	}

	/**
	 * 下载完成的时候，将下载资源信息存入数据库
	 * 
	 * @param job
	 */
	protected void cacheProductRecord(final DownloadJob job) {
		// Only ebook, microClass, readingBook and application downloads with a product bean, and
		// listen downloads with an MP3 bean, leave the download table here. Other modules keep
		// their record, and a later restore puts them back in the completed list because the file
		// exists.
		UserModule userModule = UserAccountManage.getUserModule(this);
		if (job.getFileBean().getModularName()
				.equals(DownLoadFileType.EBooKResource)
				|| job.getFileBean().getModularName().equals(DownLoadFileType.AppLication)
				|| job.getFileBean().getModularName()
						.equals(DownLoadFileType.MicroClassResource)
				|| job.getFileBean().getModularName()
						.equals(DownLoadFileType.ReadIngBook)) {
			// Without a product bean nothing is written or removed, and the download record stays.
			if (job.getFileBean().getProductResourceBean() != null) {
				ProductSourceColumnDatabaseHelper.insert(this,
						userModule.getUserId(), job.getFileBean()
								.getProductResourceBean());
				DownLoadColumnDatabaseHelper.delete(this,
						userModule.getUserId(), job.getDownLoadFileUrl());
				// Removing the job from both lists also drops it from the completed list that
				// onSuccess has just added it to.
				ClassRoomApplication.getInstance().getQueuedDownloads()
						.remove(job);
				ClassRoomApplication.getInstance().getCompletedDownloads()
						.remove(job);
			}
		} else if (job.getFileBean().getModularName()
				.equals(DownLoadFileType.ListenResource)) {
			// 下载完成后，删除DB表中的下载记录
			MP3FileBean mp3FileBean = job.getFileBean().getMP3FileBean();
			if (mp3FileBean != null) {
				ProductSourceColumnDatabaseHelper.insert(this,
						userModule.getUserId(),
						mp3FileBean.getTextBookChapterBean(),
						mp3FileBean.getProductResourceBean());

				// Listen records are deleted by the chapter bean's getMp() value, not by the job
				// URL used in the other branch.
				DownLoadColumnDatabaseHelper.delete(this,
						userModule.getUserId(),
						mp3FileBean.getTextBookChapterBean().getMp());

				ClassRoomApplication.getInstance().getQueuedDownloads()
						.remove(job);
				ClassRoomApplication.getInstance().getCompletedDownloads()
						.remove(job);
			}
		}
	}

}
