/*
 * Shows the details of one sent message, taken from the launching intent, with a bottom board that
 * plays audio attachments. onCreate reads the bean first, then builds the board and finds or
 * creates the detail fragment, registering this activity as its attachment listener. Taps on an
 * audio attachment in the fragment come back through onAttachAucio and play on the board.
 * releaseResources stops playback and drops the board.
 */
package com.cloud.classroom.activity.notification;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.notification.fragments.NotificationSendDetailFragment;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener;

/**
 * 类描述：查看已发件详情界面
 * 
 * @see NotificationSendDetailFragment
 * */
public class NotificationSendDetailActivity extends BaseActivity implements OnAttachAudioClickListener {

	private NotificationSendDetailFragment mDetailFragment; // 已发消息详情
	private View mAudioRecordLayout;

	private PlayAudioRecordBottomBoardControl mPlayAudioRecordBottomBoardControl;

	private SendNotificationBean mSendNotificationBean;

	/**
	 * 加载发件箱点击的消息进相关对象数据
	 * */
	private void loadNotificationBean() {
		// If the extras or the key are missing, the bean stays null, and that null is what the
		// fragment factory receives.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("SendNotificationBean")) {
			mSendNotificationBean = (SendNotificationBean) bundle.getSerializable("SendNotificationBean");
		}
	}

	private void initDetailFragment() {
		// 添加底部组件
		mAudioRecordLayout = findViewById(R.id.audioRecordLayout);
		mPlayAudioRecordBottomBoardControl = new PlayAudioRecordBottomBoardControl(this);
		mPlayAudioRecordBottomBoardControl.onCreateView(mAudioRecordLayout);

		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		mDetailFragment = (NotificationSendDetailFragment) fm.findFragmentById(R.id.fl_notification_container);
		if (mDetailFragment != null) {
			mDetailFragment.setOnAttachAudioClickListener(this);
		}
		// The bean is used only when no fragment was restored; a restored fragment is reused as it
		// is and only gets the listener again.
		if (mDetailFragment == null) {
			mDetailFragment = NotificationSendDetailFragment.newInstance(mSendNotificationBean);
			mDetailFragment.setOnAttachAudioClickListener(this);
			ft.add(R.id.fl_notification_container, mDetailFragment);
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * 释放持有的资源
	 * */
	public void releaseResources() {
		// Clearing the field after stopping playback turns any later onAttachAucio call into a
		// no-op.
		if (mPlayAudioRecordBottomBoardControl != null) {
			mPlayAudioRecordBottomBoardControl.stopPlayAudio();
			mPlayAudioRecordBottomBoardControl = null;
		}
	};

	public void onReceiver(Intent intent) {
	}

	public void onAttachAucio(AttachBean bean) {
		if (mPlayAudioRecordBottomBoardControl != null) {
			mPlayAudioRecordBottomBoardControl.startAudioFileUrl(bean.getBrowFileUrl());
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_for_fragment);
		
		initTitleBar();
		
		// This must run before initDetailFragment, which hands the bean to a newly created
		// fragment.
		loadNotificationBean();
		
		setTitle("详情");
		setTitleLeftWithArrowBack("发件箱");
		
		initDetailFragment();
	}
	
}
