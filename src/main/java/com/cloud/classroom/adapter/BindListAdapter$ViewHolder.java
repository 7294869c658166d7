package com.cloud.classroom.adapter;

import android.widget.TextView;

/**
 * Holds the three text views of one bound-account row.
 */
public class BindListAdapter$ViewHolder
{
  public TextView text1;
  public TextView text2;
  public TextView text3;
  final BindListAdapter adapter;

  public BindListAdapter$ViewHolder(BindListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
