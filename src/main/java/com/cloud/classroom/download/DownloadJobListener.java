/*
 * Declares per-job callbacks for start, progress (total, current, speed), finish, success, failure
 * with a message, and stop.
 */
package com.cloud.classroom.download;

/**
 * 单个下载任务的进度回调。
 */
public interface DownloadJobListener {
	void onStart(DownloadJob job);

	void onLoading(DownloadJob job, long count, long current, long speed);

	void onFinish(DownloadJob job);

	void onSuccess(DownloadJob job);

	void onFailure(DownloadJob job, String strMsg);

	void onStop(DownloadJob job);
}
