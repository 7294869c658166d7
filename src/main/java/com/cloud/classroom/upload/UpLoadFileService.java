/*
 * Runs uploads requested by ACTION_ADD_TO_UPLOAD intents carrying a serialized UpLoadFileBean,
 * with one UpLoadFileJob per file path. Pending and finished jobs sit in two lists owned by
 * ClassRoomApplication, so they outlive this service instance. A path already in either list
 * reuses its job instead of creating a new one. One listener turns job callbacks into start,
 * loading, finish and error broadcasts that carry the file path, and the service stops itself when
 * a success or failure leaves the queue empty.
 */
package com.cloud.classroom.upload;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.upload.UpLoadFileBean.UpLoadFileState;
import com.cloud.classroom.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 上传文件的服务类
 */
public class UpLoadFileService extends Service {

	private static final String log = UpLoadFileService.class.getSimpleName();
	// 上传文件成功，失败，上传加载动作
	public static final String UPLOAD_ERROR_ACTION = "upload_error_action";
	public static final String UPLOAD_FINISH_ACTION = "upload_finish_action";
	public static final String UPLOAD_LOADING_ACTION = "upload_loading_action";
	public static final String UPLOAD_START_ACTION = "upload_start_action";

	// 当前上传响应结果
	public static final String UpLoadCode = "upload_code";

	// 上传文件的网络URL
	public static final String UpLoadFileWebUrl = "upload_file_webUrl";
	// 上传文件的路径
	public static final String UpLoadFilePath = "upload_file_path";

	
	public static final String UPLOAD_PROGRESS="upload_progress";//上传进度
	public static final String UPLOAD_FILE_SIZE="upload_file_size";//上传文件大小
	public static final String UPLOAD_FILE_CURRENT_SIZE="upload_current_file_size";//当前上传的大小
	
	public static final String ACTION_ADD_TO_UPLOAD = "add_to_upload";

	public static final String EXTRA_UPLOADLIST_DATA = "upload_data";

	// 上传文件的通知Id
	public static final int UPLOAD_NOTIFY_ID = 6612668;

	/**
	 * Shared by every job this service creates, so receivers tell uploads apart only by the file
	 * path in each broadcast.
	 */
	private UploadJobListener mUpJobListener = new UploadJobListener() {
		@Override
		public void onFailure(UpLoadFileJob upLoadFileJob, String paramString) {
			// The failed job is left in the queue, so resubmitting the same path finds it and
			// retries it.
			sendErrorBroadcast(upLoadFileJob);
			if (getQueuedUploads().size() == 0) {
				stopSelf();
			}
		}

		@Override
		public void onLoading(UpLoadFileJob upLoadFileJob, long total,
				long current) {
			int progress = 0;
			if(total>0){
				// Uses float arithmetic and truncates: 1 of 3 bytes gives 33. A total of 0 or less
				// leaves progress at 0.
				progress = (int) ((current* 100.0f )/ total);	
			}
			sendLoadingBroadcast(upLoadFileJob, progress, total, current);

		}

		@Override
		public void onStart(UpLoadFileJob upLoadFileJob) {
			sendStartBroadcast(upLoadFileJob);
		}

		@Override
		public void onSuccess(UpLoadFileJob upLoadFileJob, String code, String webUrls) {
			// Only code "0" counts as completed. Any other code, including the job's "-1", leaves
			// the job queued, but the finish broadcast is still sent.
			if(code!=null&&code.equals("0")){
				getQueuedUploads().remove(upLoadFileJob);
				getCompletedUpLoadFileJobloads().add(upLoadFileJob);
			}
			sendFinishBroadcast(upLoadFileJob, code, webUrls);
			if (getQueuedUploads().size() == 0) {
				stopSelf();
			}
		}
	};

	/**
	 * 上传文件添加到队列
	 * @param fileBean
	 * @param startId
	 */
	private void addToDownloadQueue(UpLoadFileBean fileBean, int startId) {
		// Matches on file path only, so a new bean for a known path is dropped and the stored job,
		// with its own bean and URL, is reused.
		UpLoadFileJob mUpLoadFileJob=checkcompletehandlers(fileBean.getFilePath());
		if(mUpLoadFileJob!=null){
			UpLoadFileBean mUpLoadfileBean=mUpLoadFileJob.getFileBean();
			// An uploading job only gets a toast. Jobs in the start or wait state match no branch,
			// so the request does nothing.
			if(mUpLoadfileBean.getnState()==UpLoadFileState.uploading){
				showToast("\u6587\u4ef6\u6b63\u5728\u4e0a\u4f20\u8bf7\u7a0d\u540e...");
			}else if(mUpLoadfileBean.getnState()==UpLoadFileState.error){
				// The contains check keeps a failed job that is still queued from being added
				// twice.
				if(!getQueuedUploads().contains(mUpLoadFileJob)){
					getQueuedUploads().add(mUpLoadFileJob);
				}
				// Retries through the existing job, which keeps the listener it was given when
				// first created.
				mUpLoadFileJob.postSingleFile();
			}else if(mUpLoadfileBean.getnState()==UpLoadFileState.scuess){
				//已上传成功的同一文件将再次上传
				getCompletedUpLoadFileJobloads().remove(mUpLoadFileJob);
				if(!getQueuedUploads().contains(mUpLoadFileJob)){
					getQueuedUploads().add(mUpLoadFileJob);
				}
				mUpLoadFileJob.postSingleFile();
			}
		}else{
			UpLoadFileJob upLoadFileJob = new UpLoadFileJob(fileBean);
			// The listener must be set before postSingleFile, or the callbacks fired by this call
			// are lost.
			upLoadFileJob.setListener(mUpJobListener);
			getQueuedUploads().add(upLoadFileJob);
			upLoadFileJob.postSingleFile();
		}

	}
	private void showToast(String msg){
		// Uses the application context because the toast is shown from a service.
		Toast.makeText(ClassRoomApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
	//查找同一文件路径的上传任务：先查上传队列，再查已完成的上传
	private UpLoadFileJob checkcompletehandlers(String path) {
		// The queue is searched first, so a path found in both lists resolves to the queued job.
		Iterator<UpLoadFileJob> iter = this.getQueuedUploads().iterator();
		while (iter.hasNext()) {
			UpLoadFileJob tmp = iter.next();
			if (tmp.getFileBean().getFilePath().equals(path)) {
				return tmp ;
			}
		}
		// 检查已经完成的上传
		Iterator<UpLoadFileJob> iter1 = this.getCompletedUpLoadFileJobloads().iterator();
		UpLoadFileJob tmp2 = null;
		while (iter1.hasNext()) {
			tmp2 = iter1.next();
			if (tmp2.getFileBean().getFilePath().equals(path)) {
				return tmp2; // already have handler
			}
		}
		return null ;
	}

	
	/**
	 * 获取已完成的上传任务
	 * @return
	 */
	public ArrayList<UpLoadFileJob> getCompletedUpLoadFileJobloads(){
		// Both lists belong to the application singleton; the service reads and changes them in
		// place and keeps no copy.
		return ClassRoomApplication.getInstance().getCompletedUpLoadFileJobloads();
	}
	public ArrayList<UpLoadFileJob> getQueuedUploads() {
		return ClassRoomApplication.getInstance().getQueuedUploads();
	}

	@Override
	public IBinder onBind(Intent paramIntent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.v(log + "---onDestroy");

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system can restart the service with a null intent; it queues nothing and returns the
		// superclass result.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		} else {
			String action = intent.getAction();
			LogUtil.v(log + "---" + action);
			// Only ACTION_ADD_TO_UPLOAD is handled; any other action is logged and ignored.
			if (action.equals(ACTION_ADD_TO_UPLOAD)) {
				UpLoadFileBean upLoadFileBean = (UpLoadFileBean) intent
						.getSerializableExtra(EXTRA_UPLOADLIST_DATA);
				addToDownloadQueue(upLoadFileBean, startId);
			}

		}
		return super.onStartCommand(intent, flags, startId);
	}



	/**
	 * Always sends code "-1" and the path, not the failure message, which stays on the job's
	 * errorStr.
	 */
	public void sendErrorBroadcast(UpLoadFileJob upLoadFileJob) {
		Intent i = new Intent(UPLOAD_ERROR_ACTION);
		Bundle b = new Bundle();
		b.putString(UpLoadCode, "-1");
		b.putString(UpLoadFilePath, upLoadFileJob.getFileBean()
				.getFilePath());
		i.putExtras(b);
		sendBroadcast(i);
	}

	/**
	 * The URL is "" whenever the job rejected the reply, and code is then "-1".
	 */
	public void sendFinishBroadcast(UpLoadFileJob upLoadFileJob, String code, String webUrls) {
		Intent i = new Intent(UPLOAD_FINISH_ACTION);
		Bundle b = new Bundle();
		b.putString(UpLoadCode, code);
		b.putString(UpLoadFileWebUrl, webUrls);
		b.putString(UpLoadFilePath, upLoadFileJob.getFileBean()
				.getFilePath());
		i.putExtras(b);
		sendBroadcast(i);

	}

	/**
	 * progress is 0 to 100, while total and current are byte counts from the upload callback.
	 */
	public void sendLoadingBroadcast(UpLoadFileJob upLoadFileJob, int progress, long total, long current) {
		Intent i = new Intent(UPLOAD_LOADING_ACTION);
		Bundle b = new Bundle();
		
		b.putInt(UPLOAD_PROGRESS, progress);
		b.putLong(UPLOAD_FILE_SIZE, total);
		b.putLong(UPLOAD_FILE_CURRENT_SIZE, current);
		b.putString(UpLoadFilePath, upLoadFileJob.getFileBean()
				.getFilePath());
		i.putExtras(b);
		sendBroadcast(i);
	}

	/**
	 * Carries only the file path, which receivers use to match this upload.
	 */
	public void sendStartBroadcast(UpLoadFileJob upLoadFileJob) {

		Intent i = new Intent(UPLOAD_START_ACTION);
		Bundle b = new Bundle();
		b.putString(UpLoadFilePath, upLoadFileJob.getFileBean()
				.getFilePath());
		i.putExtras(b);
		sendBroadcast(i);
	}
}
