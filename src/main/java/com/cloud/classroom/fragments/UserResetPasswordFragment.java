/*
 * Lets a user set a new password when the user id and phone number arrive as fragment arguments.
 * resetPassword checks the two inputs and the arguments in a fixed order, and only then sends the
 * request through a ChangePassword instance that is created on first use and reports back to
 * onFinish. On success the whole back stack is popped, and onDestroy cancels any request still
 * pending. The host activity must implement LoginFragment.OnLoginFrgamentItemListener, which
 * onAttach checks by casting.
 */
package com.cloud.classroom.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.entry.ChangePassword;
import com.cloud.classroom.entry.ChangePassword.ChangePasswordListener;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.ResetPasswordClearBackStackListener;

public class UserResetPasswordFragment extends BaseFragment implements View.OnClickListener,
		ChangePassword.ChangePasswordListener {

	private ChangePassword changePassword;
	/**
	 * These public keys are used by both newInstance and onCreate, so any change to them applies
	 * to both.
	 */
	public static String UserId = "userId";
	public static String Phone = "phone";

	/**
	 * Assigned from the host activity in onAttach, and the cast fails if the activity does not
	 * implement the interface.
	 */
	private LoginFragment.OnLoginFrgamentItemListener loginListener;
	
	private String phoneNumber = "";
	private String userId = "";

	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private Button resetButton;
	private RelativeLayout tipLayout;

	public static UserResetPasswordFragment newInstance(String userId, String phone) {
		UserResetPasswordFragment userResetPasswordFragment = new UserResetPasswordFragment();
		Bundle bundle = new Bundle();
		bundle.putString(UserId, userId);
		bundle.putString(Phone, phone);
		userResetPasswordFragment.setArguments(bundle);
		return userResetPasswordFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			loginListener = (LoginFragment.OnLoginFrgamentItemListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnLoginFrgamentItemListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Both keys must be present, otherwise both fields stay empty and resetPassword stops at
		// the phone check.
		if (bundle != null && bundle.containsKey(Phone) && bundle.containsKey(UserId)) {
			phoneNumber = bundle.getString(Phone);
			userId = bundle.getString(UserId);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_userresetpassword_layout,
				container, false);
		initTitleBar(rootView);
		setTitle("重置密码");
		setTitleLeftText("返回");
		setTitleLeftClick(new ResetPasswordClearBackStackListener(this));
		newPasswordEdit = (EditText) rootView.findViewById(R.id.input_newpassword_edit);
		confirmPasswordEdit = (EditText) rootView.findViewById(R.id.input_confirmpassword_edit);
		// The phone number row in this shared layout is hidden on the reset screen.
		tipLayout = (RelativeLayout) rootView.findViewById(R.id.phone_number_layout);
		tipLayout.setVisibility(View.GONE);
		resetButton = (Button) rootView.findViewById(R.id.reset_button);
		resetButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.reset_button:
			resetPassword();
			break;
		}

	}

	/**
	 * The checks run in order and the first failure shows a toast and stops: empty new password,
	 * empty confirmation, mismatch, empty phone, then empty user id. Both inputs are trimmed
	 * before comparing, so "abc " and "abc" count as equal.
	 */
	protected void resetPassword() {
		String newPassword = newPasswordEdit.getText().toString().trim();
		String confirmPassword = confirmPasswordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(newPassword)) {
			CommonUtils.showShortToast(getActivity(), "请输入您的新密码");
		} else if (TextUtils.isEmpty(confirmPassword)) {
			CommonUtils.showShortToast(getActivity(), "请再次输入您的新密码");
		} else if (!newPassword.equals(confirmPassword)) {
			CommonUtils.showShortToast(getActivity(), "您输入两次输入的新密码不相符");
		} else if (TextUtils.isEmpty(phoneNumber)) {
			CommonUtils.showShortToast(getActivity(), "手机号码不能为空");
		} else if (TextUtils.isEmpty(userId)) {
			CommonUtils.showShortToast(getActivity(), "未找到此用户信息");
		} else {
			showProgressDialog("修改密码中,请稍后...");
			// Created once and reused for later attempts from this fragment.
			if (changePassword == null) {
				changePassword = new ChangePassword(getActivity(), this);
			}
			changePassword.resetUserPassword(userId, phoneNumber, newPassword);
		}
	}

	@Override
	public void onFinish(String netState, String message, String data, String extra) {
		dismissProgressDialog();
		if (netState.equals("0")) {
			showProgressDialog("密码修改成功");
			FragmentManager fragmentManager = getActivity().getFragmentManager();
			// Each entry is popped immediately until the count reaches 0, leaving the screen at
			// the bottom of the stack.
			while (fragmentManager.getBackStackEntryCount() > 0) {
				fragmentManager.popBackStackImmediate();
			}
		} else {
			// Any other state shows the message returned with the result.
			CommonUtils.showShortToast(getActivity(), message);
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void onDestroy() {
		// Cancels any pending request before the fragment goes away.
		if (changePassword != null) {
			changePassword.cancelEntry();
		}
		super.onDestroy();
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

}
