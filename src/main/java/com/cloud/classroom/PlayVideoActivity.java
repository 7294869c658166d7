/*
 * Plays a video in a PlayVideoRecordFragment, passing it the path, title and optional product id
 * from the intent extras. Before showing the video, it starts a service with a pause action.
 */
package com.cloud.classroom;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.fragments.PlayVideoRecordFragment;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 播放视频
 */
public class PlayVideoActivity extends BaseActivity {

	public static final String VideoPath = "VideoPath";

	public static final String Title = "Title";

	// 商品ID
	public static final String ProductId = "ProductId";

	/**
	 * The empty defaults are what the fragment receives when an extra is missing.
	 */
	private String videoPath = "";

	private String productId = "";

	private String title = "";

	private PlayVideoRecordFragment videoFragment;

	private void readIntentExtras() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey(VideoPath)) {
				videoPath = bundle.getString(VideoPath);
				title = bundle.getString(Title);
				if (TextUtils.isEmpty(title)) {
					// With no title given, the file name from the path is used instead.
					title = CommonUtils.getUrlContrainFileName(videoPath);
				}

				if (bundle.containsKey(ProductId)) {
					// The product id is optional and stays empty when absent.
					productId = bundle.getString(ProductId);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		readIntentExtras();

		Intent i = new Intent(
				"com.cloud.classroom.audiorecord.shiwai.action.PAUSE");
		this.startService(i);

		FragmentManager fm = getFragmentManager();
		videoFragment = (PlayVideoRecordFragment) fm
				.findFragmentById(R.id.fragment_video_content);
		// A fragment already restored in the container is reused, and a new one is created only
		// when the container is empty.
		if (videoFragment == null) {
			FragmentTransaction ft = fm.beginTransaction();

			videoFragment = PlayVideoRecordFragment.newInstance(videoPath, title,
					this.productId);

			ft.add(R.id.fragment_video_content, videoFragment);
			// The commit is accepted even after the state has been saved, though the transaction
			// could then be lost.
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

	}
}
