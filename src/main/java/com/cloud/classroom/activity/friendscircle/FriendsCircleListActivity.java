/*
 * Hosts a FriendsCircleListFragment that lists either the posts of one circle or those of the
 * followed circles. onCreate sets pageType to 1 when a FriendsCircleBriefBean extra is present,
 * sets the title bar from it (with a publish button only in that case) and then adds the fragment,
 * giving it the same bean, or null. The static helpers expose pageType, the user, the bean, login
 * and result-starting to classes outside the activity. When the publish screen returns RESULT_OK
 * under PublishRequestCode, the fragment reloads its list.
 */
package com.cloud.classroom.activity.friendscircle;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleListFragment;

import unnamed.FriendsCirclePublishClickListener;

/**
 * 学习圈帖子列表界面。传入 FriendsCircleBriefBean 时(页面类型1)列出该学习圈的帖子并可发帖，
 * 否则(页面类型0)列出我关注的学习圈的帖子。
 */
public class FriendsCircleListActivity extends BaseActivity {

	/** 发帖页面的请求码 */
	public static final int PublishRequestCode = 11;

	private FriendsCircleBriefBean briefBean;
	/**
	 * Stays 0 unless onCreate finds a brief bean; the title, the publish button and the fragment's
	 * list all follow from it.
	 */
	private int pageType = 0;
	private FriendsCircleListFragment listFragment;

	public static int getPageType(FriendsCircleListActivity activity) {
		return activity.pageType;
	}

	public static UserModule getUserModule(FriendsCircleListActivity activity) {
		return activity.getUserModule();
	}

	public static FriendsCircleBriefBean getBriefBean(FriendsCircleListActivity activity) {
		return activity.briefBean;
	}

	public static void promptLogin(FriendsCircleListActivity activity) {
		activity.startLoginActivity();
	}

	/**
	 * Any request code can be passed; onActivityResult reacts only to PublishRequestCode.
	 */
	public static void startActivityWithResult(FriendsCircleListActivity activity, Class<?> cls, Bundle bundle,
			int requestCode) {
		activity.openActivityForResult(cls, bundle, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendscircle_list);
		Bundle b = getIntent().getExtras();
		if (b != null && b.containsKey("FriendsCircleBriefBean")) {
			briefBean = (FriendsCircleBriefBean) b.getSerializable("FriendsCircleBriefBean");
		}
		if (briefBean != null) {
			pageType = 1;
		}

		initTitleBar();
		setTitleLeftWithArrowBack("返回");
		if (pageType == 1) {
			setTitle(briefBean.getTitle());
			setTitleRightText("发帖");
			setTitleRightClick(new FriendsCirclePublishClickListener(this));
		} else {
			setTitle("我的关注");
		}

		FragmentManager fm = getFragmentManager();
		// The restored fragment is reused after a recreation so a second list is not stacked on
		// top of it.
		listFragment = (FriendsCircleListFragment) fm.findFragmentById(R.id.fragment_content);
		if (listFragment == null) {
			FragmentTransaction ft = fm.beginTransaction();
			// briefBean is null here when pageType is 0.
			listFragment = FriendsCircleListFragment.newInstance(briefBean);
			ft.add(R.id.fragment_content, listFragment);
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 发帖成功后从第一页重新加载
		if (requestCode == PublishRequestCode && resultCode == Activity.RESULT_OK && listFragment != null) {
			// Only reached when the fragment exists; a cancelled publish leaves the list as it is.
			listFragment.reloadFriendsCirclrBlogList();
		}
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}
}
