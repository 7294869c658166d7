package com.cloud.classroom;

/**
 * 支付动作
 */
//mProductOrderState属于一次过程中的属性
public class PayOrderActivity$ProductOrderState {
	public static final int NoOrder = -1;
	public static final int GeneratedOrder = 1;// 已生成订单
	public static final int PayMent = 2;// 已付款
}
