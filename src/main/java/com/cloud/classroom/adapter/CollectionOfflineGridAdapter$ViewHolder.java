package com.cloud.classroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one grid cell's views, found once when the cell layout is inflated and reused through the
 * tag.
 */
public class CollectionOfflineGridAdapter$ViewHolder
{
  public TextView downloadFileState;
  public ImageView productImage;
  public TextView productName;
  public ImageView textbookDelete;
  final CollectionOfflineGridAdapter adapter;

  public CollectionOfflineGridAdapter$ViewHolder(CollectionOfflineGridAdapter adapter)
  {
    this.adapter = adapter;
  }
}
