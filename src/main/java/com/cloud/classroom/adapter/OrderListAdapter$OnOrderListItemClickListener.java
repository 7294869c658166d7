package com.cloud.classroom.adapter;

import com.cloud.classroom.bean.OrderBean;

/**
 * Registered through setListener and read back through the adapter's static getListener.
 */
public interface OrderListAdapter$OnOrderListItemClickListener{
	void toPayMoney(OrderBean bean);
}
