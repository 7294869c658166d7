/*
 * Creates orders and queries a user's orders, reporting both through a single listener. The shared
 * response handler routes by the request path under requestUrlKey. It sets resultType to AddOrder
 * or QueryOrder so the listener can tell which call finished. Values the reply did not fill keep
 * their defaults: an empty order code, resultType -1 and an empty list.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.OrderBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.OrderTypeToken;

public class GoodsOrderEntry extends BaseEntry {

	/**
	 * These are the resultType values passed to the listener; -1 means neither branch ran, for
	 * example on a non-zero code or a parse error.
	 */
	public static final int QueryOrder = 2;
	public static final int AddOrder = 1;
	private GoodsOrderControlListener orderListener;

	public GoodsOrderEntry(Activity mActivity, GoodsOrderControlListener listener) {
		super(mActivity);
		this.orderListener = listener;
	}

	public void createOrderInfo(String productId, String userId) {
		HashMap<String, String> paramsMap = GetWebData.createOrderInfo(productId, userId);
		String requestUrl = GetWebData.ApplicationHttpHostHeader + "order/createOrderInfo";
		requestStringRequest(requestUrl, 1, paramsMap);
	}

	@Override
	public void praseResoneString(String jsonString, HashMap<String, String> jsonInfoMap) {
		String resultCode = null;
		String message = null;
		String orderCode = "";
		int resultType = -1;
		// Starts as an empty list rather than null, so create-order replies and failed queries
		// pass an empty list.
		List<OrderBean> orderList = new ArrayList<OrderBean>();
		String requestUrl = jsonInfoMap.get("requestUrlKey");
		try {
			JSONObject rootJson = new JSONObject(jsonString);
			resultCode = rootJson.optString("resultCode");
			message = rootJson.optString("message");
			if (resultCode.equals("0")) {
				if (requestUrl.equals("order/createOrderInfo")) {
					// Only the order code is read from a create reply; no order list is decoded.
					orderCode = rootJson.optString("orderCode");
					resultType = AddOrder;
				} else if (requestUrl.equals("order/queryUserOrderInfo")) {
					String orderListString = rootJson.optString("orderList");
					Gson gson = new Gson();
					orderList = gson.fromJson(orderListString, new OrderTypeToken(this).getType());
					resultType = QueryOrder;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On a parse error the code becomes -1 with a fixed message, while resultType stays
			// -1.
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}
		if (orderListener != null) {
			orderListener.onGoodsOrderControlFinish(resultCode, message, orderCode, resultType, orderList);
		}
	}

	/**
	 * Posts the account and paging values; on success the reply reaches the listener with
	 * resultType QueryOrder.
	 */
	public void queryUserOrderInfo(String userAccount, String pageIndex, String pageSize) {
		HashMap<String, String> paramsMap = GetWebData.queryUserOrderInfo(userAccount, pageIndex, pageSize);
		String requestUrl = GetWebData.ApplicationHttpHostHeader + "order/queryUserOrderInfo";
		requestStringRequest(requestUrl, 1, paramsMap);
	}

	public interface GoodsOrderControlListener {
		void onGoodsOrderControlFinish(String resultCode, String message, String orderCode, int resultType,
				List<OrderBean> orderList);
	}
}
