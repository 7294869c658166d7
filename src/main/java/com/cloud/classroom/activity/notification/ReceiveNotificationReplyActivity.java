/*
 * Shows the reply thread for one received message, taken from the intent extra set by the inbox,
 * with a bottom board that plays audio attachments. onCreate reads the bean and uses its user name
 * as the title. It then builds the board and finds or creates the reply list fragment, with this
 * activity as its attachment listener. Every activity result is forwarded to that fragment, and
 * the back arrow simply finishes the activity.
 */
package com.cloud.classroom.activity.notification;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.notification.fragments.ReceieveNotificationReplayListFragment;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener;

/**
 * 类描述：查看回复界面
 * 
 * @see ReceieveNotificationReplayListFragment
 * */
public class ReceiveNotificationReplyActivity extends BaseActivity implements OnAttachAudioClickListener {

	private ReceieveNotificationReplayListFragment replyListFragment;
	private View mAudioRecordLayout;

	private PlayAudioRecordBottomBoardControl mPlayAudioRecordBottomBoardControl;

	private NotificationChatBean chatBean;

	/**
	 * Static access to the fragment; it returns null until initReplyFragment has run.
	 */
	public static ReceieveNotificationReplayListFragment getReplyListFragment(ReceiveNotificationReplyActivity aty) {
		return aty.replyListFragment;
	}

	/**
	 * 加载收件箱点击的消息进相关对象数据
	 * */
	private void loadChatBean() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("NotificationChatBean")) {
			chatBean = (NotificationChatBean) bundle.getSerializable("NotificationChatBean");
		}
		// The intent must carry the NotificationChatBean extra, because its user name becomes the
		// title instead of a fixed string.
		mTitleBar.setTitle(chatBean.getUserName());
	}

	private void initReplyFragment() {
		// 添加底部组件
		mAudioRecordLayout = findViewById(R.id.audioRecordLayout);
		mPlayAudioRecordBottomBoardControl = new PlayAudioRecordBottomBoardControl(this);
		mPlayAudioRecordBottomBoardControl.onCreateView(mAudioRecordLayout);

		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		replyListFragment = (ReceieveNotificationReplayListFragment) fm.findFragmentById(R.id.fl_notification_container);
		if (replyListFragment != null) {
			replyListFragment.setOnAttachAudioClickListener(this);
		}
		if (replyListFragment == null) {
			// chatBean goes only to a newly created fragment; a restored one is reused and only
			// gets the listener again.
			replyListFragment = ReceieveNotificationReplayListFragment.newInstance(chatBean);
			replyListFragment.setOnAttachAudioClickListener(this);
			ft.add(R.id.fl_notification_container, replyListFragment);
			ft.commitAllowingStateLoss();
		}
	}

	public void onReceiver(Intent intent) {
	}

	/**
	 * 释放持有的资源
	 * */
	public void releaseResources() {
		if (mPlayAudioRecordBottomBoardControl != null) {
			mPlayAudioRecordBottomBoardControl.stopPlayAudio();
			mPlayAudioRecordBottomBoardControl = null;
		}
	};

	public void onAttachAucio(AttachBean bean) {
		if (mPlayAudioRecordBottomBoardControl != null) {
			mPlayAudioRecordBottomBoardControl.startAudioFileUrl(bean.getBrowFileUrl());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result reaches the fragment whatever its request or result code, which relies on
		// initReplyFragment having set the field during onCreate.
		replyListFragment.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_for_fragment);
		
		initTitleBar();
		
		// This runs after initTitleBar because it writes to mTitleBar, and before
		// initReplyFragment, which needs chatBean.
		loadChatBean();

		mTitleBar.setTitleLeftTextWithArrow("收件箱");
		mTitleBar.setTitleLeftClick(new OnClickListener(){

			public void onClick(View v) {
				finish();
				
			}
			
		});
		
		initReplyFragment();
	}
	
}
