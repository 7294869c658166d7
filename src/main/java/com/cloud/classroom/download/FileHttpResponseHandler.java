/*
 * Carries one file download's callbacks from the download thread to the main thread. Each
 * package-private send method posts a Runnable to a Handler on the main looper, so the overridable
 * on methods run on the UI thread in the order the sends were made. Success arrives as an empty
 * byte array and is forwarded to onSuccess with the saved file's absolute path. The two-argument
 * failure forwards to the one-argument form.
 */
package com.cloud.classroom.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * 文件下载的回调：AsyncHttpClient 把响应体写入 目录/文件名，并在主线程上依次回调
 * onStart、onProgress（可多次）、onSuccess 或 onFailure，最后 onFinish。
 * setInterrupt(true) 让正在进行的下载停下，这时只回调 onFinish（调用方据此当作暂停）。
 */
public class FileHttpResponseHandler {

	/** 回调都投递到主线程，调用方在回调里直接操作界面、弹 Toast */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** 下载完成后的文件 */
	private final File mFile;

	/**
	 * Volatile so a value set on the main thread is visible to whatever thread calls
	 * isInterrupt().
	 */
	private volatile boolean mInterrupt = false;

	public FileHttpResponseHandler(String filePath, String fileName) {
		mFile = new File(filePath, fileName);
	}

	/** 暂停（true）或清除暂停标记（false） */
	public void setInterrupt(boolean interrupt) {
		mInterrupt = interrupt;
	}

	boolean isInterrupt() {
		return mInterrupt;
	}

	File getFile() {
		return mFile;
	}

	/** 下载中写入的临时文件，完成后改名为目标文件，半截文件不会被当成已下载 */
	File getTempFile() {
		// Built fresh on each call by appending a suffix, e.g. /sdcard/dl/a.pdf gives
		// /sdcard/dl/a.pdf.download.
		return new File(mFile.getPath() + ".download");
	}

	/** 开始请求 */
	public void onStart() {
	}

	/**
	 * 下载进度
	 * @param totalSize 文件总大小（字节；服务器没给长度时为已下载的大小）
	 * @param currentSize 已下载大小（字节）
	 * @param speed 平均速度（K/S）
	 */
	public void onProgress(long totalSize, long currentSize, long speed) {
	}

	/**
	 * 下载成功；响应体已写入文件，binaryData 为空数组。默认转给 onSuccess(文件路径)。
	 */
	public void onSuccess(byte[] binaryData) {
		onSuccess(mFile.getAbsolutePath());
	}

	/** 下载成功，file 为保存的文件路径 */
	public void onSuccess(String file) {
	}

	/** 下载失败，content 为失败说明。默认转给 onFailure(error)。 */
	public void onFailure(Throwable error, String content) {
		onFailure(error);
	}

	public void onFailure(Throwable error) {
	}

	/** 成功、失败或暂停之后最后回调 */
	public void onFinish() {
	}

	// 以下由 AsyncHttpClient 在下载线程上调用

	void sendStartMessage() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				onStart();
			}
		});
	}

	void sendProgressMessage(final long totalSize, final long currentSize, final long speed) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				onProgress(totalSize, currentSize, speed);
			}
		});
	}

	void sendSuccessMessage() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// The empty array goes through onSuccess(byte[]), which by default reports the
				// absolute path of mFile rather than any bytes.
				onSuccess(new byte[0]);
			}
		});
	}

	void sendFailureMessage(final Throwable error, final String content) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				onFailure(error, content);
			}
		});
	}

	void sendFinishMessage() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				onFinish();
			}
		});
	}
}
