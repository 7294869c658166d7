/*
 * Shows the inbox and outbox message lists in two containers, switched by a radio group in the
 * title area. Checking a button shows that box's container, hides the other and adds that box's
 * list fragment on first use; initViews selects the inbox by a simulated click. The "新建" title
 * action opens the receiver picker with request code 0. Its result is forwarded to the compose
 * screen with code 101, and every result is also passed to whichever list fragments exist. Tapping
 * an inbox item opens the reply screen for that item.
 */
package com.cloud.classroom.activity.notification;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.notification.fragments.ReceieveNotificationListFragment;
import com.cloud.classroom.notification.fragments.SendNotificationListFragment;

/**
 * 类描述：消息收发箱选择界面
 * 
 * @see SendNotificationListFragment
 * @see ReceieveNotificationListFragment
 * */
public class NotificationBoxControlActivity extends BaseActivity implements
		ReceieveNotificationListFragment.OnReceieveNotificationFragmentListener {
	private RadioButton mBtnMyself; // 我
	private RadioButton mBtnSend; // 发件箱
	private RadioButton mBtnReceive; // 收件箱

	/**
	 * These are the only positions chooseBoxType handles; any other value selects nothing.
	 */
	public static final int Receiver_box = 0; // 收件箱类型
	public static final int Send_box = 1; // 发件箱类型

	private FrameLayout mReceiveContainer; // 收件箱容器
	private FrameLayout mSendContainer; // 发件箱容器
	private RadioGroup mRadioGroup;

	private ReceieveNotificationListFragment mReceiveListFragment; // 收件箱列表
	private SendNotificationListFragment mSendListFragment; // 发件箱列表

	// 初始化界面控件
	private void initViews() {
		mBtnMyself = (RadioButton) findViewById(R.id.notification_myself_rb);
		mBtnReceive = (RadioButton) findViewById(R.id.notification_recieve_rb);
		mBtnSend = (RadioButton) findViewById(R.id.notification_send_rb);

		mReceiveContainer = (FrameLayout) findViewById(R.id.fragment_container_receive);
		mSendContainer = (FrameLayout) findViewById(R.id.fragment_container_send);

		mRadioGroup = (RadioGroup) findViewById(R.id.title_navigation_rg);
		// The listener is set before chooseBoxType, so the simulated click already runs the
		// container switch and the fragment add.
		mRadioGroup.setOnCheckedChangeListener(onCheckedChangeListener);

		// 默认选择第一个
		chooseBoxType(Receiver_box);
	}

	/**
	 * 消息显示激活的类型
	 */
	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.notification_recieve_rb:// 收件箱
				// 显示收件箱的container和列表
				mReceiveContainer.setVisibility(View.VISIBLE);
				// No fragment is ever removed; switching only toggles visibility, so a box keeps
				// its fragment once it has been added.
				mSendContainer.setVisibility(View.GONE);

				addReceiveFragment(); // 添加收件箱列表
				break;
			case R.id.notification_send_rb: // 发件箱
				// 显示发件箱的container和列表
				mReceiveContainer.setVisibility(View.GONE);
				mSendContainer.setVisibility(View.VISIBLE);

				addSendFragment(); // 添加发件箱列表
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Static helpers that give outside code access to the private containers and fragment-adding
	 * methods.
	 */
	public static FrameLayout getSendContainer(NotificationBoxControlActivity aty){
		return aty.mSendContainer;
	}
	public static FrameLayout getReceiveContainer(NotificationBoxControlActivity aty){
		return aty.mReceiveContainer;
	}
	// 添加收件箱列表
	private void addReceiveFragment() {
		// TODO:此处进行控制fragment的显示,目前是将原来存在的fragment还原,并没有产生新的
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The field is filled first from a fragment the manager restored into the inbox container,
		// then created if still missing. isAdded stops the same instance from being added twice
		// when the button is checked again. The commit runs even when nothing was added.
		if (mReceiveListFragment == null) {
			mReceiveListFragment = (ReceieveNotificationListFragment) fm.findFragmentById(R.id.fragment_container_receive);
		}
		if (mReceiveListFragment == null) {
			mReceiveListFragment = ReceieveNotificationListFragment.newInstance();
		}
		if (!mReceiveListFragment.isAdded()) {
			ft.add(R.id.fragment_container_receive, mReceiveListFragment);
		}
		ft.commitAllowingStateLoss();
	}

	// 添加发件箱列表
	private void addSendFragment() {
		// TODO:此处进行控制fragment的显示,目前是将原来存在的fragment还原,并没有产生新的
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The outbox fragment is created directly on first use. isAdded keeps a later check of the
		// outbox button from adding it a second time.
		if (mSendListFragment == null) {
			mSendListFragment = SendNotificationListFragment.newInstance();
		}
		if (!mSendListFragment.isAdded()) {
			ft.add(R.id.fragment_container_send, mSendListFragment);
		}
		ft.commitAllowingStateLoss();
	}

	public static void launchForResult(NotificationBoxControlActivity aty, Class cls, int requestCode) {
		aty.openActivityForResult(cls, requestCode);
	}

	public void onReceiver(Intent intent) {
	}

	/** 收件箱点击一条消息：进入该消息的回复界面 */
	public void onReceieveItemNotification(NotificationChatBean bean) {
		// The bean travels as a Serializable extra under the key that the reply screen reads in
		// loadChatBean.
		Bundle bundle = new Bundle();
		bundle.putSerializable("NotificationChatBean", bean);
		openActivityForResult(ReceiveNotificationReplyActivity.class, bundle,
				ReceieveNotificationListFragment.RECEIVER_LIST_REQUEST);
	}

	public static void addReceiveFragmentFor(NotificationBoxControlActivity aty){
		aty.addReceiveFragment();
	}
	public static void addSendFragmentFor(NotificationBoxControlActivity aty){
		aty.addSendFragment();
	}
	
	/**
	 * Selects a box by simulating a tap on its radio button, so the same path as a user tap runs:
	 * the group's listener shows the container and adds the fragment.
	 */
	public void chooseBoxType(int currentBoxPostion) {
		switch (currentBoxPostion) {
		case Receiver_box:
			// 此时收件箱被选中
			mBtnReceive.performClick();
			break;
		case Send_box:
			// 此时发件箱被选中
			mBtnSend.performClick();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 新建：选好收件人后进入写消息界面，发送成功后发件箱按请求码101刷新
		if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
			// The picker's extras are passed on unchanged, so the compose screen's check for a
			// ReceiverIds extra sees whatever the picker returned.
			openActivityForResult(EditNotificationActivity.class, data.getExtras(), 101);
		}
		// Every result, whether cancelled or from request 0, reaches both list fragments if they
		// exist; the fragments decide by request code what to act on.
		if (mReceiveListFragment!=null) {
			mReceiveListFragment.onActivityResult(requestCode, resultCode, data);
		}
		if (mSendListFragment!=null) {
			mSendListFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_one_fragment);
		
		initTitleBar();
		
		setTitle("消息");
		setTitleLeftWithArrowBack("我");
		mTitleBar.setRightText("新建");
		
		setTitleRightClick(new OnClickListener(){

			public void onClick(View v) {
				NotificationBoxControlActivity.launchForResult(NotificationBoxControlActivity.this, NotificationSelectReceiverActivity.class, 0);
			}
			
		});
		initViews();

	}

	public void releaseResources() {

	}
}
