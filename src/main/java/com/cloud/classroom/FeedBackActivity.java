/*
 * Hosts the feedback fragment under a titled bar with a back arrow. The fragment is added only on
 * a fresh start, because the framework restores it after recreation.
 */
package com.cloud.classroom;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.setting.fragments.FeedBackFragment;
import com.melvoza.shiwai.phone.R;

/**
 * 意见反馈
 * 
 */
public class FeedBackActivity extends BaseActivity {

	// 意见反馈
	private FeedBackFragment feedBackFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloude);
		initTitleBar();
		setTitle("意见反馈");
		setTitleLeftWithArrowBack("返回");
		if (savedInstanceState == null) {
			addFeedBackFragment();
		}
	}

	private void addFeedBackFragment() {
		FragmentTransaction fragmentTransaction = this.getFragmentManager()
				.beginTransaction();
		// The field is null on the single call from onCreate, so this branch runs. The transaction
		// is committed only inside it.
		if (feedBackFragment == null) {
			feedBackFragment = FeedBackFragment.newInstance();
			fragmentTransaction.add(R.id.activity_common_add_fragment,
					feedBackFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onReceiver(Intent intent) {

	}

}
