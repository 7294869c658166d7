package com.cloud.classroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a collection cell's child views and is kept as the cell's tag for reuse when the cell is
 * recycled.
 */
public class ProductCollectionGridAdapter$ViewHolder {
	
	public ImageView textbookImage;
	public ImageView textbookDelete;
	public TextView productName;
	public TextView productType;
	
	@SuppressWarnings("unused")
	final ProductCollectionGridAdapter adapter;
	public ProductCollectionGridAdapter$ViewHolder(ProductCollectionGridAdapter adapter) {
		this.adapter = adapter;
	}
}
