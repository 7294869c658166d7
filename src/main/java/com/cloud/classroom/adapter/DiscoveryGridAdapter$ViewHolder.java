package com.cloud.classroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one grid cell's image and name views, reused through the view tag.
 */
public class DiscoveryGridAdapter$ViewHolder
{
  public ImageView productImage;
  public TextView productName;
  final DiscoveryGridAdapter adapter;

  public DiscoveryGridAdapter$ViewHolder(DiscoveryGridAdapter adapter)
  {
    this.adapter = adapter;
  }
}
