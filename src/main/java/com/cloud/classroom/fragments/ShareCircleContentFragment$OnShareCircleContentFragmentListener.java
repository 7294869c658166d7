package com.cloud.classroom.fragments;

/**
 * The host activity must implement this; onAttach casts to it.
 */
public interface ShareCircleContentFragment$OnShareCircleContentFragmentListener {
	public void OnClose();
	public void OnShare();
}
