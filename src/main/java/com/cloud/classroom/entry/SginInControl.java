/*
 * Fetches a user's sign-in history and submits a sign-in, routing each reply to one of two
 * optional listeners. querySignInfo and signIn post to different paths. praseResoneString reads
 * the request path from the params map under "requestUrlKey". It uses that path both to decide
 * whether to decode the signInfos array and to choose which listener to call. Listeners are set
 * through setters after construction, and a reply whose listener is still null gets no callback.
 */
package com.cloud.classroom.entry;

import android.app.Activity;

import com.cloud.classroom.bean.SignInBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.SignInTypeToken;

public class SginInControl extends BaseEntry {
	private GetSginInfoListListener getSignInfoListListener;
	private CommitSginInListener commitListener;

	public SginInControl(Activity activity) {
		super(activity);
	}

	/**
	 * 对接口返回的 string 进行解析处理 将解析后的数据分发到回调函数内
	 * 
	 * @param resone
	 *            接口返回的json字符串
	 */
	@Override
	public void praseResoneString(String resone, HashMap<String, String> params) {
		String resultCode = "";
		String message = "";
		// This is compared with relative paths such as "user/querySignInfo", so the value must be
		// the path without the host header for either branch to match.
		String requestUrl = params.get("requestUrlKey");
		boolean isSign = false;
		String nowDate = "";
		// Starts as an empty list, so the info listener gets a list rather than null when the code
		// is not "0" or decoding fails before assignment.
		List<SignInBean> signInfos = new ArrayList<SignInBean>();
		try {
			JSONObject jsonObject = new JSONObject(resone);
			resultCode = jsonObject.optString("resultCode");
			message = jsonObject.optString("message");
			if (resultCode.equals("0")) {
				// isSign and nowDate are read for any successful reply, but only the querySignInfo
				// branch passes them on.
				isSign = jsonObject.optBoolean("isSign");
				nowDate = jsonObject.optString("nowDate");
				if (requestUrl.equals("user/querySignInfo")) {
					String signInfosAry = jsonObject.optString("signInfos");
					Gson gson = new Gson();
					// signInfos is read as a string and decoded by Gson with the Type from
					// SignInTypeToken, which has to describe List<SignInBean> for this assignment
					// to hold.
					Type typeToken = new SignInTypeToken(this).getType();
					signInfos = gson.fromJson(signInfosAry, typeToken);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			// A parse or decode failure overwrites even a "0" code with "-1", so a listener never
			// sees success with half-read data.
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}
		// A user/sign response goes to the commit listener with only the code and message. A
		// querySignInfo response goes to the info-list listener with the parsed fields.
		if (requestUrl.equals("user/sign")) {

			if (commitListener != null)
				commitListener.onFinish(resultCode, message);
		} else if (requestUrl.equals("user/querySignInfo")) {

			if (getSignInfoListListener != null)
				getSignInfoListListener.onGetSignInfosFinish(resultCode,
						message, signInfos, isSign, nowDate);
		}
	}

	/*
	 * 获得签到信息
	 */
	public void querySignInfo(String userId) {
		HashMap<String, String> params = GetWebData.querySignInfo(userId);
		this.requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "user/querySignInfo", 1, params);
	}

	/**
	 * 签到评论提交
	 */
	public void signIn(String signIn) {
		HashMap<String, String> params = GetWebData.sign(signIn);
		this.requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "user/sign", 1, params);
	}

	/**
	 * Replaces any earlier commit listener; passing null stops sign-in callbacks.
	 */
	public void setCommitSginInListener(CommitSginInListener listener) {
		this.commitListener = listener;
	}

	public void setGetSginInfoListListener(GetSginInfoListListener listener) {
		this.getSignInfoListListener = listener;

	}

	public interface CommitSginInListener {
		public void onFinish(String resultCode, String message);

	}

	public interface GetSginInfoListListener {
		public void onGetSignInfosFinish(String resultCode, String message,
				List<SignInBean> signInfos, boolean isSign, String nowDate);

	}
}
