/*
 * Hosts EditUserInforFragment in the common fragment container and serves as its title-button
 * listener. A fragment already in the container after recreation is reused and only wired again;
 * otherwise a new one is added. EditUserInforSaveClickListener reaches the fragment through
 * getFragment, and results of activities started from this page are passed on to it.
 */
package com.cloud.classroom;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.mine.fragments.EditUserInforFragment;

import unnamed.EditUserInforSaveClickListener;

/**
 * 个人资料：承载 EditUserInforFragment，标题栏右侧 "编辑"/"保存" 切换编辑与提交
 */
public class EditUserInforActivity extends BaseActivity implements EditUserInforFragment.OnTitleRightButtonChangeListener {

	private EditUserInforFragment userInforFragment;

	// 供外部监听器访问
	public static EditUserInforFragment getFragment(EditUserInforActivity activity) {
		return activity.userInforFragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloude);
		initTitleBar();
		setTitle("个人资料");
		setTitleLeftWithArrowBack("我");
		setTitleRightText("编辑");
		setTitleRightClick(new EditUserInforSaveClickListener(this));
		addUserInforFragment();
	}

	private void addUserInforFragment() {
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		// Looked up by container id so that a fragment restored by the framework is reused instead
		// of being added a second time.
		userInforFragment = (EditUserInforFragment) getFragmentManager().findFragmentById(R.id.activity_common_add_fragment);
		if (userInforFragment != null) {
			userInforFragment.setTitleRightButtonChangeListener(this);
		}
		if (userInforFragment == null) {
			userInforFragment = EditUserInforFragment.newInstance();
			userInforFragment.setTitleRightButtonChangeListener(this);
			fragmentTransaction.add(R.id.activity_common_add_fragment, userInforFragment);
			// Allowing state loss lets this commit go through even after the state has been saved.
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	/**
	 * 裁剪、拍照、相册都由本页面启动，结果交给资料碎片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (userInforFragment != null) {
			// The fragment only gets results while it exists; before addUserInforFragment has run,
			// they are dropped.
			userInforFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void changeToEditButton() {
		// The fragment calls this to put the right button back to "编辑", for example after a save.
		setTitleRightText("编辑");
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onReceiver(Intent intent) {
	}
}
