/*
 * Holds one chat or notification message with sender, receiver, content, time and logo fields,
 * plus an unread count and paging numbers. Attachments arrive as a JSON string in attachUrl, and
 * getAttachList parses it with Gson into AttachBean objects, adding a file type derived from each
 * URL. String fields start empty and the counters start at zero.
 */
package com.cloud.classroom.bean;

import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationChatBean implements Serializable{
	
	
	private static final long serialVersionUID = -8861995294970168381L;


	private String              id ="";

	private String              accpetId  ="";
	
	private String              userId  ="";
	
	private String              content ="";
	
	private String              chatTime ="";
	
	private String              attachUrl ="";
	
	private String               userName ="";
	
	private String              logoUrl ="";
	
	private String              smallLogoUrl ="";

	private String              isSystem ="";//0N,1Y
	
	private  int 				noReadNums 			= 0;//未读消息数量

	private int 		  pageNumber			= 0;
	
	private int 		  totalPage				= 0;
	
	public String getAccpetId() {
		return accpetId;
	}

	/**
	 * Returns a new list on every call and never null: a blank or unparsable attachUrl, or JSON
	 * that parses to null, yields an empty list.
	 */
	public ArrayList<AttachBean> getAttachList() {
		ArrayList<AttachBean> mAttachs = new ArrayList<AttachBean>();
		// Normalised through CommonUtils.nullToString before the emptiness check; the field itself
		// is left unchanged.
		String              attachUrl = CommonUtils.nullToString(this.attachUrl);
		if (!attachUrl.equals(""))
        {
        	List<AttachBean> list = new ArrayList<AttachBean>();
        	try
        	{
         	   Gson gson = new Gson();   
               // The anonymous TypeToken keeps the generic List<AttachBean> type past erasure, so
               // Gson builds AttachBean elements; a parse error is only printed and leaves list as
               // the empty list created above.
               list = gson.fromJson(attachUrl, new TypeToken<List<AttachBean>>() {}.getType()); 
        	}catch(Exception e)
        	{
        		e.printStackTrace();
        	}
    	    if (list!=null)
			{
    	    	AttachBean toAttach = null;
    	    	for (AttachBean attach : list) {
    	    		// Each entry is copied into a fresh AttachBean that carries only the URL, the
    	    		// description and a file type computed from the URL, so any file type in the
    	    		// JSON is not used.
    	    		toAttach = new AttachBean();
    	    		toAttach.setFileWebUrl(attach.getFileWebUrl());
    	    		toAttach.setFileType(CommonUtils.getAttachFileType(attach.getFileWebUrl()));
    	    		toAttach.setFileDes(attach.getFileDes());
    	    		mAttachs.add(toAttach);
    	    	}
    			return mAttachs;
			}
    	    return mAttachs;
		}
		else
		{
			return mAttachs;
		}
	}

	public String getChatTime() {
		return chatTime;
	}

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getIsSystem() {
		return isSystem;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public int getNoReadNums() {
		return noReadNums;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public String getSmallLogoUrl() {
		return smallLogoUrl;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setAccpetId(String accpetId) {
		this.accpetId = accpetId;
	}

	public void setChatTime(String chatTime) {
		this.chatTime = chatTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsSystem(String isSystem) {
		this.isSystem = isSystem;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setNoReadNums(int noReadNums) {
		this.noReadNums = noReadNums;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setSmallLogoUrl(String smallLogoUrl) {
		this.smallLogoUrl = smallLogoUrl;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
