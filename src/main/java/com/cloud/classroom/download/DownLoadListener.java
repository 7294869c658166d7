/*
 * Declares the download entry point: queue a file bean, list all, queued or completed jobs, and
 * map a job back to its bean.
 */
package com.cloud.classroom.download;

import java.util.ArrayList;

/**
 * 应用的下载入口：加入下载队列，读取队列中与已完成的下载任务。
 */
public interface DownLoadListener {
	void addToDownloadQueue(DownLoadFileBean fileBean);

	ArrayList<DownloadJob> getAllDownloads();

	ArrayList<DownloadJob> getCompletedDownloads();

	DownLoadFileBean getDownFileBean(DownloadJob job);

	ArrayList<DownloadJob> getQueuedDownloads();
}
