package com.cloud.classroom.entry;

import com.cloud.classroom.bean.ProductResourceBean;

import java.util.List;

/**
 * Results of either the list or the sub-list request arrive here.
 */
public  interface GetProductSourceListEntry$GetProductSourceListListener{
	public void onProductSourceListFinish(String resoneCode, String resoneString,
			List<ProductResourceBean> list);
}
