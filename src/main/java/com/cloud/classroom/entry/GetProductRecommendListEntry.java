/*
 * Loads a page of recommended products for a source and delivers them as ProductResourceBean
 * objects. getProductRecommendList posts the type, id, page and size to
 * source/productRecommendList, and praseResoneString parses productList when resultCode is "0".
 * The listener is set through a setter rather than the constructor, so it must be in place before
 * the reply arrives or the result gets no callback.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.ProductRecommendTypeToken;

public class GetProductRecommendListEntry extends BaseEntry {

	private GetProductRecommendListEntry.GetProductRecommendListListener listener;
	
	public GetProductRecommendListEntry(Activity activity) {
		super(activity);
	}

	/**
	 * Stores the recommend-list listener despite its name. praseResoneString reads this field when
	 * a reply is parsed, so replacing it redirects replies that are still pending.
	 */
	public void setGetProductSourceListListener(GetProductRecommendListEntry.GetProductRecommendListListener listener) {
		this.listener = listener;
	}
	
	public void getProductRecommendList(String sourceType,String sourceId,String currentPage,String pageSize) {
		
		HashMap<String, String> paramsMap = GetWebData.productRecommendList(sourceType,sourceId,currentPage,pageSize);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"source/productRecommendList", 1,paramsMap);
	}

	@Override
	public void praseResoneString(String resoneString,HashMap<String, String> params) {

		String resultCode = null ; 
		String message = null ; 
		List<ProductResourceBean> list = new ArrayList<ProductResourceBean>();
		
		try {
			JSONObject jsonObject = new JSONObject(resoneString);
			resultCode = jsonObject.optString("resultCode") ; 
			message = jsonObject.optString("message") ; 
			
			if (resultCode.equals("0")) {
				Gson gson = new Gson();
				String productInfo = jsonObject.optString("productList");
				
				int currentPage = jsonObject.optInt("pageNumber");
				int pageNums = jsonObject.optInt("totalPage");
				
				list = gson.fromJson(productInfo, new ProductRecommendTypeToken(this).getType());
				
				// pageNumber and totalPage are top-level fields, so each bean receives them as
				// currentPage and pageNums; with pageNumber 1 and totalPage 3, every product reads
				// 1 of 3.
				for (ProductResourceBean productResourceBean : list) {
					productResourceBean.setCurrentPage(currentPage);
					productResourceBean.setPageNums(pageNums);
				}
				
			}
		} catch (Exception e) {
			// Malformed JSON or a failed Gson parse reports "-1" and a fixed message. The listener
			// still gets whatever list was assigned before the exception.
			e.printStackTrace();
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}

		if (listener != null) {
			listener.onProductRecommendListFinish(resultCode, message, list);
		}
	}

	public  interface GetProductRecommendListListener{
		public void onProductRecommendListFinish(String resoneCode, String resoneString,
				List<ProductResourceBean> list);
	}
}
