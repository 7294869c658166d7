package com.cloud.classroom.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Order row views looked up once at inflation and cached in the row's tag.
 */
public class OrderListAdapter$ViewHolder {
	public TextView orderNumber;
	public TextView orderState;
	public TextView orderTime;
	public TextView goodsName;
	public TextView goodsDes;
	public TextView goodsPrice;
	public ImageView goodsImage;
	public Button toPayMoney;
	final OrderListAdapter adapter;

	public OrderListAdapter$ViewHolder(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
}
