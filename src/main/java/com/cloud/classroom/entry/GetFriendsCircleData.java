/*
 * Fetches friend-circle posts, pinned posts, the reply thread of one post, and unread replies from
 * the server, then hands the parsed results to a listener. Each request method builds a parameter
 * map through GetWebData and posts it with requestStringRequest. The response comes back through
 * praseResoneString, which compares requestUrlKey against the relative endpoint path to pick both
 * the parsing branch and the listener to call. Each constructor stores exactly one listener, so an
 * instance reports only the response kinds that match that listener and passes the others to no
 * one. Any parsing failure is reported as resultCode "-1" with a fixed message.
 */
package com.cloud.classroom.entry;

import android.app.Activity;
import android.text.TextUtils;

import com.cloud.classroom.bean.FriendsCirclePowerBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;
import com.cloud.classroom.http.GetWebData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetFriendsCircleData extends BaseEntry {

	private GetFriendsCircleDataListener dataListener;
	private GetFriendsCircleReplayDataListener replyDataListener;
	private GetFriendsCircleTopListener topListener;
	private GetFriendsCircleUnReadMessageListener unReadMessageListener;
	/**
	 * Only the two getFriendSendInfoList overloads set this value, and it is echoed back to
	 * dataListener. getFriendSendInfoListByUserId leaves it unchanged, so its callback carries
	 * whatever was stored last, or "" if neither overload has run.
	 */
	private String userId = "";

	public GetFriendsCircleData(Activity activity,
			GetFriendsCircleDataListener dataListener) {
		super(activity);
		this.dataListener = dataListener;
	}

	public GetFriendsCircleData(Activity activity,
			GetFriendsCircleReplayDataListener replyDataListener) {
		super(activity);
		this.replyDataListener = replyDataListener;
	}

	public GetFriendsCircleData(Activity activity,
			GetFriendsCircleTopListener topListener) {
		super(activity);
		this.topListener = topListener;
	}

	public GetFriendsCircleData(Activity activity,
			GetFriendsCircleUnReadMessageListener unReadMessageListener) {
		super(activity);
		this.unReadMessageListener = unReadMessageListener;
	}

	/**
	 * 获取我的朋友圈动态
	 */
	public void getFriendSendInfoList(String myUserId, String pageIndex) {

		userId = myUserId;
		HashMap<String, String> map = GetWebData.getFriendSendInfoList(
				"", pageIndex, myUserId);

		requestStringRequest(
				GetWebData.ApplicationHttpHostHeader + "circle/getFriendSendInfoList",
				1, map);

	}
	/**
	 * 获取指定学习圈的动态，应答与 getFriendSendInfoList 相同
	 */
	public void getFriendSendInfoList(String myUserId, String circleId, String pageIndex) {

		userId = myUserId;
		HashMap<String, String> map = GetWebData.getFriendSendInfoList(
				"", pageIndex, myUserId);
		// Uses the same map and endpoint as the overload above, with circleId added, so the
		// response goes through the same parsing branch and reaches dataListener in the same way.
		map.put("circleId", circleId);

		requestStringRequest(
				GetWebData.ApplicationHttpHostHeader + "circle/getFriendSendInfoList",
				1, map);

	}
	/**
	 * 获取指定朋友圈动态及其回复
	 */
	public void getFriendSendInfoListById(String circleId, String pageIndex) {
		
		HashMap<String, String> map = GetWebData.getFriendSendInfoListById(
				circleId, pageIndex);
		
		requestStringRequest(
				GetWebData.ApplicationHttpHostHeader + "circle/getFriendSendInfoListById",
				1, map);
		
	}

	/**
	 * 获取某人的朋友圈动态
	 */
	public void getFriendSendInfoListByUserId(String userId, String pageIndex) {

		// The target user goes in the first argument and the myUserId slot is left "", which is
		// the reverse of the placement in getFriendSendInfoList.
		HashMap<String, String> map = GetWebData
				.getFriendSendInfoList(userId, pageIndex, "");

		requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "circle/getFriendSendInfoListByUserId", 1, map);

	}

	/**
	 * 获置顶信息
	 */
	public void getFriendCircleTopData(String userId) {
		HashMap<String, String> map = GetWebData.getFriendCircleTopData(userId);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "circle/getTopList", 1, map);
	}

	/**
	 * 获取回复我的未读朋友圈信息
	 */
	public void getFriendReplyMeInfoList(String userId, String pageIndex) {
		HashMap<String, String> map = GetWebData.getFriendReplyMeInfoList(
				userId, pageIndex);
		requestStringRequest(GetWebData.ApplicationHttpHostHeader
				+ "circle/getFriendReplyMeInfoList", 1, map);
	}

	@Override
	public void praseResoneString(String response,
			HashMap<String, String> requestString) {
		String resultCode, message;
		int pageNumber = 0;
		int dayNumber = 0;
		int totalPage = 0;
		// This value is compared below against relative paths such as "circle/getTopList". Both
		// the parsing branch and the listener to notify are chosen from it.
		String requestUrl = requestString.get("requestUrlKey");

		// These defaults reach the listener whenever resultCode is not "0" or no branch fills
		// them: empty lists, a null reply bean, a null powerBean and a dayNumber of 0.
		List<FriendsCirclrBlogBean> friendCircleList = new ArrayList<FriendsCirclrBlogBean>();
		List<FriendsCirclrBlogBean> topCircleList = new ArrayList<FriendsCirclrBlogBean>();
		FriendsCirclrBlogBean mFriendsCirclrReplayBean = null;

		List<FriendsCirclrUnReadMessageBean> unReadMessageList = new ArrayList<FriendsCirclrUnReadMessageBean>();

		FriendsCirclePowerBean powerBean = null;

		try {
			JSONObject jsonObject = new JSONObject(response);
			resultCode = jsonObject.optString("resultCode");
			message = jsonObject.optString("message");
			if (resultCode.equals("0")) {

				if (requestUrl.equals("circle/getFriendSendInfoList")) {

					// Page info is read from the top level and stamped onto every post. For
					// example, pageNumber 2 and totalPage 5 leave each bean in this page marked 2
					// of 5.
					pageNumber = jsonObject.optInt("pageNumber");
					totalPage = jsonObject.optInt("totalPage");


					Gson gson = new Gson();
					// In this response the post list, toDayNewsNums and topList are nested inside
					// friendSendInfo. Only pageNumber, totalPage and powerMap sit at the top
					// level.
					String firiendCircleJson = jsonObject
							.optString("friendSendInfo");
					JSONObject jsobject = new JSONObject(
							firiendCircleJson.toString());
					dayNumber = jsobject.optInt("toDayNewsNums");
					String friendSendInfoList = jsobject
							.optString("friendSendInfoList");
					String topListJson = jsobject.optString("topList");

					friendCircleList = gson.fromJson(friendSendInfoList,
							new TypeToken<List<FriendsCirclrBlogBean>>() {
							}.getType());

					for (FriendsCirclrBlogBean bean : friendCircleList) {
						bean.setPageNumber(pageNumber);
						bean.setTotalPage(totalPage);
					}

					String powerJson = jsonObject
							.optString("powerMap");
					
					// powerBean stays null when powerMap is absent or empty.
					if(!TextUtils.isEmpty(powerJson))
					{
						powerBean = gson.fromJson(powerJson, FriendsCirclePowerBean.class);
					}

					// 获取置顶朋友圈信息
					if (!TextUtils.isEmpty(topListJson)) {

						// Pinned posts are parsed only when topList is non-empty, and they get the
						// same page stamp as the regular posts. Otherwise the empty default list
						// is passed on.
						topCircleList = gson.fromJson(topListJson,
								new TypeToken<List<FriendsCirclrBlogBean>>() {
								}.getType());

						for (FriendsCirclrBlogBean bean : topCircleList) {
							bean.setPageNumber(pageNumber);
							bean.setTotalPage(totalPage);
						}
					}

				} else if (requestUrl.equals("circle/getTopList")) { // 获取置顶信息

					// The pinned-only response carries no page info, so no page stamping is done
					// here.
					Gson gson = new Gson();
					String topListJson = jsonObject.optString("topList");
					if (!TextUtils.isEmpty(topListJson)) {
						topCircleList = gson.fromJson(topListJson,
								new TypeToken<List<FriendsCirclrBlogBean>>() {
								}.getType());
					}
				}  else if (requestUrl.equals("circle/getFriendSendInfoListByUserId")) {

					// This branch matches the getFriendSendInfoList shape, but flattened.
					// friendSendInfoList sits at the top level, and there is no topList or
					// toDayNewsNums, so this callback gets an empty topCircleList and dayNumber 0.
					pageNumber = jsonObject.optInt("pageNumber");
					totalPage = jsonObject.optInt("totalPage");


					Gson gson = new Gson();
					
					String powerJson = jsonObject
							.optString("powerMap");
					
					if(!TextUtils.isEmpty(powerJson))
					{
						powerBean = gson.fromJson(powerJson, FriendsCirclePowerBean.class);
					}
		
					
					String friendSendInfoList = jsonObject
							.optString("friendSendInfoList");
					friendCircleList = gson.fromJson(friendSendInfoList,
							new TypeToken<List<FriendsCirclrBlogBean>>() {
							}.getType());

					for (FriendsCirclrBlogBean bean : friendCircleList) {
						bean.setPageNumber(pageNumber);
						bean.setTotalPage(totalPage);
					}

				}  else if (requestUrl.equals("circle/getFriendReplyMeInfoList")) {

					pageNumber = jsonObject.optInt("pageNumber");
					totalPage = jsonObject.optInt("totalPage");

					Gson gson = new Gson();
					// Replies addressed to the user come under replyMeInfo and are stamped with
					// page info, like the post lists are.
					String replyListJson = jsonObject.optString("replyMeInfo");
					unReadMessageList = gson
							.fromJson(replyListJson,
									new TypeToken<List<FriendsCirclrUnReadMessageBean>>() {
									}.getType());

					for (FriendsCirclrUnReadMessageBean bean : unReadMessageList) {
						bean.setPageNumber(pageNumber);
						bean.setTotalPage(totalPage);
					}

				} else if (requestUrl.equals("circle/getFriendSendInfoListById")) {

					Gson gson = new Gson();
					// This reads friendSendInfoList. Only its first element is used, as the post
					// whose replies were requested.
					String topListJson = jsonObject.optString("friendSendInfoList");
					
					String powerJson = jsonObject
							.optString("powerMap");
					
					if(!TextUtils.isEmpty(powerJson))
					{
						powerBean = gson.fromJson(powerJson, FriendsCirclePowerBean.class);
					}

					
					pageNumber = jsonObject.optInt("pageNumber");
					totalPage = jsonObject.optInt("totalPage");

					
					friendCircleList = gson.fromJson(topListJson,
							new TypeToken<List<FriendsCirclrBlogBean>>() {
							}.getType());

					
					if(friendCircleList.size()>0)
					{
						mFriendsCirclrReplayBean = friendCircleList.get(0);
						List<FriendsCirclrBlogReplayBean> replayList = mFriendsCirclrReplayBean.getFriendReplyInfoList();
						// Here the paging belongs to the reply list, so the page info is stamped
						// on each reply rather than on the post.
						for(FriendsCirclrBlogReplayBean bean:replayList)
						{
							bean.setPageNumber(pageNumber);
							bean.setTotalPage(totalPage);
						}
						
					}
					

				} 
			} else {
				// With a non-zero resultCode every list stays empty and every bean stays null. The
				// server's own code and message are still passed to the listener below.
				dayNumber = 0;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while parsing, including malformed JSON, replaces the server's code
			// with "-1" and sets a fixed message. Lists assigned before the failure are still
			// passed on.
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}

		// Both paged post endpoints report through dataListener. Only getFriendSendInfoList can
		// supply a non-zero dayNumber and a filled pinned list.
		if (requestUrl.equals("circle/getFriendSendInfoList") || requestUrl.equals("circle/getFriendSendInfoListByUserId")) {
			if (dataListener != null) {
				dataListener.onFinish(resultCode, message, userId,
						friendCircleList, topCircleList, dayNumber, powerBean);
			}
		} else if (requestUrl.equals("circle/getTopList")) {
			if (topListener != null) {
				topListener.onFinish(resultCode, message, topCircleList);
			}

		} else if (requestUrl.equals("circle/getFriendReplyMeInfoList")) {
			if (unReadMessageListener != null) {
				unReadMessageListener.onFinish(resultCode, message,
						unReadMessageList);
			}

		} else if (requestUrl.equals("circle/getFriendSendInfoListById")) {

			if (replyDataListener != null) {
				// When no post came back, the reply list is passed as null rather than as an empty
				// list.
				if(mFriendsCirclrReplayBean == null)
				{
					replyDataListener.onFinish(resultCode, message, mFriendsCirclrReplayBean, null, powerBean);
				}
				else{
					replyDataListener.onFinish(resultCode, message, mFriendsCirclrReplayBean, mFriendsCirclrReplayBean.getFriendReplyInfoList(), powerBean);
				}
			}

		} 
	}

	/**
	 * number is toDayNewsNums, which is 0 for by-user responses. myUserId is the stored userId
	 * field, not a value taken from the response.
	 */
	public interface GetFriendsCircleDataListener {
		public abstract void onFinish(String resultCode, String message,
				String myUserId, List<FriendsCirclrBlogBean> friendCircleList,
				List<FriendsCirclrBlogBean> topCircleList, int number, FriendsCirclePowerBean powerBean);
	}

	public interface GetFriendsCircleTopListener {
		public abstract void onFinish(String resultCode, String message,
				List<FriendsCirclrBlogBean> friendCircleList);
	}

	/**
	 * SubfriendCircleList is the first post's reply list, already stamped with page info, or null
	 * when no post was returned.
	 */
	public interface GetFriendsCircleReplayDataListener {
		public abstract void onFinish(String resultCode, String message,
				FriendsCirclrBlogBean mFriendsCirclrReplayBean, List<FriendsCirclrBlogReplayBean> SubfriendCircleList,FriendsCirclePowerBean powerBean);
	}

	public interface GetFriendsCircleUnReadMessageListener {
		public abstract void onFinish(String resultCode, String message,
				List<FriendsCirclrUnReadMessageBean> unReadMessageList);
	}

	// GetFriendsCircleDataListener is a member interface of GetFriendsCircleData.

	// GetFriendsCircleReplayDataListener is a member interface of GetFriendsCircleData.

	// GetFriendsCircleTopListener is a member interface of GetFriendsCircleData.

	// GetFriendsCircleUnReadMessageListener is a member interface of GetFriendsCircleData.
}
