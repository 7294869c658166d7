/*
 * Runs the reply bar at the bottom of a learning-circle screen. Each of the three replay...
 * methods picks one target and clears the other two, then shows the bar and opens the keyboard
 * after a delay. The static accessors let the listener classes reach the fields and hand text to
 * commitReplay through replyFormContent. commitReplay derives the circle, post and parent ids from
 * the target and submits through CommitFriendsCircleReplay. onFinish then hides the bar and
 * broadcasts the new reply count for the stored post id.
 */
package com.cloud.classroom.friendscircle.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;
import com.cloud.classroom.entry.CommitFriendsCircleReplay;
import com.cloud.classroom.entry.CommitFriendsCircleReplay.CommitFriendsCircleReplayListener;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.ReplyCancelClickListener;
import unnamed.ReplySendClickListener;

/**
 * 学习圈底部的回复输入框：回复一个帖子、帖子下的一条回复，或一条回复我的未读消息。
 * 回复成功后发出 ReplayAction 广播，带帖子id和新的回复数。
 */
public class FriendsCircleReplayFragment extends BaseFragment implements CommitFriendsCircleReplayListener {

	private View containerBottom;
	private EditText editText;
	private TextView sendButton;
	private TextView cancelButton;

	/** 被回复的帖子 */
	private FriendsCirclrBlogBean replyBlog;
	/** 被回复的回复，为 null 时直接回复帖子 */
	private FriendsCirclrBlogReplayBean replyComment;
	/** 被回复的未读消息 */
	private FriendsCirclrUnReadMessageBean replyReplayBean;

	/** 正在提交的回复所属的帖子 */
	private String commitFriendId = "";

	/**
	 * Created on the first submit and cancelled in releaseResources.
	 */
	private CommitFriendsCircleReplay commitReplay;
	/**
	 * Bound to the looper of the thread that constructs the fragment; used only for the delayed
	 * keyboard.
	 */
	private Handler handler = new Handler();

	public static FriendsCircleReplayFragment newInstance() {
		FriendsCircleReplayFragment fragment = new FriendsCircleReplayFragment();
		// An empty Bundle, so getArguments() is non-null.
		fragment.setArguments(new Bundle());
		return fragment;
	}

	// 供unnamed包中的监听类访问的入口
	public static EditText getEditText(FriendsCircleReplayFragment fragment) {
		return fragment.editText;
	}

	public static View getContainerBottom(FriendsCircleReplayFragment fragment) {
		return fragment.containerBottom;
	}

	public static void setReplyTypeHint(FriendsCircleReplayFragment fragment, String hint) {
		fragment.editText.setHint(hint);
	}

	public static void setReplyComment(FriendsCircleReplayFragment fragment, FriendsCirclrBlogReplayBean replyComment) {
		fragment.replyComment = replyComment;
	}

	public static void setReplyReplayBean(FriendsCircleReplayFragment fragment,
			FriendsCirclrUnReadMessageBean replayBean) {
		fragment.replyReplayBean = replayBean;
	}

	public static void replyFormContent(FriendsCircleReplayFragment fragment, String content) {
		fragment.commitReplay(content);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_friendscircle_replay, container, false);
		containerBottom = view.findViewById(R.id.friendscircle_replay_container_bottom);
		editText = (EditText) view.findViewById(R.id.friendscircle_replay_edit);
		sendButton = (TextView) view.findViewById(R.id.friendscircle_replay_send);
		cancelButton = (TextView) view.findViewById(R.id.friendscircle_replay_cancel);
		sendButton.setOnClickListener(new ReplySendClickListener(this));
		cancelButton.setOnClickListener(new ReplyCancelClickListener(this));
		// Hidden until one of the replay... methods shows it.
		containerBottom.setVisibility(View.GONE);
		return view;
	}

	/** 回复帖子 */
	public void replayFriendsCirclrBlogBean(int delayMillis, FriendsCirclrBlogBean blog) {
		replyBlog = blog;
		// Clearing the other targets matters because commitReplay checks replyReplayBean first, so
		// a leftover unread message would otherwise take precedence.
		replyComment = null;
		replyReplayBean = null;
		showInput("回复楼主:", delayMillis);
	}

	/** 回复帖子下的一条回复 */
	public void replayFriendsCirclrBlogReplayBean(int delayMillis, FriendsCirclrBlogBean blog,
			FriendsCirclrBlogReplayBean reply) {
		replyBlog = blog;
		replyComment = reply;
		replyReplayBean = null;
		showInput("回复" + CommonUtils.nullToString(reply.getUserName()) + ":", delayMillis);
	}

	/** 回复一条回复我的未读消息 */
	public void replayFriendsCircleUnReadMessageBean(int delayMillis, FriendsCirclrUnReadMessageBean bean) {
		replyBlog = null;
		replyComment = null;
		replyReplayBean = bean;
		showInput("回复" + CommonUtils.nullToString(bean.getUserName()) + ":", delayMillis);
	}

	/** 显示输入框，delayMillis 毫秒后弹出软键盘 */
	private void showInput(String hint, int delayMillis) {
		// Clears any earlier draft so each target starts empty.
		editText.setText("");
		editText.setHint(hint);
		containerBottom.setVisibility(View.VISIBLE);
		editText.requestFocus();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The fragment may be detached by the time the delay ends; releaseResources also
				// removes pending posts.
				if (getActivity() != null) {
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
				}
			}
		}, delayMillis);
	}

	/** 提交回复；内容为空时提示，未登录时打开登录 */
	private void commitReplay(String content) {
		// Empty text is checked before login, so a blank send never opens login.
		if (TextUtils.isEmpty(content)) {
			CommonUtils.showShortToast(getActivity(), "请输入回复内容");
			return;
		}
		String userId = getUserModule().getUserId();
		if (TextUtils.isEmpty(userId)) {
			startLoginActivity();
			return;
		}
		String circleId;
		String parentId;
		// The parent id is the message id for an unread message, the comment id for a reply to a
		// reply, and "" for a reply to the post itself.
		if (replyReplayBean != null) {
			circleId = replyReplayBean.getCircleId();
			// Kept in a field because onFinish receives only the count, and the broadcast needs
			// the post id.
			commitFriendId = replyReplayBean.getFriendId();
			parentId = replyReplayBean.getId();
		} else if (replyBlog != null) {
			circleId = replyBlog.getCircleId();
			commitFriendId = replyBlog.getId();
			parentId = replyComment == null ? "" : replyComment.getId();
		} else {
			// With no target set, nothing is sent and no dialog appears.
			return;
		}
		if (commitReplay == null) {
			commitReplay = new CommitFriendsCircleReplay(getActivity(), this);
		}
		// Shown before the request and dismissed in onFinish whatever the result.
		showProgressDialog("正在提交回复...");
		commitReplay.savaFriendReplyInfo(userId, circleId, commitFriendId, content, parentId);
	}

	@Override
	public void onFinish(String resultCode, String message, int replyNums) {
		dismissProgressDialog();
		// On success it closes the keyboard and bar, clears the text, hint, replyComment and
		// replyReplayBean, then tells other screens through ReplayAction.
		if (resultCode.equals("0")) {
			CommonUtils.showShortToast(getActivity(), "回复成功");
			hideSoftInputFromWindow(editText);
			editText.setText("");
			editText.setHint("");
			replyComment = null;
			replyReplayBean = null;
			containerBottom.setVisibility(View.GONE);
			FriendsCircleManager.sendReplayAction(getActivity(), commitFriendId, replyNums);
		} else {
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

	@Override
	public void releaseResources() {
		// Passing null removes every pending callback, including a keyboard post still waiting.
		handler.removeCallbacksAndMessages(null);
		if (commitReplay != null) {
			commitReplay.cancelEntry();
			commitReplay = null;
		}
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}
}
