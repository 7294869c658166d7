/*
 * Shows one inbox message passed in the launching Intent and lets the user delete it or cancel.
 * Delete opens a progress dialog and hands the message's accept id and the current user id to
 * DeleteNotificationControl. Its callback, onDeleteNotificationFinish, closes the dialog. On code
 * "0" it finishes with RESULT_OK; on any other code the screen stays open and shows the server
 * message. The control is created on first use and cancelled in releaseResources.
 */
package com.cloud.classroom.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.entry.DeleteNotificationControl;
import com.cloud.classroom.entry.DeleteNotificationControl.DeleteNotificationControlListener;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 类描述：收件箱长按一条消息后的操作界面，可删除该消息。
 * 删除成功时以 RESULT_OK 返回，收件箱据此从第一页重新加载。
 */
public class NotificationCollectOperateActivity extends BaseActivity implements
		View.OnClickListener, DeleteNotificationControlListener {

	/**
	 * Null when the Intent has no "NotificationChatBean" extra. In that case the delete button is
	 * disabled, so deleteNotification is never reached without a message.
	 */
	private NotificationChatBean chatBean;
	private DeleteNotificationControl deleteControl;

	private TextView userNameView;
	private TextView timeView;
	private TextView contentView;
	private Button deleteButton;
	private Button cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_collect_operate);
		initTitleBar();
		setTitle("消息操作");
		setTitleLeftWithArrowBack("收件箱");

		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("NotificationChatBean")) {
			chatBean = (NotificationChatBean) bundle.getSerializable("NotificationChatBean");
		}

		userNameView = (TextView) findViewById(R.id.notification_operate_user_name);
		timeView = (TextView) findViewById(R.id.notification_operate_time);
		contentView = (TextView) findViewById(R.id.notification_operate_content);
		deleteButton = (Button) findViewById(R.id.notification_operate_delete);
		cancelButton = (Button) findViewById(R.id.notification_operate_cancel);
		deleteButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		if (chatBean == null) {
			CommonUtils.showShortToast(this, "缺少必要参数");
			// Cancel stays enabled, so the user can still leave a screen that has nothing to show.
			deleteButton.setEnabled(false);
		} else {
			userNameView.setText(CommonUtils.nullToString(chatBean.getUserName()));
			timeView.setText(CommonUtils.nullToString(chatBean.getChatTime()));
			contentView.setText(CommonUtils.nullToString(chatBean.getContent()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notification_operate_delete:
			deleteNotification();
			break;
		case R.id.notification_operate_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	/** 从收件箱中删除该消息 */
	private void deleteNotification() {
		showProgressDialog(this, "正在删除消息,请稍后");
		// Kept across taps, so a retry after a failed delete reuses the same control instead of
		// building a new one.
		if (deleteControl == null) {
			deleteControl = new DeleteNotificationControl(this, this);
		}
		deleteControl.deleteNotification(chatBean.getAccpetId(), getUserModule().getUserId(), "accept");
	}

	@Override
	public void onDeleteNotificationFinish(String resultCode, String message) {
		dismissProgressDialog();
		// Only the exact code "0" counts as success. Any other code leaves the screen open so the
		// user can try again.
		if (resultCode.equals("0")) {
			CommonUtils.showShortToast(this, "删除消息成功");
			setResult(Activity.RESULT_OK);
			finish();
		} else {
			CommonUtils.showShortToast(this, message);
		}
	}

	/**
	 * This screen does not react to broadcasts.
	 */
	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
		// Cancels any delete request still in flight and drops the reference, so a later delete
		// creates a fresh control.
		if (deleteControl != null) {
			deleteControl.cancelEntry();
			deleteControl = null;
		}
	}
}
