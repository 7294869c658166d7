/*
 * Shows the offline download list. On every creation, including recreation, it starts the download
 * service with an add-history action. The list fragment is added only on a fresh start, because
 * the framework restores it after recreation.
 */
package com.cloud.classroom;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.download.DownLoadService;
import com.cloud.classroom.fragments.DownLoadFileFrament;
import com.melvoza.shiwai.phone.R;

/**
 * 下载
 * 
 */
public class DownLoaderActivity extends BaseActivity {

	private DownLoadFileFrament fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		initTitleBar();
		setTitle("离线下载");
		setTitleLeftWithArrowBack("返回");
		// The service is started before the fragment check and outside it, so the action is sent
		// again after every recreation.
		Intent intent = new Intent(ClassRoomApplication.getInstance(), DownLoadService.class);
		intent.setAction("com.xueduoduo.download.action.addhistory");
		startService(intent);
		if (savedInstanceState == null) {
			addFragment();
		}
	}

	private void addFragment() {
		FragmentTransaction fragmentTransaction = this.getFragmentManager().beginTransaction();
		fragment = DownLoadFileFrament.newInstance();
		fragmentTransaction.add(R.id.activity_download_id, fragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void onReceiver(Intent intent) {
	}

}
