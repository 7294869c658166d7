/*
 * Loads the comment list for a product and adds new comments with a star value, routing each reply
 * to its own listener. The shared response handler checks the request path under requestUrlKey. A
 * list reply is decoded by Gson into ProductComment beans, and an add reply yields the starNum
 * value. On failure the defaults carry through: an empty list and a star number of 0, with code -1
 * and a fixed message when parsing throws.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.ProductComment;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.ProductCommentTypeToken;

public class ProductCommentEntry extends BaseEntry {

	/**
	 * Both listeners are optional and set separately; a reply for a path whose listener is null is
	 * dropped.
	 */
	private OnProductCommentListListener commentListListener;
	private AddProductCommentListener addCommentListener;

	public ProductCommentEntry(Activity mActivity) {
		super(mActivity);
	}

	public void setProductCommentListListener(OnProductCommentListListener listListener) {
		this.commentListListener = listListener;
	}

	public void setAddProductCommentListener(AddProductCommentListener commentListener) {
		this.addCommentListener = commentListener;
	}

	public void queryCommentListByProductId(String productId, String userId) {
		HashMap<String, String> paramsMap = GetWebData.queryCommentListByProductId(productId, userId);
		String requestUrl = GetWebData.ApplicationHttpHostHeader + "source/getProductCommentList";
		requestStringRequest(requestUrl, 1, paramsMap);
	}
	
	public void addProductComment(String userId, String productId, String starValue, String content) {
		HashMap<String, String> paramsMap = GetWebData.addProductComment(userId, productId, starValue, content);
		String requestUrl = GetWebData.ApplicationHttpHostHeader + "source/addComment";
		requestStringRequest(requestUrl, 1, paramsMap);
	}

	@Override
	public void praseResoneString(String jsonString, HashMap<String, String> jsonInfoMap) {
		String resultCode = null;
		String message = null;
		// Empty rather than null, so an unsuccessful list reply still passes a usable list.
		List<ProductComment> commentList = new ArrayList<ProductComment>();
		double starNum = 0;
		String requestUrl = jsonInfoMap.get("requestUrlKey");
		try {
			JSONObject rootJson = new JSONObject(jsonString);
			resultCode = rootJson.optString("resultCode");
			message = rootJson.optString("message");
			if (resultCode.equals("0")) {
				if (requestUrl.equals("source/getProductCommentList")) {
					String commentListString = rootJson.optString("commentList");
					Gson gson = new Gson();
					commentList = gson.fromJson(commentListString, new ProductCommentTypeToken(this).getType());
				} else if (requestUrl.equals("source/addComment")) {
					// optDouble returns NaN when starNum is missing or not numeric, so a success
					// reply without it passes NaN rather than 0.
					starNum = rootJson.optDouble("starNum");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
			starNum = 0;
		}
		// The branches are exclusive: an add reply goes only to addCommentListener, and a list
		// reply only to commentListListener.
		if (addCommentListener != null && requestUrl.equals("source/addComment")) {
			addCommentListener.addProductCommentFinish(resultCode, message, starNum);
		} else if (commentListListener != null && requestUrl.equals("source/getProductCommentList")) {
			commentListListener.onProductCommentListFinish(resultCode, message, commentList);
		}
	}

	public interface AddProductCommentListener {

		void addProductCommentFinish(String resultCode, String message, double starNum);
	}

	public interface OnProductCommentListListener {

		void onProductCommentListFinish(String resultCode, String message, List<ProductComment> commentList);
	}
}
