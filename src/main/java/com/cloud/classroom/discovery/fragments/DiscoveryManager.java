/*
 * Sets up the discovery tab's title bar and manages one DiscoveryHomeFragment inside the
 * discoveryfragment container. The first show adds the fragment; later shows and hides toggle it
 * with show and hide transactions. clearFragment removes it so the next show builds a fresh one.
 */
package com.cloud.classroom.discovery.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import com.cloud.classroom.R;
import com.cloud.classroom.ui.TitleBar;

/**
 * 首页“发现”页签的管理器：标题栏和发现首页Fragment
 */
public class DiscoveryManager {

	private FragmentManager fragmentManager;
	private DiscoveryHomeFragment discoveryHomeFragment;
	public TitleBar mTitleBar;

	/**
	 * mView 需包含 discoveryTitleBar 和 discoveryfragment
	 */
	public DiscoveryManager(Activity activity, FragmentManager fragmentManager, View mView) {
		this.fragmentManager = fragmentManager;
		mTitleBar = (TitleBar) mView.findViewById(R.id.discoveryTitleBar);
		mTitleBar.setTitle("发现");
	}

	/**
	 * 显示发现首页，第一次调用时创建
	 */
	public void showDiscoveryFragment(FragmentManager fm) {
		// On the first call the fragment is added already visible, so no show is needed; later
		// calls go through setVisibility.
		if (discoveryHomeFragment == null) {
			discoveryHomeFragment = DiscoveryHomeFragment.newInstance();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.discoveryfragment, discoveryHomeFragment);
			ft.commitAllowingStateLoss();
		} else {
			setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 只处理 GONE 和 VISIBLE
	 */
	public void setVisibility(int visibility) {
		// Calls made before the add transaction has run, while isAdded is still false, are
		// ignored.
		if (discoveryHomeFragment == null || !discoveryHomeFragment.isAdded()) {
			return;
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Each branch acts only on a real change, so repeated GONE or VISIBLE calls commit nothing
		// and do not fire the fragment's visibility callbacks again.
		if (View.GONE == visibility && !discoveryHomeFragment.isHidden()) {
			ft.hide(discoveryHomeFragment);
			ft.commitAllowingStateLoss();
			discoveryHomeFragment.fragmentInVisiable();
		} else if (View.VISIBLE == visibility && discoveryHomeFragment.isHidden()) {
			ft.show(discoveryHomeFragment);
			ft.commitAllowingStateLoss();
			discoveryHomeFragment.fragmentVisiable();
		}
	}

	/**
	 * 切换账号或退出首页时移除发现首页，下次显示时重新创建
	 */
	public void clearFragment(Activity activity, FragmentManager fragmentManager) {
		if (discoveryHomeFragment != null && discoveryHomeFragment.isAdded()) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.remove(discoveryHomeFragment);
			ft.commitAllowingStateLoss();
		}
		discoveryHomeFragment = null;
	}
}
