package com.cloud.classroom.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds one row's views, looked up once when the row layout is inflated and then reused through
 * the view tag.
 */
public class AudioSongListAdapter$ViewHolder
{
  public ProgressBar mProgressBar;
  public ImageView mSongDownload;
  public TextView mSongName;
  public ImageView mSongPlayingImage;
  final AudioSongListAdapter adapter;

  public AudioSongListAdapter$ViewHolder(AudioSongListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
