package com.cloud.classroom.friendscircle.fragments;

/**
 * 点击发布回调接口
 */
public interface PublishBlogFragment$OnPublishBlogListener {
		/**
		 * The host activity must implement this; PublishBlogFragment.onAttach casts to it.
		 */
		public void OnPublishBlog();
	}
