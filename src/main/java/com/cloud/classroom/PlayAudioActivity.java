/*
 * Plays one audio file by hosting a single PlayAudioRecordFragment, built from the path and
 * description passed in the intent extras, and titles the screen with the file name. The activity
 * closes whenever the fragment reports close.
 */
package com.cloud.classroom;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.fragments.PlayAudioRecordFragment;
import com.cloud.classroom.fragments.PlayAudioRecordFragment.OnPlayAudioRecordListener;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 播放音频
 */
public class PlayAudioActivity extends BaseActivity implements
		PlayAudioRecordFragment.OnPlayAudioRecordListener {
	public static final String AudioPath = "AudioPath";
	public static final String AudioFileDes = "AudioFileDes";

	private String audioPath;

	private String audioFileDes;

	private PlayAudioRecordFragment recordFragment;

	private void addRecordFragment() {
		FragmentManager fm = getFragmentManager();
		// After recreation the restored fragment is reused, so a second copy is not added to the
		// container.
		if (fm.findFragmentById(R.id.fragment_audio_content) instanceof PlayAudioRecordFragment) {
			recordFragment = (PlayAudioRecordFragment) fm
					.findFragmentById(R.id.fragment_audio_content);
			return;
		}
		FragmentTransaction ft = fm.beginTransaction();

		recordFragment = PlayAudioRecordFragment.newInstance(audioPath,
				audioFileDes);

		ft.add(R.id.fragment_audio_content, recordFragment);
		// Allows the commit even after the state has been saved, at the risk of losing the
		// transaction.
		ft.commitAllowingStateLoss();
	}

	private void readIntentExtras() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey(AudioPath)) {
				audioPath = bundle.getString(AudioPath);
				audioFileDes = bundle.getString(AudioFileDes);
				// A missing or empty description falls back to a default label, and it is read
				// only when a path is present.
				if (audioFileDes == null || audioFileDes.equals("")) {
					audioFileDes = "音频";
				}
				this.setTitle(CommonUtils.getUrlContrainFileName(audioPath));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio);

		initTitleBar();
		// Extras must be read before addRecordFragment because newInstance takes audioPath and
		// audioFileDes.
		readIntentExtras();
		addRecordFragment();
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

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onPlayAudioRecordClose(boolean isFinish) {
		// isFinish is ignored, so every close report ends the activity.
		this.finish();
	}
}
