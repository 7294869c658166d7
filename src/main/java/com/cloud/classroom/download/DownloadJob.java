/*
 * Tracks one file download for a DownLoadFileBean and reports it to registered listeners. add
 * first checks the SD card and whether the target file is already cached, reporting failure or
 * success at once. Otherwise it starts an AsyncHttpClient download whose anonymous
 * FileHttpResponseHandler callbacks update the sizes, speed, progress and the state code kept in
 * the bean, then forward each event to every listener in registration order. stopDownLoad and
 * startDownLoad toggle the handler's interrupt flag, and startDownLoad runs add again.
 */
package com.cloud.classroom.download;

import android.text.TextUtils;
import android.widget.Toast;

import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import java.util.ArrayList;

public class DownloadJob{
	/*
	 * 日志标签
	 */
	private static final String log = "logi";
	/*
	 * 下载文件的大小
	 */
	long mTotalSize;
	/*
	 * 已下载文件的大小
	 */
	long mDownloadedSize;
	/*
	 * 下载速度
	 */
	long mDownSpeed; 
	/*
	 * 下载进度
	 */
	private int mProgress;
	/*
	 * 错误信息
	 */
	private String errorStr;
	/*
	 * 下载线程处理类
	 */
	private AsyncHttpClient mAsyncHttpClient;
	/*
	 * 文件处理类
	 */
	private FileHttpResponseHandler fHandler;
	/*
	 *  下载文件Bean
	 */
	DownLoadFileBean mFileBean;
	/*
	 * 下载回调监听
	 */
	ArrayList<DownloadJobListener> mDownloadJobListeners = new ArrayList<DownloadJobListener>();

	public DownloadJob(DownLoadFileBean _fileBean) {
		mFileBean = _fileBean;
		mProgress = 0;
	}
	
	/**
	 * Uses the application context, so no Activity is needed; nothing is shown unless the bean's
	 * isShowNotification flag is set.
	 */
	final void showToast(String hint){
		if (mFileBean.isShowNotification()) {
			Toast.makeText(ClassRoomApplication.getInstance().getApplicationContext(), hint, Toast.LENGTH_SHORT).show();
		}
	}

	public void add(String url) {
		
		// 判断SD卡操作
		String SDCardError = CommonUtils.getSDCardState();
		// getSDCardState returns "0" when the card is usable. Any other string is stored as the
		// error text and passed to onFailure, and the method returns without downloading.
		if(!"0".equals(SDCardError)){
			setDownLoadStste(6);
			setErrorStr(SDCardError);
			mDownSpeed = 0;
			for (int i = 0; i < mDownloadJobListeners.size(); i++) {
				mDownloadJobListeners.get(i).onFailure(this, SDCardError);
			}
			return;
		}
		
		// 检测文件是否已经存在
		String path = CommonUtils.getLocalCacheFilePath(mFileBean.getDownloadURL(), mFileBean.getRelativePath(),  mFileBean.getModularName());
		if(CommonUtils.isFileExist(path)){
			showToast(mFileBean.getsFileDes()+"下载成功");
			// 4: 下载完成
			setDownLoadStste(4);
			// On a job that has never reported progress both sizes are 0, so this branch sets
			// progress to 100 for a file that was found already on disk.
			if (mTotalSize == mDownloadedSize) {
				setProgress(100);
				mDownSpeed = 0;
				setDownLoadStste(4);
			}
			for (int i = 0; i < mDownloadJobListeners.size(); i++) {
				mDownloadJobListeners.get(i).onSuccess(this);
			}
			return;
		}
		
		// 开始下载
		mAsyncHttpClient = new AsyncHttpClient();
		// Each callback below writes the bean state through setDownLoadStste before notifying
		// listeners, so listeners already see the new state.
		fHandler = new FileHttpResponseHandler(mFileBean.getsFileFolder(), mFileBean.getsFileName()) {
			@Override
			public void onStart() {
				super.onStart();
				LogUtil.v(log,"DownloadJob onStart");
				showToast("开始下载"+mFileBean.getsFileDes());
				// 1: 开始下载
				setDownLoadStste(1);
				setProgress(0);
				for (int i = 0; i < mDownloadJobListeners.size(); i++) {
					mDownloadJobListeners.get(i).onStart(DownloadJob.this);
				}
			};

			@Override
			public void onFinish() {
				super.onFinish();
				LogUtil.v(log,"DownloadJob onFinish");
				LogUtil.v(log,"DownloadJob onFinish"+mDownloadedSize);
				// A finish with fewer bytes than the reported total, for example 300 of 1000,
				// counts as a pause. The check for 6 keeps an error state set by onFailure from
				// being replaced by 3.
				if(mTotalSize>mDownloadedSize){
					showToast(mFileBean.getsFileDes()+"暂停下载");
					mDownSpeed = 0;
					// 6: 下载出错, 3: 暂停下载
					if(mFileBean.getDownLoadState()!=6){
						setDownLoadStste(3);
					}
				}
				for (int i = 0; i < mDownloadJobListeners.size(); i++) {
					mDownloadJobListeners.get(i).onFinish(DownloadJob.this);
				}
			}

			@Override
			public void onSuccess(byte[] arg0) {
				super.onSuccess(arg0);
				LogUtil.v(log,"DownloadJob onSuccess");
				showToast(mFileBean.getsFileDes()+"下载成功");
				setDownLoadStste(4);
				if(mTotalSize==mDownloadedSize){
					setProgress(100);
					setDownloadedSize(mTotalSize);
					mDownSpeed = 0;
					setDownLoadStste(4);
				}
				for (int i = 0; i < mDownloadJobListeners.size(); i++) {
					mDownloadJobListeners.get(i).onSuccess(DownloadJob.this);
				}
			}

			@Override
			public void onFailure(Throwable e, String errorMsg) {
				super.onFailure(e);
				LogUtil.v(log,"DownloadJob onFailure");
				if (!TextUtils.isEmpty(errorMsg)) {
					showToast(mFileBean.getsFileDes()+"下载失败,"+errorMsg);
				}else{
					showToast(mFileBean.getsFileDes()+"下载失败");
				}
				
				setDownLoadStste(6);
				setErrorStr(errorMsg);
				mDownSpeed = 0;
				for (int i = 0; i < mDownloadJobListeners.size(); i++) {
					mDownloadJobListeners.get(i).onFailure(DownloadJob.this, errorMsg);
				}

			}

			@Override
			public void onProgress(long totalSize, long downloadedSize, long speed) {
				super.onProgress(totalSize, downloadedSize, speed);
				LogUtil.v(log,"DownloadJob onProgress"+totalSize+"---"+downloadedSize);
				// 2: 下载中
				setDownLoadStste(2);
				setDownloadedSize(downloadedSize);
				setTotalSize(totalSize);
				setDownSpeed(speed);
				for (int i = 0; i < mDownloadJobListeners.size(); i++) {
					mDownloadJobListeners.get(i).onLoading(DownloadJob.this, totalSize, downloadedSize, speed);
				}
			}
		};
		mAsyncHttpClient.download(mFileBean.getDownloadURL().trim(), fHandler);
	}

	/**
	 * Two jobs are equal when their bean download URLs are equal, so ArrayList lookups such as
	 * contains and remove match jobs by URL. o must be a non-null DownloadJob, or the cast or call
	 * throws.
	 */
	@Override
	public boolean equals(Object o) {
		return ((DownloadJob) o).getDownLoadFileUrl().equals(this.getDownLoadFileUrl());
	}

	// 获得下载文件当前状态
	public int getDownLoadState() {
		return mFileBean.getDownLoadState();
	}

	public void setDownLoadStste(int downloadState) {
		mFileBean.setDownLoadState(downloadState);
	}

	// 获取下载文件名
	public String getDownLoadFilesName() {
		return mFileBean.getsFileName();
	}

	// 获取下载文件网络路径
	public String getDownLoadFileUrl() {
		return mFileBean.getDownloadURL();
	}

	// 获取下载文件存放路径
	public String getDownLoadFilesPath() {
		return mFileBean.getDownLoadFilePath();
	}

	// 下载文件总大小
	public String getTotalSize() {
		return CommonUtils.convertStorage(mTotalSize);
	}

	// 设置下载文件总大小
	public void setTotalSize(long totalSize) {
		mTotalSize = totalSize;
	}

	// 获取已下载文件大小
	public String getDownloadedSize() {
		return CommonUtils.convertStorage(mDownloadedSize);
	}

	// 设置已下载文件大小
	public void setDownloadedSize(long downloadedSize) {
		mDownloadedSize = downloadedSize;
		if(mTotalSize==0){
			mProgress = 0;
		}else{
			// Uses whatever mTotalSize holds at this moment, with long arithmetic and a truncating
			// division. For example, 512 of 2048 bytes gives 100*512/2048 = 25.
			mProgress = (int) (100 * mDownloadedSize / mTotalSize);
		}
	}

	// 获取下载进度
	public int getProgress() {
		return mProgress;
	}

	// 设置下载进度
	public void setProgress(int progress) {
		mProgress = progress;
	}

	// 获取下载速度
	public String getDownSpeed() {
		// Above 1024 the value is divided by 1024 and truncated: 2048 gives "2M/S", 1500 gives
		// "1M/S", and 1024 stays "1024K/S".
		if (mDownSpeed>1024) {
			return mDownSpeed/1024+"M/S";
		}
		return mDownSpeed+"K/S";
	}

	// 设置下载速度
	public void setDownSpeed(long downSpeed) {
		this.mDownSpeed = downSpeed;
	}

	// 开始下载
	public void startDownLoad() {
		// This clears the flag on the current handler. add then replaces fHandler with a new one,
		// unless the SD card check fails or the file already exists.
		if (fHandler != null) {
			fHandler.setInterrupt(false);
		}
		add(mFileBean.getDownloadURL());
	}

	// 暂停下载
	public void stopDownLoad() {
		// Before the first add there is no handler, so this does nothing.
		if (fHandler != null) {
			fHandler.setInterrupt(true);
		}
	}

	@Override
	public String toString() {
		return mFileBean.getDownloadURL();
	}

	/**
	 * The same listener added twice is notified twice; each unregister call removes one
	 * occurrence.
	 */
	public void registerDownloadJobListener(DownloadJobListener downloadJobListener) {
		mDownloadJobListeners.add(downloadJobListener);
	}

	public void unregisterDownloadJobListener(DownloadJobListener downloadJobListener) {
		mDownloadJobListeners.remove(downloadJobListener);
	}

	public String getErrorStr() {
		return errorStr;
	}

	public void setErrorStr(String errorStr) {
		this.errorStr = errorStr;
	}

	/**
	 * 获取下载对应的bean
	 * @return
	 */
	public DownLoadFileBean getFileBean() {
		return mFileBean;
	}
}
