/*
 * Composes and sends a new friends-circle post for the circle passed in the launching intent.
 * onCreate reads that circle bean and the signed-in user, then sets up the audio playback board
 * and the PublishBlogFragment that holds the post text and attachments. When the fragment asks to
 * publish, publishBlog gathers the fragment's text and attachments. It stops while any attachment
 * is uncommitted or when both are empty, and otherwise sends them through PublishUserBlog.
 * onFinish closes the screen with RESULT_OK when the result is "0".
 */
package com.cloud.classroom.activity.friendscircle;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.PublishUserBlog;
import com.cloud.classroom.entry.PublishUserBlog.PublishUserBlogListener;
import com.cloud.classroom.friendscircle.fragments.PublishBlogFragment;
import com.cloud.classroom.friendscircle.fragments.PublishBlogFragment.OnPublishBlogListener;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.List;

import unnamed.FriendsCirclePublishDialogListener;

/**
 * 发表朋友圈动态
 */

public class FriendsCirclePublishBlogActivity extends BaseActivity implements PublishUserBlogListener,
		OnPublishBlogListener,OnAttachAudioClickListener {

	public static final String TAG = FriendsCirclePublishBlogActivity.class.getSimpleName();

	private PlayAudioRecordBottomBoardControl audioControl;

	private PublishBlogFragment blogFragment;
	private PublishUserBlog publishUserBlog;
	private UserModule userModule;
	private View boardView;
	private FriendsCircleBriefBean briefBean;

	public static final int ResultCode = 11;

	private void setupViews() {
		boardView = findViewById(R.id.board);
		audioControl = new PlayAudioRecordBottomBoardControl(this);
		audioControl.onCreateView(boardView);
		final FragmentManager m = getFragmentManager();
		// An existing fragment in R.id.fragment_content is reused, for example after the system
		// recreates the activity, so a second copy is never added on top of it.
		blogFragment = (PublishBlogFragment) m.findFragmentById(R.id.fragment_content);
		if (blogFragment == null) {
			final FragmentTransaction t = m.beginTransaction();
			blogFragment = PublishBlogFragment.newInstance();
			t.add(R.id.fragment_content, blogFragment);
			// commitAllowingStateLoss lets the add go through even after instance state was saved,
			// at the cost that this transaction may not be restored.
			t.commitAllowingStateLoss();
		}
		// Audio attachment taps in the fragment come back to onAttachAucio, which plays them on
		// the bottom board.
		blogFragment.setOnAttachAudioClickListener(this);

	}

	private void loadBriefBean() {
		Bundle b = getIntent().getExtras();
		// publishBlog needs briefBean's id as the target circle, so without this extra the screen
		// shows a toast and finishes.
		if (b != null && b.containsKey("FriendsCircleBriefBean")) {
			briefBean = (FriendsCircleBriefBean) b.getSerializable("FriendsCircleBriefBean");
		} else {
			CommonUtils.showShortToast(this, "缺少必要参数");
			finish();
		}
	}

	@Override
	public void OnPublishBlog() {
		publishBlog();
	}

	/**
	 * 发表动态
	 */
	public void publishBlog() {
		String userId = userModule.getUserId();
		String blogContent = blogFragment.getPublishBlog();
		List<AttachBean> attachList = blogFragment.getFileList();
		if (attachList.size() > 0) {
			boolean result = CommonUtils.hasAttachNotCommit(attachList);
			if (result) {
				if (result) {
					showCommitDialog(this, "提示", "您还有附件尚未提交成功，请先处理这些未提交的附件!", "提示",
							new FriendsCirclePublishDialogListener(this));
					return;
				}
			}
		}
		String attachUrl = CommonUtils.getAttachCommitUrls(attachList);
		// Either text or at least one committed attachment URL is enough to publish; the prompt
		// appears only when both are empty.
		if (attachUrl.equals("") && blogContent.equals("")) {
			CommonUtils.showShortToast(this, "请输入内容");
		} else {
			showProgressDialog(this, "提交中...");
			// 发表朋友圈动态。
			if (publishUserBlog == null) {
				// Created once and reused on later attempts, with this activity as listener so the
				// result arrives in onFinish.
				publishUserBlog = new PublishUserBlog(this, this);
			}
			publishUserBlog.savaFriendSendInfo(userId, blogContent, attachUrl, briefBean.getId(), "", "");
		}
	}

	@Override
	public void onFinish(String result, String resultDesc) {
		dismissProgressDialog();
		// Any result other than "0" keeps the screen open with the typed content and shows
		// resultDesc, so the user can try again.
		if (result.equals("0")) {
			setResult(Activity.RESULT_OK);
			finish();
			CommonUtils.showShortToast(this, "发表成功");
		} else {
			CommonUtils.showShortToast(this, resultDesc);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on to blogFragment too, so the fragment receives results for the
		// requests it handles.
		blogFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendscircle_publish_blog);
		// finish() inside loadBriefBean does not end onCreate, so the user module and views are
		// still set up after a missing extra.
		loadBriefBean();
		userModule = getUserModule();
		setupViews();
	}

	@Override
	public void releaseResources() {
		if (audioControl != null) {
			audioControl.stopPlayAudio();
			audioControl = null;
		}
	}

	@Override
	public void onReceiver(Intent arg1) {

	}

	@Override
	public void onAttachAucio(AttachBean bean) {
		if (audioControl != null) {
			audioControl.startAudioFileUrl(bean.getBrowFileUrl());
		}
	}

}
