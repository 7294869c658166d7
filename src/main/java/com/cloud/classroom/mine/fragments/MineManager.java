/*
 * Drives the "我" tab: the constructor wires the title bar and content container from the given
 * view, then showFragment uses the stored user id to pick either a login prompt in con_no_login or
 * a MineFragment in container_content. The two cached fragment references are the shared state,
 * and the helpers check them against isAdded and isHidden before committing. clearFragment drops
 * MineFragment and its reference, so the next showFragment for a signed-in user builds a new one.
 */
package com.cloud.classroom.mine.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.fragments.NoLoginFragment;
import com.cloud.classroom.ui.TitleBar;

import unnamed.MineSettingClickListener;

/**
 * 班级我的界面的管理器
 */
public class MineManager {
	 
	private FragmentManager fragmentManager;
	
	private Activity activity;
	private NoLoginFragment noLoginFragment; 
    private MineFragment mineFragment;
    
    private FrameLayout fragmentContainer;
    
    public TitleBar mTitleBar;
	
	public MineManager(Activity activity,FragmentManager fragmentManager,View mView){
		this.activity = activity;
		this.fragmentManager = fragmentManager;
		setMineView(mView);
	}
	
	/**
	 * Static accessor over the private field, so code that holds only a manager reference can read
	 * the activity.
	 */
	public static Activity getActivity(MineManager manager) {
		return manager.activity;
	}
	 
	/**
	 * Commits even when nothing was queued and always clears the reference, so a later
	 * addNoLoginFragment creates a fresh instance with its own message.
	 */
	private void removeNoLoginFragment(FragmentManager fm) {
		FragmentTransaction ft = fm.beginTransaction();
		if (noLoginFragment != null && noLoginFragment.isAdded()) {
			ft.remove(noLoginFragment);
		}
		ft.commitAllowingStateLoss();
		noLoginFragment = null;
	}

	/**
	 * Adds only when no instance is cached, i.e. on the first call after construction or after
	 * clearFragment; otherwise nothing is committed.
	 */
	private void addMineFragment(FragmentManager fm,int contentId) {
		FragmentTransaction ft = fm.beginTransaction();
		if (mineFragment == null) {
			mineFragment = MineFragment.newInstance();
			ft.add(contentId, mineFragment);
			ft.commitAllowingStateLoss();
		}
	}
	
	/**
	 * The message reaches only a newly created fragment; a cached one keeps its first message, and
	 * the isAdded check stops it from being added twice.
	 */
	private void addNoLoginFragment(FragmentManager fm,int contentId, String msg) {
		FragmentTransaction ft = fm.beginTransaction();
		if (noLoginFragment == null) {
			noLoginFragment = NoLoginFragment.newInstance(msg);
		}
		if (!noLoginFragment.isAdded()) {
			ft.add(contentId, noLoginFragment);
		}
		ft.commitAllowingStateLoss();
	}
	
	
	/**
	 * Acts only on an added, hidden fragment and commits only then; a null or detached one is
	 * ignored. Like hideChildFragment, it uses the constructor's manager.
	 */
	private void showChildFragment(BaseFragment center) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (center != null && center.isAdded() && center.isHidden()) {
			ft.show(center);
			ft.commitAllowingStateLoss();
		}
	}
	
	private void hideChildFragment(BaseFragment center) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (center != null && center.isAdded() && !center.isHidden()) {
			ft.hide(center);
			ft.commitAllowingStateLoss();
		}
	}
	
	/**
	 * Uses the FragmentManager from the constructor and commits only when a removal was queued;
	 * the reference is nulled either way.
	 */
	public void clearFragment(Activity activity, FragmentManager fragmentManager) {
		boolean isOper = false;

		FragmentTransaction ft = this.fragmentManager.beginTransaction();
		if (mineFragment != null && mineFragment.isAdded()) {
			ft.remove(mineFragment);
			isOper = true;
		}
 
		if (isOper) {
			ft.commitAllowingStateLoss();
		}
		mineFragment = null;
	}
	
	public void setMineView(View mView) {
		mTitleBar = (TitleBar)mView.findViewById(R.id.title_bar);
		mTitleBar.setTitle("我");
		mTitleBar.setRightImage(R.drawable.title_btn_set_icon);
		
		fragmentContainer = (FrameLayout) mView.findViewById(R.id.container_content);
		mTitleBar.setTitleRightClick(new MineSettingClickListener(MineManager.this));
	}
	
	/**
	 * Only GONE hides and only VISIBLE shows; INVISIBLE or any other value does nothing.
	 */
	public void setVisibility(int visibility) {
		if (View.GONE == visibility) {
			hideChildFragment(mineFragment);
		}else if (View.VISIBLE == visibility) {
			showChildFragment(mineFragment);
		}
	}
	
	public void showFragment(FragmentManager fm) {
		String userId = UserAccountManage.getUserModule(activity).getUserId();
		// TextUtils.isEmpty treats null and "" alike, so both count as logged out. Example: a
		// signed-in user whose MineFragment is already added gets the prompt removed, the
		// container shown and setVisibility(VISIBLE) unhiding the fragment, rather than a second
		// fragment.
		if (TextUtils.isEmpty(userId)) {
			// 没有登陆
			addNoLoginFragment(fm, R.id.con_no_login, "登录后，方可使用");
			fragmentContainer.setVisibility(View.GONE);
		} else {
			removeNoLoginFragment(fm);
			fragmentContainer.setVisibility(View.VISIBLE);
			// 跳转到我界面
			if (mineFragment == null || !mineFragment.isAdded()) {
				addMineFragment(fm, R.id.container_content);
			} else {
				setVisibility(View.VISIBLE);
			}
		}
	}
	
	
}
