package com.cloud.classroom.product.fragment;

/**
 * 视频播放页面，全屏切换，播放完成回调监听
 * 
 */
public interface PlayMicroVideoFragment$OnPlayMicroVideoListener {
	/**
	 * Called after the fragment has toggled its fullScreen flag and icon.
	 */
	void onFullScreen();

	void onPlayFinish();

}
