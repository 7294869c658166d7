/*
 * Fetches the detail of one product for a user and delivers it to the listener set through
 * setGetProductSourceListListener. On resultCode "0" the productInfo object is decoded by Gson
 * into a ProductResourceBean. On a non-zero code or a parse error the listener gets null instead,
 * and the error case also sets code -1 and a fixed message.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class ProductDetailEntry extends BaseEntry {

	/**
	 * Must be set before the reply arrives, otherwise the result is dropped.
	 */
	private GetProductDetailListener detailListener;

	public ProductDetailEntry(Activity mActivity) {
		super(mActivity);
	}

	public void setGetProductSourceListListener(GetProductDetailListener listener) {
		this.detailListener = listener;
	}

	public void getProductDetail(String productId, String userId) {
		HashMap<String, String> paramsMap = GetWebData.productDetail(productId, userId);
		String requestUrl = GetWebData.ApplicationHttpHostHeader + "source/productDetail";
		requestStringRequest(requestUrl, 1, paramsMap);
	}

	@Override
	public void praseResoneString(String jsonString, HashMap<String, String> jsonInfoMap) {
		String resultCode = null, message = null;
		ProductResourceBean productResourceBean = null;
		try {
			JSONObject rootJson = new JSONObject(jsonString);
			resultCode = rootJson.optString("resultCode");
			message = rootJson.optString("message");
			if (resultCode.equals("0")) {
				// The productInfo object is taken as text and parsed again by Gson; if the key is
				// missing, optString yields an empty string.
				String productInfoString = rootJson.optString("productInfo");
				Gson gson = new Gson();
				productResourceBean = gson.fromJson(productInfoString, ProductResourceBean.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
			productResourceBean = null;
		}
		if (detailListener != null) {
			detailListener.onProductSourceListFinish(resultCode, message, productResourceBean);
		}
	}

	public interface GetProductDetailListener {
		void onProductSourceListFinish(String resultCode, String message, ProductResourceBean resource);
	}
}
