/*
 * Declares the app's upload entry: queue an upload file bean, list all, completed or queued jobs,
 * and get the bean behind a job.
 */
package com.cloud.classroom.upload;

import java.util.ArrayList;

/**
 * 应用的上传入口：加入上传队列，读取队列中与已完成的上传任务（沿用下载的方法名）。
 */
public interface UpLoadFileJobListener {
	void addToDownloadQueue(UpLoadFileBean fileBean);

	ArrayList<UpLoadFileJob> getAllDownloads();

	ArrayList<UpLoadFileJob> getCompletedDownloads();

	UpLoadFileBean getDownFileBean(UpLoadFileJob upLoadFileJob);

	ArrayList<UpLoadFileJob> getQueuedDownloads();
}
