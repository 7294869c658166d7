/*
 * Hosts the class schedule grid fragment under a title bar whose right-hand button first reads
 * "编辑". The fragment can relabel that button through changeRightText. Clicks on the button go to a
 * listener, which reaches the fragment via getScheduleFragment.
 */
package com.cloud.classroom;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobilesecuritysdk.util.CommonUtils;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.mine.fragments.ClassScheduleGridFragment;
import com.melvoza.shiwai.phone.R;

import unnamed.ScheduleRightButtonClickListener;

public class ClassScheduleGridActivity extends BaseActivity implements ClassScheduleGridFragment.OnClassScheduleGridRightClickListener {

	private ClassScheduleGridFragment scheduleFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloude);
		initTitleBar();
		setTitle("课程表");
		setTitleLeftWithArrowBack("我");
		setTitleRightText("编辑");
		setTitleRightClick(new ScheduleRightButtonClickListener(this));
		addScheduleFragment();
	}

	private void addScheduleFragment() {
		FragmentTransaction fragmentTransaction = this.getFragmentManager().beginTransaction();
		// The container is checked first for a fragment restored after recreation. If one is
		// found, it is reused and only its callback is reattached, so a second copy is not stacked
		// on top.
		scheduleFragment = (ClassScheduleGridFragment) this.getFragmentManager().findFragmentById(R.id.activity_common_add_fragment);
		if (scheduleFragment != null) {
			scheduleFragment.SetClassScheduleGridRightClickListener(this);
		}
		// A new fragment is added only when none was found. In the other case the transaction
		// begun above is never committed.
		if (scheduleFragment == null) {
			scheduleFragment = ClassScheduleGridFragment.newInstance();
			scheduleFragment.SetClassScheduleGridRightClickListener(this);
			fragmentTransaction.add(R.id.activity_common_add_fragment, scheduleFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void changeRightText(String text) {
		// Text that CommonUtils.IsEmpty rejects leaves the current label unchanged.
		if (!CommonUtils.IsEmpty(text)) {
			setTitleRightText(text);
		}
	}

	// 供外部监听器访问
	public static ClassScheduleGridFragment getScheduleFragment(ClassScheduleGridActivity activity) {
		return activity.scheduleFragment;
	}
}
