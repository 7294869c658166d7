package com.cloud.classroom.adapter;

import com.cloud.classroom.bean.ProductResourceBean;

/**
 * Row callbacks: one for a tapped product row, one for a tapped title "more" label. Both receive
 * that row's bean.
 */
public  interface ProductQualityListAdapter$OnTextBookExpandQualityClickListener {
	public void OnTextBookExpandQualityClick(ProductResourceBean product);

	public void OnTextBookExpandQualityMoreClick(ProductResourceBean product);
}
