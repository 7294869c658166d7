package com.cloud.classroom.friendscircle.fragments;

/**
 * 学习圈一些操作的接口回调Listener
 * 
 */
public class FriendsCircleBaseListener {

}
