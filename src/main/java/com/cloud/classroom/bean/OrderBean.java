/*
 * One user order with its code, amount and status, plus the purchased product's id, code, name,
 * description and type, all read-only here. Strings default to empty and the price to 0.0. The
 * price is kept as a double exactly as received, with no currency or rounding applied in this
 * class.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 用户的一个订单（order/queryUserOrderInfo 的 orderList 中的一项）。
 */
public class OrderBean implements Serializable {

	private static final long serialVersionUID = 2648139950071528416L;

	private String id = "";
	// 订单编码
	private String orderCode = "";
	// 订单金额
	private double orderPrice;
	// "yzf" 已支付，其他为待付款
	private String orderStatus = "";
	private String createTime = "";
	private String productId = "";
	private String productCode = "";
	private String productName = "";
	private String productDesc = "";
	private String productType = "";

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public double getOrderPrice() {
		return orderPrice;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductType() {
		return productType;
	}
}
