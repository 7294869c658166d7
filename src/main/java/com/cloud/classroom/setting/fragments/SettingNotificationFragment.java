/*
 * Shows push notification settings: a master switch plus sound and vibrate switches backed by
 * PushSettingPreferences. Choosing a notification sound is delegated to the host activity through
 * OnSettingNotificationListener. Switch and click listeners are attached in onCreateView. onResume
 * then loads the stored values, so any setChecked call there that changes a switch also fires its
 * listener.
 */
package com.cloud.classroom.setting.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.sharedpreferences.PushSettingPreferences;

import unnamed.SettingNotificationBackClickListener;
import unnamed.SettingNotificationPushSwitchListener;
import unnamed.SettingNotificationSoundClickListener;
import unnamed.SettingNotificationSoundSwitchListener;
import unnamed.SettingNotificationVibrateSwitchListener;

public class SettingNotificationFragment extends BaseFragment {
	public static SettingNotificationFragment newInstance() {
		SettingNotificationFragment fragment = new SettingNotificationFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Taken from the host activity in onAttach; the static getter lets outside listener classes
	 * ask the host to open the sound picker.
	 */
	private SettingNotificationFragment.OnSettingNotificationListener notificationListener;

	// 供外部监听器访问
	public static SettingNotificationFragment.OnSettingNotificationListener getNotificationListener(SettingNotificationFragment fragment) {
		return fragment.notificationListener;
	}

	private Switch pushSwitch;
	private RelativeLayout soundLayout;
	private LinearLayout detailLayout;
	private TextView soundNameView;
	private Switch soundSwitch;
	private Switch vibrateSwitch;
	

	@Override
	public void fragmentInVisiable() {
	
	}

	@Override
	public void fragmentVisiable() {
	
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails at attach time with a message
			// naming it.
			notificationListener = (SettingNotificationFragment.OnSettingNotificationListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException((new StringBuilder()).append(
					activity.toString()).append(
					" must implement OnSettingNotificationListener").toString());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting_notification, container, false);
		initTitleBar(view);
		setTitle("推送设置");
		setTitleLeftText("返回");
		setTitleBackgroundColor("#00000000");
		setTitleLeftClick(new SettingNotificationBackClickListener(this));
		soundNameView = (TextView) view.findViewById(R.id.setting_notification_soundname);
		pushSwitch = (Switch) view.findViewById(R.id.setting_notification_switch);
		soundSwitch = (Switch) view.findViewById(R.id.setting_notification_sound_switch);
		vibrateSwitch = (Switch) view.findViewById(R.id.setting_notification_vibrate_switch);
		soundLayout = (RelativeLayout) view.findViewById(R.id.setting_notification_sound);
		detailLayout = (LinearLayout) view.findViewById(R.id.setting_notification_detail);
		// Runs only after every view is found, since it attaches listeners to four of them.
		initListeners();
		return view;
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}

	private void initListeners() {
		soundLayout.setOnClickListener(new SettingNotificationSoundClickListener(this));
		soundSwitch.setOnCheckedChangeListener(new SettingNotificationSoundSwitchListener(this));
		vibrateSwitch.setOnCheckedChangeListener(new SettingNotificationVibrateSwitchListener(this));
		pushSwitch.setOnCheckedChangeListener(new SettingNotificationPushSwitchListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		setPushSettingData();

	}

	@Override
	public void releaseResources() {
		
	}

	/**
	 * With push off, only the master switch is set and the whole detail area is hidden. The sound
	 * and vibrate switches keep their old state. With push on, vibrate and sound are loaded. The
	 * sound-name row is shown with the stored name only when sound is on.
	 */
	public void setPushSettingData() {
		boolean hasPushValue = PushSettingPreferences.getPushSwitch(getActivity());
		pushSwitch.setChecked(hasPushValue);
		if (hasPushValue) {
			detailLayout.setVisibility(View.VISIBLE);
			boolean vibrateValue = PushSettingPreferences.getHasVibrateValue(getActivity());
			vibrateSwitch.setChecked(vibrateValue);
			boolean soundValue = PushSettingPreferences.getHasSoundValue(getActivity());
			soundSwitch.setChecked(soundValue);
			if (soundValue) {
				String soundName = PushSettingPreferences.getSoundName(getActivity());
				soundNameView.setText(soundName);
				soundLayout.setVisibility(View.VISIBLE);
			} else {
				soundLayout.setVisibility(View.GONE);
			}

		} else {
			detailLayout.setVisibility(View.GONE);
		}
	}
	
	
	
	

	/**
	 * Implemented by the host activity; called when the user taps the sound row.
	 */
	public interface OnSettingNotificationListener {

		public void onOpenNotificationSound();

	}
}
