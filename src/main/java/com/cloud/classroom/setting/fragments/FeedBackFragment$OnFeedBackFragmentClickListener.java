package com.cloud.classroom.setting.fragments;

/**
 * Implementers receive a no-argument back event from the feedback screen.
 */
public interface FeedBackFragment$OnFeedBackFragmentClickListener {
	public void OnFreedBackFragmentBack();
}
