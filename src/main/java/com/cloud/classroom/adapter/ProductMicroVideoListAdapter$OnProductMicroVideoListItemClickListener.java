package com.cloud.classroom.adapter;

import android.widget.ImageView;

import com.cloud.classroom.bean.ProductResourceBean;

/**
 * Callbacks registered with setOnProductMicroVideoListItemClick and fetched through
 * getOnItemClickListener.
 */
public abstract interface ProductMicroVideoListAdapter$OnProductMicroVideoListItemClickListener {
	public abstract void onProductMicroVideoDownLaod(ProductResourceBean productBean);
	public abstract void onProductMicroVideoAttachList(ImageView productAttachList,
			ProductResourceBean productBean);
}
