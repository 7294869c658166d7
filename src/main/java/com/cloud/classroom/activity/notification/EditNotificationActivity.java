/*
 * Hosts the message-composing fragment in one container, with a bottom board that plays audio
 * attachments. onCreate sets up the title bar, builds the board, then finds or adds the fragment
 * and registers this activity as its audio-attachment listener. Taps on an audio attachment in the
 * fragment come back through onAttachAucio and play on the board. Results from the receiver picker
 * reach the fragment through onActivityResult. When the launching intent already carries receiver
 * ids, that intent is replayed to the fragment as if the picker had just returned it.
 */
package com.cloud.classroom.activity.notification;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.notification.fragments.EditNotificationFragment;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener;

/**
 * 类描述：写消息的Activity
 * 
 * @see EditNotificationFragment
 * */
public class EditNotificationActivity extends BaseActivity implements OnAttachAudioClickListener {
	private View mAudioRecordLayout;
	private EditNotificationFragment mEditNotificationFragment;
	
	private PlayAudioRecordBottomBoardControl mPlayAudioRecordBottomBoardControl;

	/*设置fragment*/
	private void setupFragment() {
		// 添加底部组件
		mAudioRecordLayout = findViewById(R.id.audioRecordLayout);
		// The board is built before the fragment is wired, since onAttachAucio plays audio only
		// while this field is non-null.
		mPlayAudioRecordBottomBoardControl = new PlayAudioRecordBottomBoardControl(this);
		mPlayAudioRecordBottomBoardControl.onCreateView(mAudioRecordLayout);
		
		FragmentManager fm = getFragmentManager();
		mEditNotificationFragment = (EditNotificationFragment) fm.findFragmentById(R.id.fl_notification_container);
		// A fragment the manager restored into the container is reused and given this activity as
		// its listener again; a new one is created and added only when none is found.
		if (mEditNotificationFragment != null) {
			mEditNotificationFragment.setOnAttachAudioClickListener(this);
		}
		FragmentTransaction ft = fm.beginTransaction();
		if (mEditNotificationFragment == null) {
			mEditNotificationFragment = EditNotificationFragment.newInstance();
			mEditNotificationFragment.setOnAttachAudioClickListener(this);
			ft.add(R.id.fl_notification_container, mEditNotificationFragment);
			ft.commitAllowingStateLoss();
		}
	}

	public static void launchForResult(EditNotificationActivity aty, Class cls, int requestCode) {
		aty.openActivityForResult(cls, requestCode);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are passed on, so a cancelled picker leaves the fragment
		// untouched.
		if (resultCode == Activity.RESULT_OK) {
			if (mEditNotificationFragment!=null) {
				mEditNotificationFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public void onReceiver(Intent intent) {
	}

	/**
	 * 释放持有的资源
	 * */
	public void releaseResources() {
		// The null check makes a second call do nothing, and clearing the field makes later
		// attachment taps in onAttachAucio do nothing as well.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_for_fragment);
		initTitleBar();
		setTitle("新建消息");
		setTitleLeftWithArrowBack("发件箱");
		// 初始化发送消息右菜单单击事件
		setTitleRightText("选择收件人");
		setTitleRightClick(new OnClickListener(){
			public void onClick(View v) {
				// 打开选中收件人页面
				EditNotificationActivity.launchForResult(EditNotificationActivity.this, NotificationSelectReceiverActivity.class, EditNotificationFragment.RECEIVER_SELECT_REQUEST);
			}
		});
		
		setupFragment();
		// 从消息箱“新建”进入时已选好收件人，按选择收件人返回的结果交给写消息页面
		if (getIntent().hasExtra("ReceiverIds")) {
			// Posting runs the call later on the main thread, after onCreate returns, rather than
			// while the fragment's add transaction may still be pending.
			mAudioRecordLayout.post(new Runnable() {
				public void run() {
					mEditNotificationFragment.onActivityResult(EditNotificationFragment.RECEIVER_SELECT_REQUEST,
							Activity.RESULT_OK, getIntent());
				}
			});
		}
	}
}
