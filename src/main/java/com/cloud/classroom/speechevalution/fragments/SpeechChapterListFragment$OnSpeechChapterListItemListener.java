package com.cloud.classroom.speechevalution.fragments;

import com.cloud.classroom.bean.BookChapterBean;

/**
 * The host activity implements this. It is called on every row tap, including repeat taps.
 */
public interface SpeechChapterListFragment$OnSpeechChapterListItemListener {//fargment监听父类的  接口回调

	public void onSpeechChapterListItemClick(BookChapterBean bookChapterBean);
}
