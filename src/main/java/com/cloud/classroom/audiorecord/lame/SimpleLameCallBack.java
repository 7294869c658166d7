package com.cloud.classroom.audiorecord.lame;

/**
 * SimpleLame 转换、合并音频时的回调
 */
public interface SimpleLameCallBack {
	/**
	 * 出错，result 为错误说明
	 */
	void onError(String result);

	/**
	 * 进度，0到100
	 */
	void onProgress(int progress);
}
