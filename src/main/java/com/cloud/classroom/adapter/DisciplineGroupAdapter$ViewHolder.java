package com.cloud.classroom.adapter;

import android.widget.TextView;

/**
 * Holds the name text view of one discipline row.
 */
public class DisciplineGroupAdapter$ViewHolder
{
  public TextView text;
  final DisciplineGroupAdapter adapter;

  public DisciplineGroupAdapter$ViewHolder(DisciplineGroupAdapter adapter)
  {
    this.adapter = adapter;
  }
}
