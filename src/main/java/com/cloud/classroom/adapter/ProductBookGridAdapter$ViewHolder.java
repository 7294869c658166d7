package com.cloud.classroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a grid cell's child views and is stored as the cell's tag, so recycled cells skip
 * findViewById.
 */
public class ProductBookGridAdapter$ViewHolder {
	
	//教材图标
	public ImageView productImage;
	public TextView productName;
	public TextView productType;
	public TextView productPrice;

	@SuppressWarnings("unused")
	final ProductBookGridAdapter adapter;

	public ProductBookGridAdapter$ViewHolder(ProductBookGridAdapter adapter) { this.adapter = adapter; }
}
