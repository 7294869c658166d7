package com.cloud.classroom.entry;

import com.cloud.classroom.bean.ProductResourceBean;

import java.util.List;

/**
 * Receives recommended products with the server's code and message.
 */
public  interface GetProductRecommendListEntry$GetProductRecommendListListener{
	public void onProductRecommendListFinish(String resoneCode, String resoneString,
			List<ProductResourceBean> list);
}
