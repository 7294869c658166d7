/*
 * Callback for a screen following uploads of local files: start, byte progress, success with the
 * web path, or failure.
 */
package com.cloud.classroom.upload;

/**
 * 页面接收上传结果：path 为本地文件路径，webPath 为上传后的网络地址。
 */
public interface UpLoadFileListener {
	void onUpLoadStart(String path);

	void onUpLoadLoading(String path, long total, long current);

	void onUpLoadSuccess(String path, String webPath);

	void onUpLoadFailure(String path);
}
