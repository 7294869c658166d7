/*
 * Hosts a RecordingAudioFragment that records into a new file in the cache audio folder, then
 * returns that file's path to the caller as the AudioPath extra. The optional RecordAudioMaxTime
 * extra, -1 when absent, is passed to the fragment as its maximum time. When recording stops, a
 * file larger than 3 KB is returned with RESULT_OK; a smaller or missing file gets a toast, and
 * the activity finishes without setting a result.
 */
package com.cloud.classroom;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.fragments.RecordingAudioFragment;
import com.cloud.classroom.fragments.RecordingAudioFragment.OnRecordAudioListener;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.cloud.classroom.utils.SDFileManager;

import java.io.File;

public class RecordAudioActivity extends BaseActivity implements
		OnRecordAudioListener {

	public final static String AudioPath = "AudioPath";
	public final static String RecordAudioMaxTime = "RecordAudioMaxTime";
	private int maxRecordTime = -1;

	/**
	 * The file name comes from CommonUtils.getAudioFileName and sits under the SD file manager's
	 * cache audio path.
	 */
	private void startRecordingFragment() {
		SDFileManager fileManager = getSDFileManager();
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fTransaction = fragmentManager.beginTransaction();
		RecordingAudioFragment fragment = RecordingAudioFragment.newInstance(
				fileManager.getCacheAudioPath() + "/"
						+ CommonUtils.getAudioFileName(), maxRecordTime);
		fTransaction.add(R.id.FragmentContainer, fragment);
		fTransaction.commitAllowingStateLoss();
	}

	private void readRecordTimeExtra() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey(RecordAudioMaxTime)) {
				maxRecordTime = extras.getInt(RecordAudioMaxTime);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recording_audio);
		readRecordTimeExtra();
		// After recreation the FragmentManager restores the fragment already added, so adding one
		// again would stack a second recorder.
		if (savedInstanceState == null) {
			startRecordingFragment();
		}
	}

	@Override
	public void onStopRecord(String audioPath) {
		if (!TextUtils.isEmpty(audioPath)) {
			File file = new File(audioPath);
			LogUtil.v(file.length() + "");
			// 3 * 1024 = 3072 bytes; a recording of this size or smaller counts as too short and
			// its path is not returned.
			if (file.exists() && file.length() > 3 * 1024) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString(AudioPath, audioPath);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
			} else {
				CommonUtils.showShortToast(this, "录音时间数据太少了");
			}
		}
		// Finishes in every case; an empty path returns no result and shows no toast.
		finish();
	}

	@Override
	public void onRecordAudioClose() {
		finish();
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onReceiver(Intent intent) {
	}
}
