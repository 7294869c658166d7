package com.cloud.classroom.product.fragment;

import android.widget.ImageView;

import com.cloud.classroom.bean.ProductResourceBean;

/**
 * 微视频列表数据点击事件
 * 
 */
public interface MicroVideoPlayListFragment$OnMicroVideoPlayListClickListener {
	void onProductMicroVideoDownLoad(ProductResourceBean productResourceBean);

	void onProductMicroAttachClick(ImageView view, ProductResourceBean productResourceBean);

	/**
	 * isInit carries the list fragment's isInitTime flag as it stands at the call.
	 */
	void onProductMicroVideoClick(ProductResourceBean productResourceBean, Boolean isInit);

}
