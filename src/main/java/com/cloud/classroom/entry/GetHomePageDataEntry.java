/*
 * Requests home-page data for a user, school, grade, class and version from home/getHomeDataList
 * and turns the JSON reply into a HomePageDataBean. getHomePageData builds the parameter map
 * through GetWebData and sends it with requestStringRequest. The reply text and a params map reach
 * praseResoneString, which picks one of two parsing paths by the showAll entry. It then hands the
 * result code, message, product type and bean to the listener given at construction.
 */
package com.cloud.classroom.entry;

import android.app.Activity;
import android.text.TextUtils;

import com.cloud.classroom.bean.HomePageDataBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.ProductResourceHomePageTypeToken;

public class GetHomePageDataEntry extends BaseEntry{

	private HomePageDataListener homePageDataListener;
	/**
	 * The listener may be null, in which case replies are parsed and then dropped.
	 */
	public GetHomePageDataEntry(Activity context,HomePageDataListener homePageDataListener) {
		super(context);
		this.homePageDataListener=homePageDataListener;
	}
	
	public void getHomePageData(String userCode,String token,String schoolCode,String gradeCode,String classCode,String version,String code,String pageNumber,String pageSize){
		HashMap<String,String> params=GetWebData.getHomeDataList(userCode, token, schoolCode, gradeCode, classCode, version, code, pageNumber,pageSize);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"home/getHomeDataList", 1, params);
	}

	/**
	 * Any exception, including a reply that is not JSON, calls the listener with "-1" and a null bean.
	 * When resultCode is not "0", the listener gets a null bean.
	 */
	@Override
	public void praseResoneString(String res, HashMap<String, String> params) {
		String resultCode=null;
		String message=null;
		HomePageDataBean homePageDataBean=null;
		// Read before the try so the listener still gets the product type even when the reply
		// cannot be parsed.
		String productCode=params.get("productType");
		try {
			String showAll=params.get("showAll");
			JSONObject jsonObject=new JSONObject(res);
			resultCode=jsonObject.optString("resultCode");
			message=jsonObject.optString("message");
			if(resultCode.equals("0")){
				Gson gson=new Gson();
				// A non-empty showAll means homeInfo holds a paged first-level list, so the beans
				// are built by hand and showAll is kept as the show value.
				if(!TextUtils.isEmpty(showAll)){
					String homeDataInfo=jsonObject.optString("homeInfo");
					
					JSONObject info=new JSONObject(homeDataInfo);
					String firstInfo=info.optString("firstInfo");
					// optInt yields 0 for a missing field. With pageNumber 2 and totalPage 5,
					// every bean below gets current page 2 and page count 5, so each item carries
					// the paging state of the reply.
					int currentPage=info.optInt("pageNumber");
					int pageNums=info.optInt("totalPage");
					List<ProductResourceBean> productResourceBeans=gson.fromJson(firstInfo, new ProductResourceHomePageTypeToken(this).getType());
					for(ProductResourceBean bean:productResourceBeans){
						bean.setCurrentPage(currentPage);
						bean.setPageNums(pageNums);
					}
					
					homePageDataBean=new HomePageDataBean();
					homePageDataBean.getHomeProductFirstLevelBean().setFristList(productResourceBeans);
					homePageDataBean.getHomeProductFirstLevelBean().setShowValue(showAll);
					
				}else {
					// With no showAll entry, homeInfo is mapped as a whole onto HomePageDataBean
					// by Gson.
					String homeDataInfo=jsonObject.optString("homeInfo");
					homePageDataBean=gson.fromJson(homeDataInfo, HomePageDataBean.class);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			resultCode="-1";
			message="无法获取数据,网络连接超时";
			homePageDataBean=null;
		}
		
		if(homePageDataListener!=null){
			homePageDataListener.onScuess(resultCode,message,productCode, homePageDataBean);
		}
	}

	public interface HomePageDataListener{
		
		/***
		 * 请求成功
		 * @param resultCode
		 * @param message
		 * @param productCode 产品编号
		 * @param homePageDataBean 产品数据
		 */
		public void onScuess(String resultCode,String message,String productCode,HomePageDataBean homePageDataBean);
	}
}
