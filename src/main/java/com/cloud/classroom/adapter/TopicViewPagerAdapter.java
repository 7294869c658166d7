/*
 * Backs a ViewPager with one DoTopicFragment per topic, each built from the whole list, the
 * display type and that page's topic. instantiateItem and destroyItem only queue add and remove
 * operations on one lazily begun FragmentTransaction; finishUpdate commits and runs it at once, so
 * each new fragment has a view before isViewFromObject compares that view with the pager's page.
 */
package com.cloud.classroom.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.fragments.DoTopicFragment;

import java.util.ArrayList;

/**
 * 客观题分页：每页一个DoTopicFragment。页面离开时移除其Fragment，再回到该页时重新建立；
 * 勾选记在题目对象上，所以重建后仍在。
 */
public class TopicViewPagerAdapter extends PagerAdapter {

	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private ArrayList<TopicBean> topicList = new ArrayList<TopicBean>();
	// 交给DoTopicFragment的显示方式：0做题，1统计，2及-1查看结果
	private int type;

	public TopicViewPagerAdapter(FragmentManager fragmentManager, ArrayList<TopicBean> topicList, int type) {
		this.fragmentManager = fragmentManager;
		this.topicList = topicList;
		this.type = type;
	}

	@Override
	public int getCount() {
		return topicList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The pager may call instantiateItem and destroyItem several times in one update, so all
		// their operations share the transaction begun by the first of them.
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		DoTopicFragment fragment = DoTopicFragment.newInstance(topicList, type, topicList.get(position));
		transaction.add(container.getId(), fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		transaction.remove((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			// Clearing the field makes the next update begin a fresh transaction;
			// executePendingTransactions runs the commit now rather than later on the main loop.
			transaction.commitAllowingStateLoss();
			transaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
