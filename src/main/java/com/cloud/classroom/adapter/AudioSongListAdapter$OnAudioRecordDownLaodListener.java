package com.cloud.classroom.adapter;

import com.cloud.classroom.bean.TextBookChapterBean;

public interface AudioSongListAdapter$OnAudioRecordDownLaodListener
{
  /**
   * Receives the chapter bean a row's download action refers to.
   */
  void onAudioRecordDownLaod(TextBookChapterBean chapterBean);
}
