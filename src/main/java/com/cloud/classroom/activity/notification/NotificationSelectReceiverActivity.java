/*
 * Hosts the receiver-picking fragment in a single container under a title bar with "取消" and "完成".
 * onCreate finds or adds the fragment once. The "完成" action is handed to the fragment's
 * complete-menu controller, so finishing the selection and any result it returns are handled
 * there. Audio attachments are ignored, because the listener method is empty.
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
import com.cloud.classroom.notification.fragments.NotificationSelectReceieveFragment;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener;

/**
 * 类描述：写消息中选中收件人的界面：
 * 
 * @see NotificationSelectReceieveFragment
 * */
public class NotificationSelectReceiverActivity extends BaseActivity implements OnAttachAudioClickListener {
	private NotificationSelectReceieveFragment mSelectReceiverFragment; // 选择收件人的Fragment

	/**
	 * Static access to the fragment for the title-bar click handler; it returns null until
	 * addSelectReceiverFragment has run.
	 */
	public static NotificationSelectReceieveFragment getSelectReceiverFragment(NotificationSelectReceiverActivity aty) {
		return aty.mSelectReceiverFragment;
	}

	private void addSelectReceiverFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Added once; a fragment restored from saved state is reused. If it is committed after state
		// has been saved, the add is not kept across a restore.
		if (mSelectReceiverFragment == null) {
			mSelectReceiverFragment = (NotificationSelectReceieveFragment) fm.findFragmentById(R.id.fl_notification_container);
		}
		if (mSelectReceiverFragment == null) {
			mSelectReceiverFragment = NotificationSelectReceieveFragment.newInstance();
			ft.add(R.id.fl_notification_container, mSelectReceiverFragment);
			ft.commitAllowingStateLoss();
		}
	}

	public void onReceiver(Intent intent) {
	}

	public void releaseResources() {
		
	};

	public void onAttachAucio(AttachBean bean) {}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_for_fragment);
		
		initTitleBar();
		
		setTitle("选择收件人");
		setTitleLeftWithArrowBack("取消");
		mTitleBar.setRightText("完成");
		setTitleRightClick(new OnClickListener(){
			public void onClick(View v) {
				// The fragment is looked up when the user taps, not when the handler is created,
				// so the handler gets the instance that addSelectReceiverFragment stored.
				NotificationSelectReceiverActivity.getSelectReceiverFragment(NotificationSelectReceiverActivity.this).getCompleteMenuController().ok();
			}
			
		});
		
		addSelectReceiverFragment();
	}
}
