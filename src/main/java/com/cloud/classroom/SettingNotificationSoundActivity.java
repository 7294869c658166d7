/*
 * Lists ringtones from RingtoneUtil with the one saved in PushSettingPreferences marked. The
 * user's pick is tracked in selectedRingtone, which outside code reads and writes through the
 * static accessors. Any playback is stopped when the screen pauses or stops.
 */
package com.cloud.classroom;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.widget.ListView;

import com.cloud.classroom.adapter.RingtoneChooseAdapter;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.sharedpreferences.PushSettingPreferences;
import com.cloud.classroom.utils.RingtoneUtil;
import com.cloud.classroom.utils.RingtoneUtil.RingtoneBean;

import java.util.ArrayList;

import unnamed.RingtoneItemClickListener;
import unnamed.SoundSaveClickListener;

/**
 * 推送声音设置
 *
 */
public class SettingNotificationSoundActivity extends BaseActivity {

	private ListView soundListView;
	
	private ArrayList<RingtoneBean> ringtones;
	private RingtoneBean selectedRingtone;
	
	private RingtoneChooseAdapter chooserAdapter;
	private RingtoneManager ringtoneManager;
	
	public static RingtoneBean getSelectedRingtone(SettingNotificationSoundActivity activity) {
		return activity.selectedRingtone;
	}
	
	private void initList() {
		
		soundListView = (ListView) findViewById(R.id.soundListView);
		String soundName = PushSettingPreferences.getSoundName(this);
		ringtones = RingtoneUtil.getRingtoneList(this);
		// With no ringtones, neither the adapter nor the item listener is set, and chooserAdapter
		// stays null.
		if (ringtones == null || ringtones.size() == 0) {
			return;
		}
		// The saved sound name is passed in so the adapter can mark the current choice.
		chooserAdapter = new RingtoneChooseAdapter(this, ringtones, soundName);
		soundListView.setAdapter(chooserAdapter);
		ringtoneManager = new RingtoneManager(this);
		soundListView.setOnItemClickListener(new RingtoneItemClickListener(this));
	}

	public static void setSelectedRingtone(SettingNotificationSoundActivity activity, RingtoneBean bean) {
		activity.selectedRingtone = bean;
	}
	
	public static ArrayList<RingtoneBean> getRingtones(SettingNotificationSoundActivity activity) {
		return activity.ringtones;
	}
	
	public static RingtoneChooseAdapter getChooserAdapter(SettingNotificationSoundActivity activity) {
		return activity.chooserAdapter;
	}
	
	public static RingtoneManager getRingtoneManager(SettingNotificationSoundActivity activity) {
		return activity.ringtoneManager;
	}
	
	/**
	 * Stops both the selected ringtone and the manager's last played one; it does nothing when
	 * nothing is selected.
	 */
	private void stopPlayback() {
		if (selectedRingtone != null) {
			Ringtone ring = selectedRingtone.getRingtone();
			if (ring != null && ring.isPlaying()) {
				ring.stop();
			}
			if (ringtoneManager != null) {
				ringtoneManager.stopPreviousRingtone();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_notification_sound);
		initTitleBar();
		setTitle("新消息提醒声音");
		initList();
		setTitleLeftWithArrowBack("返回");
		setTitleRightText("保存");
		setTitleRightClick(new SoundSaveClickListener(this));
		// Replaces the manager made in initList with one limited to notification sounds. Because
		// this runs after initList, getRingtoneManager returns this one.
		ringtoneManager = new RingtoneManager(this);
		ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
	}
	@Override
	public void onReceiver(Intent intent) {
		
	}

	@Override
	public void releaseResources() {
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Called in both onPause and onStop; the isPlaying check makes the second call harmless.
		stopPlayback();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopPlayback();
	}
}
