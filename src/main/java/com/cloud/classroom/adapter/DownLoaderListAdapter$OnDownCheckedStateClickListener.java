package com.cloud.classroom.adapter;

/**
 * 下载项多选状态变化回调
 */
public interface DownLoaderListAdapter$OnDownCheckedStateClickListener {
    /**
     * The adapter calls this after select-all and clear-all, before the list redraws.
     */
    public void OnDownCheckedStateClick();
}
