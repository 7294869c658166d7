/*
 * Callback for one upload job's lifecycle: start, byte progress, success with a code and web URLs,
 * or failure with a string.
 */
package com.cloud.classroom.upload;

/**
 * 单个上传任务的进度回调。
 */
public interface UploadJobListener {
	void onStart(UpLoadFileJob upLoadFileJob);

	void onLoading(UpLoadFileJob upLoadFileJob, long total, long current);

	void onSuccess(UpLoadFileJob upLoadFileJob, String code, String webUrls);

	void onFailure(UpLoadFileJob upLoadFileJob, String paramString);
}
