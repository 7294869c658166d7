/*
 * Base for the learning-circle pages: it registers for the circle broadcast and turns each action
 * into a call to one of the abstract hooks. It also deletes posts and replies through a lazily
 * made DeleteFriendCircleControl, remembers the id being deleted, and after a successful delete
 * sends the delete broadcast that every page, this one included, receives. showClipboard builds
 * the long-press copy menu, and gotoLogin opens the login page with a back button.
 */
package com.cloud.classroom.activity.friendscircle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.LoginActivty;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.entry.DeleteFriendCircleControl;
import com.cloud.classroom.entry.DeleteFriendCircleControl.DeleteFriendCircleControlListener;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleManager;
import com.cloud.classroom.ui.CommonListDialog;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.FriendsCircleCancelListener;
import unnamed.FriendsCircleDeleteBlogListener;
import unnamed.FriendsCircleDeleteReplyListener;
import unnamed.FriendsCircleDismissListener;
import unnamed.FriendsCircleItemMenuListener;

/**
 * 学习圈界面的基类：接收学习圈广播并分发给子类，删除主贴和回复，复制菜单，登录跳转。
 */
public abstract class FriendsCircleBaseActivity extends BaseActivity implements
		DeleteFriendCircleControlListener {

	/**
	 * Made on first use by getDeleteControl and cancelled and dropped in onDestroy.
	 */
	private DeleteFriendCircleControl deleteControl;

	/** 正在删除的主贴或回复的id */
	private String deleteId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every subclass registers for the circle broadcast here, so its onReceiver sees each
		// action sent through FriendsCircleManager.
		registBaseReceiver(FriendsCircleManager.broadcastReceiverAction, false, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (deleteControl != null) {
			// Any request still running is cancelled through cancelEntry, so no delete result is
			// handled after the page is gone.
			deleteControl.cancelEntry();
			deleteControl = null;
		}
	}

	protected abstract void onFriendsCircleReplay(String sendId, int replyNumber);

	protected abstract void onFriendsCirclePraiseNum(String sendId, int praiseNum, String markStatus);

	protected abstract void onFriendsCircleDelete(String sendId, String replayId);

	protected abstract void onFriendsCircleTop(String sendId);

	protected abstract void onFriendsCircleFine(String sendId);

	/**
	 * 把学习圈广播分发给子类。缺少的 extras 以 "" 或 0 代替，回调照常执行。
	 */
	@Override
	public void onReceiver(Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		if (action.equals(FriendsCircleManager.ReplayAction)) {
			int replyNumber = 0;
			String sendId = "";
			// Both values are read only when both keys exist, so a broadcast carrying only sendId
			// still reports ("", 0).
			if (bundle != null && bundle.containsKey("replyNums") && bundle.containsKey("sendId")) {
				sendId = bundle.getString("sendId");
				replyNumber = bundle.getInt("replyNums");
			}
			onFriendsCircleReplay(sendId, replyNumber);
		} else if (action.equals(FriendsCircleManager.PraiseAction)) {
			int praiseNum = 0;
			String sendId = "";
			String markStatus = "";
			// All three keys must be present; if one is missing, all three values keep their
			// defaults.
			if (bundle != null && bundle.containsKey("praiseNum") && bundle.containsKey("markStatus")
					&& bundle.containsKey("sendId")) {
				sendId = bundle.getString("sendId");
				praiseNum = bundle.getInt("praiseNum");
				markStatus = bundle.getString("markStatus");
			}
			onFriendsCirclePraiseNum(sendId, praiseNum, markStatus);
		} else if (action.equals(FriendsCircleManager.DeleteBlogAction)) {
			String sendId = "";
			String replayId = "";
			// replayId and sendId are read separately, since a post delete sends only sendId with
			// an empty replayId and a reply delete the other way round.
			if (bundle != null && bundle.containsKey("replayId")) {
				replayId = bundle.getString("replayId");
			}
			if (bundle != null && bundle.containsKey("sendId")) {
				sendId = bundle.getString("sendId");
			}
			onFriendsCircleDelete(sendId, replayId);
		} else if (action.equals(FriendsCircleManager.TopAction)) {
			String sendId = "";
			if (bundle != null && bundle.containsKey("sendId")) {
				sendId = bundle.getString("sendId");
			}
			onFriendsCircleTop(sendId);
		} else if (action.equals(FriendsCircleManager.FineAction)) {
			String sendId = "";
			if (bundle != null && bundle.containsKey("sendId")) {
				sendId = bundle.getString("sendId");
			}
			onFriendsCircleFine(sendId);
		}
	}

	/** 标题文字的点击事件 */
	public void setTitleTextClick(View.OnClickListener listener) {
		// mTitleBar comes from BaseActivity, so initTitleBar must have run before this is called.
		mTitleBar.setTitleNameClick(listener);
	}

	protected void gotoLogin() {
		Bundle bundle = new Bundle();
		// The login page is told to show a back button, so the user can return here without
		// logging in.
		bundle.putBoolean("hasBackButton", true);
		openActivity(LoginActivty.class, bundle);
	}

	/** 删除主贴的确认菜单：第0项删除，第1项取消 */
	public void deleteFriendSendInfoDialog(String sendId) {
		String[] itemNames = { "删除", "取消" };
		Dialog dialog = new AlertDialog.Builder(this).setTitle("主贴操作")
				.setItems(itemNames, new FriendsCircleDeleteBlogListener(this, sendId)).create();
		dialog.show();
	}

	/** 删除回复的确认菜单：第0项删除，第1项取消 */
	public void deleteFriendReplyInfoDialog(String replyId) {
		String[] itemNames = { "删除", "取消" };
		Dialog dialog = new AlertDialog.Builder(this).setTitle("回复操作")
				.setItems(itemNames, new FriendsCircleDeleteReplyListener(this, replyId)).create();
		dialog.show();
	}

	public void deleteFriendSendInfoById(String sendId) {
		// The finish callback gets only a code and a type, so the target id is kept here; a second
		// delete started before the first finishes replaces it.
		deleteId = sendId;
		showProgressDialog(this, "正在删除...");
		getDeleteControl().deleteFriendSendInfoById(getUserModule().getUserId(), sendId);
	}

	public void deleteFriendReplyInfoById(String replyId) {
		deleteId = replyId;
		showProgressDialog(this, "正在删除...");
		getDeleteControl().deleteFriendReplyInfoById(getUserModule().getUserId(), replyId);
	}

	private DeleteFriendCircleControl getDeleteControl() {
		// One control is shared by post and reply deletes; operationType in the callback tells
		// them apart.
		if (deleteControl == null) {
			deleteControl = new DeleteFriendCircleControl(this, this);
		}
		return deleteControl;
	}

	/**
	 * 删除成功后以广播通知各学习圈界面：删除主贴时带 sendId，删除回复时带 replayId。
	 */
	@Override
	public void onDeleteFriendCircleFinish(String resultCode, String message, int operationType) {
		// The progress dialog closes whatever the outcome.
		dismissProgressDialog();
		// Only result code "0" counts as success; any other code shows the server's message.
		if (resultCode.equals("0")) {
			CommonUtils.showShortToast(this, "删除成功");
			// A post id goes out as sendId and a reply id as replayId, which is the pairing
			// onReceiver reads back for DeleteBlogAction.
			if (operationType == DeleteFriendCircleControl.DeleteFriendSendInfoById) {
				FriendsCircleManager.sendDeleteBlogAction(this, deleteId, "");
			} else {
				FriendsCircleManager.sendDeleteBlogAction(this, "", deleteId);
			}
		} else {
			CommonUtils.showShortToast(this, message);
		}
	}

	/** 长按正文弹出的菜单：复制、收藏、取消。菜单关闭时被按的View恢复白色背景。 */
	protected void showClipboard(View v, Activity activity, String clipboard) {
		String[] itemNames = { "复制", "收藏", "取消" };
		CommonListDialog dialog = new CommonListDialog(activity);
		// The cancel and dismiss listeners both get the pressed view, so it is reset however the
		// menu closes.
		dialog.setOnCancelListener(new FriendsCircleCancelListener(this, v));
		dialog.setOnDismissListener(new FriendsCircleDismissListener(this, v));
		dialog.setDatalist(itemNames, new FriendsCircleItemMenuListener(this, dialog, activity, clipboard));
		// The menu is shown only if this new dialog is not already showing.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
}
