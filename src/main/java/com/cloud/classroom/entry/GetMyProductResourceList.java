/*
 * Requests the user's collected product resources from source/myCollectList, with a count sent in
 * the request that is worked out from the screen width. Each returned ProductResourceBean is
 * stamped with the reply's page position. The listener is not a constructor argument:
 * setProductResourceListener must be called before the reply is parsed, or the parsed list is
 * dropped.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.MyProductResourceTypeToken;

public class GetMyProductResourceList extends BaseEntry{

	private GetMyProductResourceListListener productResourceListListener;
	public GetMyProductResourceList(Activity context) {
		super(context);
	}
	
	public void getMyProductResourceList(String userCode,String schoolCode,String versionCode){
		int width=CommonUtils.getDisplayMetricsWidth(activity);
		int height=activity.getResources().getDimensionPixelOffset(R.dimen.grid_item_column_height);
		int columnSpace=CommonUtils.dip2px(activity, 10);
		// Integer division runs before the multiply: with width 1080, item height 250 and spacing
		// 30, 1080/280 truncates to 3 and the count sent is 12.
		int column_size=(width)/(height+columnSpace)*4;

		HashMap<String,String> params=GetWebData.getMyProductResourceList(userCode, schoolCode, versionCode, column_size+"");
		requestStringRequest(GetWebData.ApplicationHttpHostHeader+"source/myCollectList", 1, params);
	}

	@Override
	public void praseResoneString(String res, HashMap<String, String> params) {
		String resultCode=null;
		String message=null;
		List<ProductResourceBean> productResourceBeans=new ArrayList<ProductResourceBean>();
		try {
			JSONObject jsonObject=new JSONObject(res);
			resultCode=jsonObject.optString("resultCode");
			message=jsonObject.optString("message");
			if(resultCode.equals("0")){
				int pageNumber=jsonObject.optInt("pageNumber");
				int totalPage=jsonObject.optInt("totalPage");
				String sourceInfo=jsonObject.optString("myCollectList");
				
				Gson gson=new Gson();
				productResourceBeans=gson.fromJson(sourceInfo, new MyProductResourceTypeToken(this).getType());
				
				// Every bean carries the same totalPage and pageNumber from the top level of the
				// reply; optInt yields 0 if either is missing.
				for(ProductResourceBean bean:productResourceBeans){
					bean.setPageNums(totalPage);
					bean.setCurrentPage(pageNumber);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			resultCode="-1";
			message="无法获取数据,网络连接超时";
		}
		
		if(productResourceListListener!=null){
			productResourceListListener.onTextBookListFinish(resultCode, message, productResourceBeans);
		}
	}

	/**
	 * May be called at any time; only the listener that is set when the reply is parsed gets the
	 * result.
	 */
	public void setProductResourceListener(GetMyProductResourceListListener productResourceListListener) {
		this.productResourceListListener = productResourceListListener;
	}
	
	public interface GetMyProductResourceListListener{
		public void onTextBookListFinish(String resultCode,String message,List<ProductResourceBean> productResourceBeans);
	}

}
