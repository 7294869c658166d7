/*
 * Serves two product listings, a filtered product list and the sub-list of one source, through one
 * parser and one listener. getProductSourceList forwards all filter, sort and paging values to
 * source/productList, while getSubSourceList sends only the id, type and page size to
 * source/productSubList. praseResoneString picks the JSON field by requestUrlKey, parses it with
 * the same type token and stamps paging onto each bean before calling the listener set through the
 * setter.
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

import unnamed.ProductSourceTypeToken;

public class GetProductSourceListEntry extends BaseEntry {

	private GetProductSourceListEntry.GetProductSourceListListener listener;
	
	public GetProductSourceListEntry(Activity activity) {
		super(activity);
	}

	public void setGetProductSourceListListener(GetProductSourceListEntry.GetProductSourceListListener listener) {
		this.listener = listener;
	}
	
	/**
	 * currentPage is an int while pageSize and the filters are strings; no default is applied, so
	 * the caller supplies every value.
	 */
	public void getProductSourceList(String sourceId, String sourceType, String stageId,
			String gradeId, String versionId, String subjectId, String resourceName, 
			String sortField, String orderField, String isPublic, 
			int currentPage, String pageSize) {
		
		HashMap<String, String> paramsMap = GetWebData.getProductSourceList(sourceId, sourceType, stageId, gradeId, versionId, subjectId, resourceName, sortField, orderField, isPublic, currentPage, pageSize);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"source/productList", 1,paramsMap);
	}
	
	/**
	 * Only pageSize is passed, with no page number.
	 */
	public void getSubSourceList(String sourceId, String sourceType , String pageSize){
		HashMap<String, String> paramsMap = GetWebData.getSubSourceList(sourceId, sourceType,pageSize);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"source/productSubList", 1,paramsMap);
	}

	@Override
	public void praseResoneString(String resoneString,HashMap<String, String> params) {

		String resultCode = null ; 
		String message = null ; 
		List<ProductResourceBean> list = new ArrayList<ProductResourceBean>();
		String requestUrl = params.get("requestUrlKey") ;
		try {
			JSONObject jsonObject = new JSONObject(resoneString);
			resultCode = jsonObject.optString("resultCode") ; 
			message = jsonObject.optString("message") ; 
			
			if (resultCode.equals("0")) {
				int current = jsonObject.optInt("pageNumber");
				int page = jsonObject.optInt("totalPage");
				
				// Stays empty when requestUrlKey matches neither path.
				String jsonString = "";
				
				if (requestUrl.equals("source/productList")) {
					jsonString = jsonObject.optString("productList");
				}else if(requestUrl.equals("source/productSubList")){
					jsonString = jsonObject.optString("subList");
				}
				Gson gson = new Gson();
				list = gson.fromJson(jsonString, new ProductSourceTypeToken(this).getType());
				
				// Both endpoints put paging at the top level; with pageNumber 2 and totalPage 4,
				// each bean gets pageNums 4 and currentPage 2.
				for (ProductResourceBean productResourceBean : list) {
					productResourceBean.setPageNums(page);
					productResourceBean.setCurrentPage(current);
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}

		// Both request types report through this one callback, so a caller that uses both on one
		// instance receives both kinds of list here.
		if (listener != null) {
			listener.onProductSourceListFinish(resultCode, message, list);
		}
	}

	public  interface GetProductSourceListListener{
		public void onProductSourceListFinish(String resoneCode, String resoneString,
				List<ProductResourceBean> list);
	}
}
