package com.cloud.classroom.adapter;

import android.view.View;

import com.cloud.classroom.bean.ProductResourceBean;

/**
 * Callbacks for the collection grid, registered with setOnProductClickListener.
 */
public abstract interface ProductCollectionGridAdapter$OnProductCollectAdapterClickListener {
	public abstract void OnProductClick(View view, ProductResourceBean productContext);
	
	public abstract void OnProductUnCollectClick(ProductResourceBean productContext);
}
