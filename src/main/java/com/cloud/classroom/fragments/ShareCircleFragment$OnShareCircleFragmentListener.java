package com.cloud.classroom.fragments;

import com.cloud.classroom.bean.FriendsCircleBean$FriendsCircleBriefBean;

/**
 * The host activity must implement this; onAttach casts to it.
 */
public interface ShareCircleFragment$OnShareCircleFragmentListener {
	public void OnClose();
	public void OnShareCircleItem(FriendsCircleBean$FriendsCircleBriefBean briefBean);
}
