package com.cloud.classroom.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a drama row's views. It is stored as the row's tag and reused when the row is recycled.
 */
public class ProductDramaListAdapter$ViewHolder {
	public TextView productDramaText;
	public Button productDramaOpen;
	public ImageView productDramaCollection;
	final ProductDramaListAdapter adapter;
	public ProductDramaListAdapter$ViewHolder(ProductDramaListAdapter adapter){
		this.adapter = adapter;
	}
}
