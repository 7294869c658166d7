package com.cloud.classroom.setting.fragments;

/**
 * Callback that the host activity must implement for opening notification sound selection.
 */
public interface SettingNotificationFragment$OnSettingNotificationListener {

	public void onOpenNotificationSound();

}
