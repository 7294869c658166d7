package com.cloud.classroom.friendscircle.fragments;

import android.view.View;

/**
 * 文本内容复制到剪切板
 * 
 */
public interface FriendsCircleBaseListener$CopyTextToClipboardListener {

    /**
     * Receives the text to copy and the view it came from.
     */
    void OnTextToClipboard(View v, String text);
    
}
