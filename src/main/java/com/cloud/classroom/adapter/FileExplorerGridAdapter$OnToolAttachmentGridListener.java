package com.cloud.classroom.adapter;

import com.cloud.classroom.bean.AttachBean;

/**
 * 回调事件
 * 
 */
public interface FileExplorerGridAdapter$OnToolAttachmentGridListener {
    /**
     * 音频点击事件
     */
    public void onAudio(AttachBean bean);

    /**
     * 音频点击文件描述事件
     */
    public void onAudioDes(AttachBean bean);

    /**
     * 照片点击事件
     */
    public void onPhoto(AttachBean bean);

    /**
     * 影视点击事件
     */
    public void onVideo(AttachBean bean);
}
