/*
 * Sends a collect or uncollect request for one product resource and reports the server's reply to
 * a listener. collecResource records the resource and the chosen mode in fields, then posts to
 * saveCollect or deleteCollect. praseResoneString reads those same fields to choose the callback.
 * The fields hold only the latest call, so a second call before the first reply arrives changes
 * which resource and callback that reply is reported with.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏资源
 * 
 */
public class CollectionProductEntry extends BaseEntry {

	private int collectMode = 0;
	private int uncollectMode = 1;

	/**
	 * Set to collectMode or uncollectMode by collecResource; while it is still -1, a parsed reply
	 * reaches neither callback.
	 */
	private int currentMode = -1;

	private CollectionBookListener listener = null;
	/**
	 * Resource of the latest request, handed back unchanged to whichever callback fires.
	 */
	private ProductResourceBean resource = null;

	public CollectionProductEntry(Activity context,
			CollectionBookListener listener) {
		super(context);
		this.listener = listener;
	}

	public void collecResource(ProductResourceBean resource, String userId,
			boolean isCollection) {

		this.resource = resource;

		HashMap<String, String> map = GetWebData.collectResource(userId,
				resource.getProductId(), resource.getProductType(),
				resource.getSourceType());

		String collectionUrl = GetWebData.ApplicationHttpHostHeader
				+ "source/deleteCollect";

		// isCollection true leaves the default deleteCollect URL and selects uncollectMode; false
		// switches to saveCollect and collectMode.
		if (!isCollection) {
			currentMode = collectMode;
			collectionUrl = GetWebData.ApplicationHttpHostHeader
					+ "source/saveCollect";
		} else {
			currentMode = uncollectMode;
		}

		// 1 = POST
		requestStringRequest(collectionUrl, 1, map);

	}

	@Override
	public void praseResoneString(String resopnse,
			HashMap<String, String> headers) {

		String resultCode = "";
		String message = "";

		try {
			JSONObject object = new JSONObject(resopnse);

			// optString gives "" for a missing key, so a reply without resultCode still reaches
			// the listener, with an empty code.
			resultCode = object.optString("resultCode");
			message = object.optString("message");

		} catch (JSONException e) {

			e.printStackTrace();
			// A body that is not JSON is reported as resultCode "-1" with a fixed timeout message
			// rather than thrown.
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";
		}

		if (collectMode == currentMode) {
			if (listener != null)
				listener.onCollectionBookFinish(resource, resultCode, message);
		} else if (uncollectMode == currentMode) {
			if (listener != null)
				listener.onUnCollectionBookFinish(resource, resultCode, message);
		}

	}

	public interface CollectionBookListener {

		public void onCollectionBookFinish(ProductResourceBean resource, String resultCode, String message);
		public void onUnCollectionBookFinish(ProductResourceBean resource, String resultCode, String message);
	}
}
