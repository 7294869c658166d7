/*
 * Hosts the oral evaluation fragment under a titled bar with a back arrow.
 */
package com.cloud.classroom;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.discovery.fragments.DiscoveryOralEvaluationFragment;
import com.melvoza.shiwai.phone.R;

/**
 * 语音评测
 * 
 */
public class DiscoveryOralEvaluationActivity extends BaseActivity {

	private DiscoveryOralEvaluationFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903042);
		initTitleBar();
		setTitle("语音评测");
		setTitleLeftWithArrowBack("返回");
		// The fragment is added only on a fresh start. After recreation the framework restores the
		// one added before, and adding again would stack a duplicate.
		if (savedInstanceState == null) {
			addFragment();
		}
	}

	private void addFragment() {
		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		// The field is still null on the single call from onCreate, so a new fragment is created
		// each time.
		if (null == fragment) {
			fragment = DiscoveryOralEvaluationFragment.newInstance();
		}
		fragmentTransaction
				.add(R.id.activity_common_add_fragment, fragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onReceiver(Intent intent) {

	}

}
