/*
 * Shows the push notification switches and reloads them from PushSettingPreferences each time the
 * screen resumes. The push switch decides whether the sound and vibrate section is visible, and
 * the sound switch decides whether the row naming the chosen sound is shown. User changes go
 * through the listener objects bound in onCreate.
 */
package com.cloud.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.sharedpreferences.PushSettingPreferences;

import unnamed.PushSwitchListener;
import unnamed.SoundSettingClickListener;
import unnamed.SoundSwitchListener;
import unnamed.VibrateSwitchListener;

/**
 * 消息提醒设置界面Activity
 */
public class SettingNotificationActivity extends BaseActivity {

	private LinearLayout pushSettingsLayout;
	private Switch pushSwitch;
	private Switch soundSwitch;
	private Switch vibrateSwitch;
	
	private RelativeLayout soundLayout;
	private TextView soundNameText;
	
	private void initViews() {
		
		soundNameText = (TextView) findViewById(R.id.soundNameTextView);
		
		pushSwitch = (Switch) findViewById(R.id.enablePushNotificationSwitch);
		soundSwitch = (Switch) findViewById(R.id.enableSoundSwitch);
		vibrateSwitch = (Switch) findViewById(R.id.enableVibrateSwitch);
		soundLayout = (RelativeLayout) findViewById(R.id.soundFrameLayout);
		pushSettingsLayout = (LinearLayout) findViewById(R.id.pushSettingsLayout);
	}
	
	/**
	 * Must run after initViews, since it uses the view fields that method fills.
	 */
	private void bindListeners() {
		soundLayout.setOnClickListener(new SoundSettingClickListener(this));
		soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(this));
		vibrateSwitch.setOnCheckedChangeListener(new VibrateSwitchListener(this));
		pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_notification);
		initTitleBar();
		setTitle("新消息提醒设置");
		setTitleLeftWithArrowBack("返回");
		initViews();
		bindListeners();
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up changes made on other screens, such as the chosen
		// sound name.
		setPushSettingData();
	}
	
	/**
	 * Listeners are already attached, so each setChecked that changes a switch's state also calls
	 * that switch's listener. With push off, the vibrate and sound switches keep whatever state
	 * they had.
	 */
	public void setPushSettingData() {
		boolean hasSwitch = PushSettingPreferences.getPushSwitch(this);
		pushSwitch.setChecked(hasSwitch);
		if (hasSwitch) {
			pushSettingsLayout.setVisibility(View.VISIBLE);
			boolean hasVibrate = PushSettingPreferences.getHasVibrateValue(this);
			vibrateSwitch.setChecked(hasVibrate);
			boolean hasSound = PushSettingPreferences.getHasSoundValue(this);
			soundSwitch.setChecked(hasSound);
			if (hasSound) {
				String soundName = PushSettingPreferences.getSoundName(this);
				soundNameText.setText(soundName);
				soundLayout.setVisibility(View.VISIBLE);
			} else {
				soundLayout.setVisibility(View.GONE);
			}
		} else {
			pushSettingsLayout.setVisibility(View.GONE);
		}
		
	}
}
