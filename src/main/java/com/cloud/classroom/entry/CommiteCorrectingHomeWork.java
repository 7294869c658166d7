/*
 * Sends a correction of a homework record (response, score, catalog orders and files) to
 * record/correct and reports resultCode, message and recordId to onCorrectingFinish.
 * correctStudentHomeWrok only builds and posts the form; no request state is kept for
 * praseResoneString.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.http.GetWebData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommiteCorrectingHomeWork extends BaseEntry {

	private CommiteCorrectingHomeWorkListener listener = null;

	public CommiteCorrectingHomeWork(Activity context,
			CommiteCorrectingHomeWorkListener listener) {
		super(context);
		this.listener = listener;
	}

	public void correctStudentHomeWrok(String userId, String requestId,
			String response, String score, String imageCatalogOrder,
			String localCatalogOrder, String catalogList, String fileList) {

		// GetWebData.correctingHomeWork receives imageCatalogOrder before score, the reverse of
		// this method's parameter order, plus a final empty string argument.
		HashMap<String, String> map = GetWebData.correctingHomeWork(userId,
				requestId, response, imageCatalogOrder, score,
				localCatalogOrder, catalogList, fileList, "");

		String collectionUrl = GetWebData.ApplicationHttpHostHeader
				+ "record/correct";

		// 1 = POST
		requestStringRequest(collectionUrl, 1, map);
	}

	@Override
	public void praseResoneString(String resopnse,
			HashMap<String, String> headers) {

		String resultCode = "";
		String message = "";
		String recordId = "";

		try {
			JSONObject object = new JSONObject(resopnse);

			resultCode = object.optString("resultCode");
			message = object.optString("message");
			// recordId is "" when the reply lacks it or cannot be parsed.
			recordId = object.optString("recordId");

		} catch (JSONException e) {

			// Only JSONException is caught here, unlike the entries that catch Exception.
			e.printStackTrace();
			resultCode = "-1";
			message = "无法获取数据,网络连接超时";
		}

		// A null listener means the outcome is dropped.
		if (listener != null)
			listener.onCorrectingFinish(resultCode, message, recordId);
	}

	public interface CommiteCorrectingHomeWorkListener {

		public void onCorrectingFinish(String resultCode, String message,
				String recordId) ;
	}
}
