/*
 * Handles the change-password screen. onCreateView inflates the layout and wires the back and
 * submit listeners. changPassword validates the three fields and sends the request through a
 * ChangePassword task that is reused across taps. onFinish reacts to the server's response code,
 * and onDestroy or releaseAsyncTask cancels the task and clears the reference.
 */
package com.cloud.classroom.mine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.ChangePassword;
import com.cloud.classroom.entry.ChangePassword.ChangePasswordListener;
import com.cloud.classroom.sharedpreferences.UserSharedPreferences;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.ChangePasswordBackClickListener;
import unnamed.ChangePasswordClickListener;
import unnamed.LogoutDialogListener;

/**
 * 修改密码
 * 
 */
public class ChangePasswordFragment extends BaseFragment implements ChangePasswordListener {

	/**
	 * 创建一个新的实例 ChangePasswordFragment.
	 * 
	 * @return
	 */
	public static ChangePasswordFragment newInstance() {
		ChangePasswordFragment fragment = new ChangePasswordFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	private TextView backButton;
	private TextView titleView;

	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private Button submitButton;
	/**
	 * Created on the first valid submit and reused for later ones; set back to null once
	 * cancelled.
	 */
	private ChangePassword passwordTask;

	/**
	 * Checks run in order and only the first failure is shown; every field is trimmed first, so
	 * spaces alone count as empty.
	 */
	public void changPassword() {
		String oldPassword = oldPasswordEdit.getText().toString().trim();
		String newPassword = newPasswordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString().trim();

		if (TextUtils.isEmpty(oldPassword)) {
			CommonUtils.showShortToast(getActivity(), "请输入您的老密码");
		} else if (TextUtils.isEmpty(newPassword)) {
			CommonUtils.showShortToast(getActivity(), "请输入您的新密码");
		} else if (TextUtils.isEmpty(confirmPassword)) {
			CommonUtils.showShortToast(getActivity(), "请再次输入您的新密码");
		} else if (!newPassword.equals(confirmPassword)) {
			CommonUtils.showShortToast(getActivity(), "您输入两次输入的新密码不相符");
		} else if (newPassword.length() > 20 || newPassword.length() < 6) {
			CommonUtils.showShortToast(getActivity(), "密码长度必须在6-20之间");
		} else {
			UserModule userModule = getUserModule();
			if (passwordTask == null) {
				passwordTask = new ChangePassword(getActivity(), this);
			}
			// The user id comes from getUserModule, so a logged-in user module must exist at this
			// point.
			passwordTask.changeUserPassword(userModule.getUserId(), oldPassword, newPassword);
		}
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void fragmentVisiable() {
	}

	/**
	 * Must run after submitButton is assigned; onCreateView calls it only after findViewById.
	 */
	public void initView() {
		submitButton.setOnClickListener(new ChangePasswordClickListener(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_userinfo_changepassword, container, false);
		titleView = (TextView) view.findViewById(R.id.activity_title);
		titleView.setText("修改密码");

		backButton = (TextView) view.findViewById(R.id.activity_back);
		backButton.setOnClickListener(new ChangePasswordBackClickListener(this));

		oldPasswordEdit = (EditText) view.findViewById(R.id.user_information_changepassword_oldpassword);
		newPasswordEdit = (EditText) view.findViewById(R.id.user_information_changepassword_newpassword);
		confirmPasswordEdit = (EditText) view.findViewById(R.id.user_information_changepassword_confirmpassword);
		submitButton = (Button) view.findViewById(R.id.user_information_changepassword_submit);

		initView();

		return view;
	}

	@Override
	public void onDestroy() {
		if (passwordTask != null) {
			passwordTask.cancelEntry();
			passwordTask = null;
		}
		super.onDestroy();
	}

	@Override
	public void onFinish(String reponseCode, String message, String password, String new_token) {
		// Code "0" means success: the new password and token are stored, the user bean is
		// persisted, and the activity closes.
		if (reponseCode.equals("0")) {
			UserAccountManage.changePassword(getActivity(), password);
			UserModule userModule = getUserModule();
			userModule.setToken(new_token);
			UserSharedPreferences.catchUserBean(getActivity(), userModule);
			CommonUtils.showShortToast(getActivity(), "密码修改成功");
			getActivity().finish();
		} else if (reponseCode.equals("-103")) {
			showNotification("用户登录信息过期，请重新登录");
		} else {
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	/**
	 * Does the same cancellation as onDestroy, for callers that need to stop the request earlier.
	 */
	public void releaseAsyncTask() {
		if (passwordTask != null) {
			passwordTask.cancelEntry();
			passwordTask = null;
		}
	}

	@Override
	public void releaseResources() {
	}

	public void showNotification(String msg) {
		// The confirm button is handled by LogoutDialogListener, which receives this fragment.
		showCommitDialog(getActivity(), "提示", msg, "确认", new LogoutDialogListener(this));
	}

}
