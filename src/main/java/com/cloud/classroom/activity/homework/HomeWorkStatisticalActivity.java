/*
 * Hosts HomeWorkStatisticalFragment for one published task and its class group, both read from the
 * intent. The activity only forwards these beans, and the fragment does the statistics. The
 * fragment is added only on first creation, since after recreation the framework restores the
 * existing one.
 */
package com.cloud.classroom.activity.homework;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.homework.fragments.HomeWorkStatisticalFragment;
import com.cloud.classroom.utils.CommonUtils;

/***********************************************************
 ** 功能描述: 作业统计
************************************************************/
public class HomeWorkStatisticalActivity extends BaseActivity {
	private HomeWorkStatisticalFragment statisticalFragment;
	private PublishTaskBean publishTask;
	private GroupAndClassBean groupAndClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_homework_statistical);

		loadArgsFromIntent();
		if (savedInstanceState == null) {
			showStatisticalFragment();
		}
	}

	private void loadArgsFromIntent() {
		Bundle extars = this.getIntent().getExtras();
		if (extars != null && extars.containsKey(PublishTaskBean.class.getSimpleName())) {
			publishTask = (PublishTaskBean) extars.getSerializable(PublishTaskBean.class.getSimpleName());
			// The class bean is read only when the task key exists; if its own key is absent,
			// getSerializable yields null, which is passed on unchanged.
			groupAndClass = (GroupAndClassBean) extars.getSerializable(GroupAndClassBean.class.getSimpleName());
		} else {
			// Even with the arguments missing, the fragment is still created below, with null
			// beans.
			CommonUtils.showShortToast(this, "缺少必要参数");
		}
	}

	private void showStatisticalFragment() {
		FragmentManager manager = this.getFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();
		statisticalFragment = HomeWorkStatisticalFragment.newInstance(publishTask, groupAndClass);
		trans.add(R.id.homework_statistical_container, statisticalFragment);
		// This commits even after the state has been saved, and the add is lost if the activity is
		// restored from that state.
		trans.commitAllowingStateLoss();
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}

}
