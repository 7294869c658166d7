/*
 * Fetches notification data from four publish endpoints and turns each JSON reply into bean lists
 * for one of three callback types. Each request method builds its parameters through GetWebData
 * and posts to the host header plus a path. praseResoneString later receives the reply together
 * with the same params map and branches on its requestUrlKey entry to pick the JSON field and the
 * type token. Each constructor stores one listener only, so an instance reports just the endpoints
 * that listener covers: sent lists, accept and reply chat lists, or receiver read states.
 */
package com.cloud.classroom.entry;

import android.app.Activity;
import android.text.TextUtils;

import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.bean.NotificationReceiecerReadStateBean;
import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.NotificationChatAltTypeToken;
import unnamed.NotificationChatTypeToken;
import unnamed.NotificationReadStateAltTypeToken;
import unnamed.NotificationReadStateTypeToken;
import unnamed.SendNotificationTypeToken;

public class GetNotificationListEntry extends BaseEntry {
	
	public GetNotificationListEntry(Activity activity,GetNotificationListEntry.GetNotificationListEntryListener sendListListener) {
		super(activity);
		this.sendListListener = sendListListener;
	}
	
	public GetNotificationListEntry(Activity activity,GetNotificationListEntry.GetNotificationChatListListener chatListListener) {
		super(activity);
		this.chatListListener = chatListListener;
	}
	
	public GetNotificationListEntry(Activity activity,GetNotificationListEntry.GetNotificationReceieverListEntryListener receiverListListener) {
		super(activity);
		this.receiverListListener = receiverListListener;
	}
	
	public static final int AcceptNotification = 2;
	public static final int SendNotificationRecievers = 3;
	public static final int AcceptNotificationDetailList = 4;
	
	/**
	 * Passed as the getIndex argument of the sent-list and chat-list callbacks; nothing in this
	 * class changes it from -1.
	 */
	private int unsetIndex = -1;
	
	private GetNotificationListEntry.GetNotificationListEntryListener sendListListener;
	private GetNotificationListEntry.GetNotificationChatListListener chatListListener;
	private GetNotificationListEntry.GetNotificationReceieverListEntryListener receiverListListener;

	/**
	 * Requests one page of notifications sent by sendUserId with a fixed page size of "20"; the
	 * result reaches sendListListener.
	 */
	public void getSendNotificationList(String sendUserId ,String startTime , String pageNumber){
		HashMap<String, String> paramsHashMap = GetWebData.getSendNotificationList(sendUserId, startTime, pageNumber, "20");
		requestStringRequest( GetWebData.ApplicationHttpHostHeader+"publish/getSendList", 1,paramsHashMap);
	}
	
	/**
	 * Requests a page of the accept list; unlike the other paged calls here, no page size is
	 * passed. The reply goes to chatListListener.
	 */
	public void getAcceptNotificationList(String sendId ,String receiverId , String pageNumber){
		HashMap<String, String> paramsHashMap = GetWebData.getAcceptNotificationList(sendId, receiverId, pageNumber);
		requestStringRequest( GetWebData.ApplicationHttpHostHeader+"publish/getAcceptList", 1,paramsHashMap);
	}
	
	/**
	 * Requests a page of replies with page size "20"; the reply is also delivered to
	 * chatListListener.
	 */
	public void getAcceptNotificationDetailList(String sendId ,String receiverId , String pageNumber){
		HashMap<String, String> paramsHashMap = GetWebData.getAcceptReplyList(sendId, receiverId, pageNumber, "20");
		requestStringRequest( GetWebData.ApplicationHttpHostHeader+"publish/getAcceptReplyList", 1,paramsHashMap);
	}
	
	public void getNotificationReceievers(String sendId,boolean showProgressDialog){
		HashMap<String, String> paramsHashMap = GetWebData.getAllAcceptUserList(sendId);
		// The flag rides in the params map so that praseResoneString, which gets the same map
		// back, can hand it to the receiver callback; for example, true is stored as "1" and is
		// later read back as true.
		paramsHashMap.put("showProgressDialog", showProgressDialog?"1":"0");
		requestStringRequest( GetWebData.ApplicationHttpHostHeader+"publish/getAllAcceptUserList", 1,paramsHashMap);
	}
	
	/**
	 * Starts with empty lists and a null code and message, fills only the branch matching
	 * requestUrlKey when resultCode is "0", and then calls at most one listener. A non-zero
	 * resultCode skips parsing but still reports the server's code and message with an empty list.
	 */
	@Override
	public void praseResoneString(String string,HashMap<String, String> params) {
		
		String showProgressDialog = params.get("showProgressDialog");
		
		String resultCode = null ; 
		String message = null ; 
		List<NotificationChatBean> chatList = new ArrayList<NotificationChatBean>();
		List<SendNotificationBean> sendList = new ArrayList<SendNotificationBean>();
		
		List<NotificationReceiecerReadStateBean> recieverList = new ArrayList<NotificationReceiecerReadStateBean>();
		
		String requestUrlKey = params.get("requestUrlKey");
		
		try {
			JSONObject jsonObject = new JSONObject(string);
			resultCode = jsonObject.optString("resultCode") ; 
			message = jsonObject.optString("message") ; 

			if (resultCode.equals("0")) {
				if (requestUrlKey.equals("publish/getAcceptList")) {
					String chatString = jsonObject.optString("acceptList");
					Gson gson = new Gson();
					int pageNumber = jsonObject.optInt("pageNumber");
					int totalPage = jsonObject.optInt("totalPage");
					chatList = gson.fromJson(chatString,new NotificationChatTypeToken(this).getType());
					
					
					// Paging sits at the top level of the reply rather than in each item, so it is
					// copied onto every bean; with pageNumber 2 and totalPage 5, each chat bean
					// carries 2 and 5.
					for (NotificationChatBean notificationChatBean : chatList) {
						notificationChatBean.setPageNumber(pageNumber);
						notificationChatBean.setTotalPage(totalPage);
					}
					
				}else if (requestUrlKey.equals("publish/getSendList")) {
					String sendString = jsonObject.optString("sendList");
					Gson gson = new Gson();
					sendList = gson.fromJson(sendString,new SendNotificationTypeToken(this).getType());
					
					int pageNumber = jsonObject.optInt("pageNumber");
					int totalPage = jsonObject.optInt("totalPage");
					
					for (SendNotificationBean sendNotificationBean : sendList) {
						sendNotificationBean.setPageNumber(pageNumber);
						sendNotificationBean.setTotalPage(totalPage);
					}
					
				}else if(requestUrlKey.equals("publish/getAllAcceptUserList")){
					
					String noReadListString = jsonObject.optString("noReadList");
					String readedListString = jsonObject.optString("readedList");
					
					List<NotificationReceiecerReadStateBean> noReadList = new ArrayList<NotificationReceiecerReadStateBean>();
					List<NotificationReceiecerReadStateBean> readedList = new ArrayList<NotificationReceiecerReadStateBean>();
					
					Gson gson = new Gson();
					
					// An empty or absent field keeps the preset empty list instead of being handed
					// to Gson.
					noReadList = TextUtils.isEmpty(noReadListString) ? noReadList : gson.fromJson(noReadListString,new NotificationReadStateTypeToken(this).getType());
					readedList = TextUtils.isEmpty(readedListString) ? readedList : gson.fromJson(readedListString,new NotificationReadStateAltTypeToken(this).getType());
	
					// Read receivers are added before unread ones, so a reply with 3 read and 2
					// unread entries yields a list of 5 whose first 3 are the read ones.
					recieverList.addAll(readedList);
					recieverList.addAll(noReadList);
					
				}else if(requestUrlKey.equals("publish/getAcceptReplyList")){
					String chatString = jsonObject.optString("replyList");
					Gson gson = new Gson();
					chatList = gson.fromJson(chatString,new NotificationChatAltTypeToken(this).getType());
					
					int pageNumber = jsonObject.optInt("pageNumber");
					int totalPage = jsonObject.optInt("totalPage");
					
					for (NotificationChatBean notificationChatBean : chatList) {
						notificationChatBean.setPageNumber(pageNumber);
						notificationChatBean.setTotalPage(totalPage);
					}
				}
			}

		} catch (Exception e) {
			// Any parse failure, including malformed JSON, is reported as resultCode "-1" with a
			// fixed message; whatever list was built before the exception is still passed to the
			// listener.
			e.printStackTrace();
			resultCode = "-1";
			message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
		}

		
		// Both the listener and the endpoint must match; a response whose listener was not given
		// to the constructor produces no callback.
		if (sendListListener != null && requestUrlKey.equals("publish/getSendList")) {
			sendListListener.onFinish(resultCode, message, unsetIndex, sendList);
		}else if(receiverListListener != null && requestUrlKey.equals("publish/getAllAcceptUserList")){
			// Only "1" yields true, so a reply to a call made with showProgressDialog false
			// reports false.
			boolean isShow = CommonUtils.nullToString(showProgressDialog).equals("1")?true:false;
			receiverListListener.onFinish(resultCode, message, recieverList,isShow);
		}else if(chatListListener != null && (requestUrlKey.equals("publish/getAcceptReplyList")||(requestUrlKey.equals("publish/getAcceptList")))){
			chatListListener.onFinish(resultCode, message, unsetIndex, chatList);
		}
	}

	/**
	 * Called with chat beans already stamped with page number and total pages, for both the accept
	 * and the reply endpoints.
	 */
	public interface GetNotificationChatListListener {
		public void onFinish(String resoneCode, String resoneString,
				int getIndex,List<NotificationChatBean> list);
	}

	public interface GetNotificationListEntryListener {
		public void onFinish(String resoneCode, String resoneString,
				int getIndex,List<SendNotificationBean> list);
	}

	/**
	 * Receives read receivers followed by unread ones, plus the progress-dialog flag that was
	 * given to getNotificationReceievers.
	 */
	public interface GetNotificationReceieverListEntryListener {
		public void onFinish(String resoneCode, String resoneString,
				List<NotificationReceiecerReadStateBean> list,boolean showProgressDialog);
	}
}
