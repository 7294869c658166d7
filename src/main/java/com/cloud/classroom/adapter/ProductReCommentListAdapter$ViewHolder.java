package com.cloud.classroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Name, subtitle and icon views of one row, kept as the row's tag for reuse.
 */
public class ProductReCommentListAdapter$ViewHolder {
	public TextView productName;
	public TextView productType;
	public ImageView productIcon;
	final ProductReCommentListAdapter adapter;

	public ProductReCommentListAdapter$ViewHolder(ProductReCommentListAdapter adapter) {
		this.adapter = adapter;
	}
}
