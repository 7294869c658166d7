package com.cloud.classroom.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Caches a micro-video row's child views and is stored as the row's tag, so recycled rows skip
 * view lookups.
 */
public class ProductMicroVideoListAdapter$CousreViewHolder {
	public ImageView playSong;
	public TextView productNameText;
	public ImageView productAttchList;
	public ImageView videoDownload;
	public ProgressBar progressBar;
	final ProductMicroVideoListAdapter adapter;
	public ProductMicroVideoListAdapter$CousreViewHolder(ProductMicroVideoListAdapter adapter) {	this.adapter = adapter;}
}
