/*
 * Callbacks for each stage of a download, keyed by URL, with sizes and speed while loading and a
 * failure reason.
 */
package com.cloud.classroom.download;

public interface DownLoadFileListener {
	void onDownLoadStart(String fileUrl);
	void onDownLoadLoading(String fileUrl, long fileSize, long downLoadSize, long speed);
	void onDownLoadFinish(String fileUrl);
	void onDownLoadSuccess(String fileUrl);
	void onDownLoadFailure(String fileUrl, String reason);
	void onDownLoadStop(String fileUrl);
}
