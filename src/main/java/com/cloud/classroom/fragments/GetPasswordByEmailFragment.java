/*
 * Sends a password-recovery request for an email address and shows the reply. The submit button's
 * listener receives this fragment and can start a request through sendPasswordRequest.
 * requestPassword creates one EmailControl on first use, registers this fragment for its result
 * and reuses it afterwards; the result message appears as a short toast. onDestroy cancels the
 * EmailControl and drops the reference.
 */
package com.cloud.classroom.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.entry.EmailControl;
import com.cloud.classroom.entry.EmailControl.FindPasswordByEmailListener;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.GetPasswordByEmailSubmitListener;

/**
 * 根据Email找回密码
 * 
 * 
 */
public class GetPasswordByEmailFragment extends BaseFragment implements EmailControl.FindPasswordByEmailListener {
	private EmailControl emailControl;
	private Button submitButton;
	private EditText emailEdit;

	public static EditText getEmailEdit(GetPasswordByEmailFragment fragment) {
		return fragment.emailEdit;
	}

	/**
	 * 生成一个新的实例
	 */
	public static GetPasswordByEmailFragment newInstance() {
		// No argument bundle is attached; nothing in this class reads one.
		GetPasswordByEmailFragment fragment = new GetPasswordByEmailFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View curView = inflater.inflate(2130903182,
				container, false);
		initViews(curView);
		return curView;
	}

	/**
	 * 初始化view
	 */
	private void initViews(View view) {
		submitButton = (Button) view.findViewById(R.id.fragment_get_password_by_email_submit_button);
		emailEdit = (EditText) view.findViewById(R.id.fragment_get_password_by_email_edit);
		submitButton.setOnClickListener(new GetPasswordByEmailSubmitListener(this));
	}

	/**
	 * 发起密码找回请求
	 * 
	 * @param email
	 */
	private void requestPassword(final String email) {
		// Because creation is lazy, the result listener is set once, before the first
		// findPasswordByEmail call.
		if (emailControl == null) {
			emailControl = new EmailControl(getActivity());
			emailControl.setFindPasswordByEmailListener(this);
		}
		emailControl.findPasswordByEmail(email);
	}

	public static void sendPasswordRequest(GetPasswordByEmailFragment fragment, String email) {
		fragment.requestPassword(email);
	}
	
	@Override
	public void onFindPasswordByEmailFinish(String status, String msg) {
		// Only msg is shown and status is not examined, so success and failure differ only in
		// their text.
		CommonUtils.showShortToast(getActivity(), msg);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (emailControl != null) {
			// cancelEntry is called before the reference is cleared, and the null lets a later
			// requestPassword build a fresh control.
			emailControl.cancelEntry();
			emailControl = null;
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void fragmentInVisiable() {

	}
}
