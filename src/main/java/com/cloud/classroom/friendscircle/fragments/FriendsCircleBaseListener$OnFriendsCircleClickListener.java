package com.cloud.classroom.friendscircle.fragments;

/** 学习圈列表用到的所有点击事件合集 */
public interface FriendsCircleBaseListener$OnFriendsCircleClickListener extends
        FriendsCircleBaseListener$FriendsCircleBaseClickListener,
        FriendsCircleBaseListener$FriendsCircleReplayListener,
        FriendsCircleBaseListener$FriendsCircleFeaturesListener,
        FriendsCircleBaseListener$ShareFriendsCircleListener,
        FriendsCircleBaseListener$CopyTextToClipboardListener {

}
