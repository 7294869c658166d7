/*
 * Runs the learning-circle tab. It binds the title bar and the unread-replies bar from a given
 * view, and it adds, shows, hides or removes the circle home fragment. It also sends the
 * broadcasts that keep circle screens in sync. Fragment changes go through
 * commitAllowingStateLoss, so they can be committed after the activity has saved its state. The
 * static send methods put each change into an implicit broadcast keyed by one of the action
 * constants, with the extras named in each constant's comment.
 */
package com.cloud.classroom.friendscircle.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.ui.TitleBar;

import unnamed.UnreadMessageClickListener;

/**
 * 首页学习圈(第3个页签)的管理器：标题栏、未读回复提示和学习圈首页Fragment。
 * 学习圈各界面之间用本类发出的广播同步赞、回复、删除、置顶、加精和关注的状态。
 */
public class FriendsCircleManager {

	/** 回复成功，extras: sendId, replyNums */
	public static final String ReplayAction = "ReplayAction";
	/** 赞，extras: sendId, praiseNum, markStatus */
	public static final String PraiseAction = "PraiseAction";
	/** 删除主贴或回复，extras: sendId, replayId */
	public static final String DeleteBlogAction = "DeleteBlogAction";
	/** 置顶，extras: sendId */
	public static final String TopAction = "TopAction";
	/** 加精，extras: sendId */
	public static final String FineAction = "FineAction";
	/** 关注或取消关注学习圈，extras: sendId(学习圈id) */
	public static final String SaveFriendFollowAction = "SaveFriendFollowAction";

	/** 学习圈界面注册的全部广播 */
	public static final String[] broadcastReceiverAction = { ReplayAction, PraiseAction,
			DeleteBlogAction, TopAction, FineAction, SaveFriendFollowAction };

	/**
	 * Used by showFragment and hideFragment; addFriendsCircleFragment and clearFragment use the
	 * manager passed to them instead.
	 */
	private FragmentManager fragmentManager;

	private TitleBar mTitleBar;
	private View unReadMessageLayout;
	private TextView unReadMessageText;
	private View fragmentContainer;

	private FriendsCircleBriefListFragment briefListFragment;

	/** 未读的回复数，大于0时点击提示条进入未读消息界面 */
	public int showUnReadNum = 0;

	/**
	 * view 中需有 friends_circle_title_bar、friends_circle_unread_layout、
	 * friends_circle_unread_text 和 friends_circle_fragment_container。
	 */
	public FriendsCircleManager(Activity activity, FragmentManager fragmentManager, View view) {
		this.fragmentManager = fragmentManager;
		mTitleBar = (TitleBar) view.findViewById(R.id.friends_circle_title_bar);
		mTitleBar.setTitle("学习圈");
		unReadMessageLayout = view.findViewById(R.id.friends_circle_unread_layout);
		unReadMessageText = (TextView) view.findViewById(R.id.friends_circle_unread_text);
		fragmentContainer = view.findViewById(R.id.friends_circle_fragment_container);
		unReadMessageLayout.setOnClickListener(new UnreadMessageClickListener(this, activity));
		// Starts with the bar hidden and the count at 0.
		showUnReadMessage(0);
	}

	/** 显示学习圈首页，首次显示时加载数据 */
	public void addFriendsCircleFragment(FragmentManager fm) {
		FragmentTransaction ft = fm.beginTransaction();
		// Created once and reused; clearFragment sets it back to null so the next call creates a
		// new one.
		if (briefListFragment == null) {
			briefListFragment = FriendsCircleBriefListFragment.newInstance();
		}
		if (!briefListFragment.isAdded()) {
			ft.add(R.id.friends_circle_fragment_container, briefListFragment);
		} else if (briefListFragment.isHidden()) {
			ft.show(briefListFragment);
		}
		ft.commitAllowingStateLoss();
		// 视图创建后才能加载数据
		fragmentContainer.post(new Runnable() {
			@Override
			public void run() {
				if (briefListFragment != null && briefListFragment.getView() != null) {
					briefListFragment.fragmentVisiable();
				}
			}
		});
	}

	/** 只处理 GONE 和 VISIBLE */
	public void setVisibility(int visibility) {
		// Other values such as INVISIBLE leave the fragment as it is.
		if (visibility == View.GONE) {
			hideFragment(briefListFragment);
		} else if (visibility == View.VISIBLE) {
			showFragment(briefListFragment);
		}
	}

	/** 切换账号时移除学习圈首页，下次显示时重新创建 */
	public void clearFragment(Activity activity, FragmentManager fm) {
		FragmentTransaction ft = fm.beginTransaction();
		if (briefListFragment != null && briefListFragment.isAdded()) {
			ft.remove(briefListFragment);
		}
		ft.commitAllowingStateLoss();
		briefListFragment = null;
	}

	/** 显示未读回复数，0 时隐藏提示条 */
	public void showUnReadMessage(int number) {
		// E.g. 3 shows a "3 new replies" message; 0 or a negative number clears the text and hides
		// the bar.
		showUnReadNum = number;
		if (number > 0) {
			unReadMessageText.setText("您有" + number + "条新回复");
			unReadMessageLayout.setVisibility(View.VISIBLE);
		} else {
			unReadMessageText.setText("");
			unReadMessageLayout.setVisibility(View.GONE);
		}
	}

	private void showFragment(BaseFragment fragment) {
		if (fragment != null && fragment.isAdded() && fragment.isHidden()) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.show(fragment);
			ft.commitAllowingStateLoss();
		}
	}

	private void hideFragment(BaseFragment fragment) {
		// fragmentInVisiable runs only when a hide was actually committed.
		if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.hide(fragment);
			ft.commitAllowingStateLoss();
			fragment.fragmentInVisiable();
		}
	}

	// ---------------- 学习圈广播 ----------------

	/** 回复成功后通知各界面更新回复数 */
	public static void sendReplayAction(Context context, String sendId, int replyNums) {
		// Each broadcast carries only an action and extras, so any receiver registered for that
		// action string gets it.
		Intent intent = new Intent(ReplayAction);
		intent.putExtra("sendId", sendId);
		intent.putExtra("replyNums", replyNums);
		context.sendBroadcast(intent);
	}

	/** 赞或取消赞后通知各界面更新赞数 */
	public static void sendFriendsCirclePraiseBroastcast(Context context, int praiseNum,
			String markStatus, String sendId) {
		// Unlike the other senders, sendId is the last parameter here.
		Intent intent = new Intent(PraiseAction);
		intent.putExtra("sendId", sendId);
		intent.putExtra("praiseNum", praiseNum);
		intent.putExtra("markStatus", markStatus);
		context.sendBroadcast(intent);
	}

	/** 删除主贴(replayId为"")或回复(sendId为"")后通知各界面 */
	public static void sendDeleteBlogAction(Context context, String sendId, String replayId) {
		Intent intent = new Intent(DeleteBlogAction);
		intent.putExtra("sendId", sendId);
		intent.putExtra("replayId", replayId);
		context.sendBroadcast(intent);
	}

	public static void sendTopAction(Context context, String sendId) {
		Intent intent = new Intent(TopAction);
		intent.putExtra("sendId", sendId);
		context.sendBroadcast(intent);
	}

	public static void sendFineAction(Context context, String sendId) {
		Intent intent = new Intent(FineAction);
		intent.putExtra("sendId", sendId);
		context.sendBroadcast(intent);
	}

	/** 关注状态改变，circleId 放在 sendId 中 */
	public static void sendSaveFriendFollowAction(Context context, String circleId) {
		Intent intent = new Intent(SaveFriendFollowAction);
		intent.putExtra("sendId", circleId);
		context.sendBroadcast(intent);
	}
}
