package com.cloud.classroom.adapter;

import com.cloud.classroom.bean.ProductResourceBean;

/**
 * 点击打开app
 * 
 */
public abstract interface ProductDramaListAdapter$OnProductDramaListItemClickListener {
	/**
	 * Registered with setOnProductDramaListClick and fetched through
	 * getOnProductDramaListItemClickListener.
	 */
	public abstract void collectionProduct(ProductResourceBean productBean);
	public abstract void openProductResourceBean(ProductResourceBean productBean);
	public abstract void openApp(String packname, String appName, ProductResourceBean productBean);
}
