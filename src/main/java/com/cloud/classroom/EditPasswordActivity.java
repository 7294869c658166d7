/*
 * Hosts the change-password fragment in a plain fragment layout; no title bar is set up here. The
 * fragment is added only on a fresh start, and after recreation the restored copy is reused.
 */
package com.cloud.classroom;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.mine.fragments.ChangePasswordFragment;
import com.melvoza.shiwai.phone.R;

/**
 * 修改密码
 */
public class EditPasswordActivity extends BaseActivity {

	// 修改密码
	private ChangePasswordFragment passwordFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_fragment);
		if (savedInstanceState == null) {
			initChangePasswordFragment();
		}
	}

	/**
	 * Adds the fragment to the changepassword_fragments container, which must exist in the layout
	 * set in onCreate.
	 */
	public void initChangePasswordFragment() {
		FragmentTransaction fragmentTransaction = this.getFragmentManager()
				.beginTransaction();
		if (passwordFragment == null) {
			passwordFragment = ChangePasswordFragment.newInstance();
		}
		fragmentTransaction
				.add(R.id.changepassword_fragments, passwordFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onReceiver(Intent intent) {
	}

}
