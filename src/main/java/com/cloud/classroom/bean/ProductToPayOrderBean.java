/*
 * Carries one item to the payment screen: goods id, name, description and price, an optional
 * existing order number, and whether to pay right after an order is created. Every field has a
 * setter. Strings default to empty, the price to 0.0 and the pay-now flag to false.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 交给 PayOrderActivity 的待支付商品。网页也可以用同名字段的 JSON 传进来。
 */
public class ProductToPayOrderBean implements Serializable {

	private static final long serialVersionUID = -3350186128941745307L;

	// 商品编码
	private String goodsId = "";
	private String goodsName = "";
	private String goodsDes = "";
	private double goodsPrice;
	// 订单号，为空时先向服务器创建订单
	private String outTradeNo = "";
	// 创建订单后是否立即支付
	private boolean immediatePayment;

	public String getGoodsDes() {
		return goodsDes;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public double getGoodsPrice() {
		return goodsPrice;
	}

	/**
	 * Defaults to empty, so a bean built without setOutTradeNo falls into the
	 * create-an-order-first case.
	 */
	public String getOutTradeNo() {
		return outTradeNo;
	}

	/**
	 * Stays false unless setImmediatePayment(true) is called.
	 */
	public boolean isImmediatePayment() {
		return immediatePayment;
	}

	public void setGoodsDes(String goodsDes) {
		this.goodsDes = goodsDes;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsPrice(double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public void setImmediatePayment(boolean immediatePayment) {
		this.immediatePayment = immediatePayment;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}
}
