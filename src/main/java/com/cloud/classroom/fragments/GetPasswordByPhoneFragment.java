/*
 * Recovers a password by phone in two steps: the user asks for an SMS code for the entered number,
 * then submits that number with the code they typed for checking on the server. Both steps run
 * asynchronously through GetSMSCodeEntry and MobilePhoneActiveControl while a progress dialog is
 * shown, and they report back through onSMSCodeFinish and onActiveFinish. A successful code
 * request stores the returned code in smsCode and starts a once-per-second countdown on the
 * handler that keeps the send button locked. countdown and canSendCode belong to the fragment, not
 * the view, so a recreated view picks up a running countdown. A successful check hands the phone
 * number and code to the host activity through PasswordFragmentListener.
 */
package com.cloud.classroom.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cloud.classroom.LoginActivty;
import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.entry.GetSMSCodeEntry;
import com.cloud.classroom.entry.GetSMSCodeEntry.GetSMSCodeListener;
import com.cloud.classroom.entry.MobilePhoneActiveControl;
import com.cloud.classroom.entry.MobilePhoneActiveControl.MobilePhoneActiveControlListener;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.GetPasswordByPhoneBackClickListener;

/**
 *@Description 电话找回密码
 *@FileName GetPasswordByPhoneFragment.java 
 *@Package com.cloud.classroom.fragments 
 */
public class GetPasswordByPhoneFragment extends BaseFragment implements
		OnClickListener, Callback, GetSMSCodeListener, MobilePhoneActiveControlListener {

	private EditText phoneEditText;
	private EditText codeEditText;

	private Button sendCodeButton;
	private Button submitButton;
	
	/**
	 * Handler bound to this fragment's Callback; message 1 is the only what value it handles, and
	 * each one is a single countdown tick.
	 */
	private Handler handler = new Handler(this);
	/**
	 * Seconds left before another code may be requested; it is reset to 60 on each successful send
	 * and again when the countdown ends.
	 */
	private int countdown = 60;
	/**
	 * False while the countdown runs; onClick refuses new code requests until handleMessage sets
	 * this back to true.
	 */
	private boolean canSendCode = true;

	private GetSMSCodeEntry smsEntry;
	private MobilePhoneActiveControl phoneActiveControl;

	/**
	 * Code returned by the server on the last successful request; it is cleared before each new
	 * request and passed as the third argument when verifying.
	 */
	private String smsCode = "";

	private PasswordFragmentListener listener;

	public interface PasswordFragmentListener {
		
		public void openResetPasswordFragment(String account, String code);

	}

	public static GetPasswordByPhoneFragment newInstance() {

		GetPasswordByPhoneFragment fragment = new GetPasswordByPhoneFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The host must implement PasswordFragmentListener; any failure of this cast is
			// rethrown as a ClassCastException that names the activity.
			listener = (PasswordFragmentListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ " must implement PasswordFragmentListener");
		}
	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.get_password_by_phone_fragment, container,
				false);
		
		initTitleBar(view);
		setTitle("找回密码");
		setTitleLeftWithArrowBack("返回");
		setTitleLeftClick(new GetPasswordByPhoneBackClickListener(this));
		
		initViews(view);
		
		// If a countdown was running when the old view was destroyed, ticking restarts here to
		// refresh the new button; this immediate tick also takes one more second off.
		if (!canSendCode) {
			handler.sendEmptyMessage(1);
		}
		
		return view;
	}

	@Override
	public void onDestroyView() {
		// Drops pending ticks and cancels in-flight requests, so no callback touches the buttons
		// of the destroyed view.
		handler.removeMessages(1);
		if (smsEntry != null) {
			smsEntry.cancelEntry();
		}
		if (phoneActiveControl != null) {
			phoneActiveControl.cancelEntry();
		}
		super.onDestroyView();
	}

	private void initViews(View view) {
		submitButton = (Button) view.findViewById(R.id.get_password_submit_btn);
		sendCodeButton = (Button) view
				.findViewById(R.id.get_password_send_code_btn);

		phoneEditText = (EditText) view.findViewById(R.id.get_password_phone_et);
		codeEditText = (EditText) view.findViewById(R.id.get_password_code_et);

		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		view.findViewById(R.id.get_password_by_email_link).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		// Ignores taps that CommonUtils reports as coming too close to the previous one.
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}

		switch (v.getId()) {
		case R.id.get_password_send_code_btn:

			if (canSendCode) {
				
				String phoneNumberString = phoneEditText.getText().toString().trim();
				
				if (TextUtils.isEmpty(phoneNumberString)) {
					CommonUtils.showShortToast(getActivity(), "电话号码不可为空");
				} else {
					requestSmsCode(phoneNumberString);
				}
				
			} else {
				CommonUtils.showShortToast(getActivity(), "每分钟只能获取一次验证码");
			}
			break;

		case R.id.get_password_submit_btn:
			
			checkInputAndFindPassword();
			
			break;

		case R.id.get_password_by_email_link:
			((LoginActivty) getActivity()).openFragment(4);
			break;

		default:
			break;
		}
	}
	
	private void checkInputAndFindPassword() {
		
		// This local smsCode holds the typed code and shadows the field; this.smsCode below is the
		// value the server returned.
		String smsCode = codeEditText.getText().toString().trim();
		String phoneNumberString = phoneEditText.getText().toString().trim();
		
		if (TextUtils.isEmpty(phoneNumberString)) {
			CommonUtils.showShortToast(getActivity(), "电话号码不可为空");
		} else if (TextUtils.isEmpty(smsCode)) {
			CommonUtils.showShortToast(getActivity(), "短信验证码不可为空");
		} else {
			verifyPasswordByPhone(phoneNumberString, smsCode, this.smsCode);
		}
	}
	
	private void requestSmsCode(String phoneNumberString) {
		showProgressDialog("正在获取验证码...");

		if (smsEntry == null) {
			smsEntry = new GetSMSCodeEntry(getActivity(), this);
		}
		// Clears the previous server code so that no stale value remains while the new request is
		// pending.
		smsCode = "";
		// The first argument is an empty string; the result arrives in onSMSCodeFinish.
		smsEntry.getPasswordPhoneCode("", phoneNumberString);	
	}
	
	private void openResetPassword(String account , String pwd) {
		
		listener.openResetPasswordFragment(account, pwd);
	}
	
	private void verifyPasswordByPhone(String phoneNumber, String pwd, String smsCode) {
		
		showProgressDialog("正在验证请稍后...");
		
		// The control is created once and reused for later attempts.
		if (phoneActiveControl == null) {
			phoneActiveControl = new MobilePhoneActiveControl(getActivity());
			phoneActiveControl.setMobilePhoneActiveControlListener(this);
		}
		phoneActiveControl.findPasswordByPhone(phoneNumber, pwd, smsCode);
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			// Trace after a successful send: countdown starts at 60 and the first tick shows 59.
			// Each later tick runs 1000 ms after the previous one. The tick that finds 0 restores
			// the button and unlocks sending, about 60 seconds after the send.
			if (countdown == 0) {
				countdown = 60;
				canSendCode = true;
				sendCodeButton.setBackgroundResource(R.drawable.shape_bg_button);
				sendCodeButton.setText(R.string.get_password_get_sms_code);
				handler.removeMessages(1);
			} else {
				countdown--;
				sendCodeButton.setBackgroundResource(R.drawable.shape_bg_commit_btn);
				sendCodeButton.setText(countdown + "秒后重试");
				canSendCode = false;
				
				handler.sendEmptyMessageDelayed(1, 1000);
			}
			
			break;

		default:
			break;
		}

		// Returning false lets the Handler also run its own handleMessage.
		return false;
	}

	@Override
	public void onSMSCodeFinish(String resultCode, String resultMsg, String code) {

		dismissProgressDialog();
		// "0" counts as success; any other result code shows the server's message instead.
		if (resultCode.equals("0")) {
			countdown = 60;
			canSendCode = false;
			smsCode = code;
			// This immediate first tick starts the countdown chain in handleMessage.
			handler.sendEmptyMessage(1);
			CommonUtils.showShortToast(getActivity(), "短信发送成功，请注意查收");
		} else {
			// 获取验证码失败
			CommonUtils.showShortToast(getActivity(), resultMsg);
		}
	}

	@Override
	public void onActiveFinish(String resultCode, String resultMsg,
			String phone, String pwd, int type) {
		
		dismissProgressDialog();
		
		if (resultCode.equals("0")) {
			// Forwards the phone and pwd values that MobilePhoneActiveControl passes back to the
			// host, which opens the reset screen.
			openResetPassword(phone, pwd);
			setTitle("重置密码");
		} else {
			CommonUtils.showShortToast(getActivity(), resultMsg);
		}
	}

	@Override
	public void releaseResources() {

	}

}
