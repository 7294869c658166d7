/*
 * Shows the sign-in fragment in the common fragment container, under the "签到" title with a back
 * arrow labelled "我".
 */
package com.cloud.classroom;

import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.mine.fragments.UserSignInFrament;

/**
 * 每日签到：承载 UserSignInFrament
 */
public class UserSignInActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloude);
		initTitleBar();
		setTitle("签到");
		setTitleLeftWithArrowBack("我");
		// The fragment is added only on first creation; after recreation the framework restores
		// it, and adding it again would show two.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.activity_common_add_fragment, UserSignInFrament.newInstance()).commitAllowingStateLoss();
		}
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onReceiver(Intent intent) {
	}
}
