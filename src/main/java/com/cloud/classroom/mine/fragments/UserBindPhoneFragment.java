/*
 * Binds or unbinds the user's mobile number in two steps: request an SMS code, then submit the
 * code. Both steps choose between bind and unbind from the stored UserModule, where a non-empty
 * mobile with status "1" counts as bound. A successful code request stores the returned token in
 * smsToken and starts a 60-second countdown driven by Handler messages with what set to 1.
 * Submission is refused until a token is held. A successful bind or unbind updates and saves the
 * cached UserModule, refreshes the user info and finishes the host activity.
 */
package com.cloud.classroom.mine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetSMSCodeEntry;
import com.cloud.classroom.entry.GetSMSCodeEntry.GetSMSCodeListener;
import com.cloud.classroom.entry.MobilePhoneActiveControl;
import com.cloud.classroom.entry.MobilePhoneActiveControl.MobilePhoneActiveControlListener;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.UserBindPhoneBackClickListener;

/**
 * 绑定用户手机片段
 *
 */
public class UserBindPhoneFragment extends BaseFragment implements Handler.Callback,
		View.OnClickListener, GetSMSCodeListener, MobilePhoneActiveControlListener {

	/** 显示是否绑定手机信息占位布局 **/
	private LinearLayout placeholderLayout;
	/** 表单布局 ( 绑定/解除绑定手机 ) **/
	private LinearLayout formLayout;
	/** 倒计时开启 **/
	private Handler countdownHandler = new Handler(this);
	/** 短信发送 **/
	private GetSMSCodeEntry smsCodeEntry;
	/** 电话号码绑定/解除绑定 **/
	private MobilePhoneActiveControl phoneControl;
	/** 重发短信按钮 **/
	private Button sendCodeButton;
	/** 确认绑定/解绑按钮 **/
	private Button confirmButton;
	/** 电话号码输入框 **/
	private EditText phoneInput;
	/** 短信验证码输入框 **/
	private EditText codeInput;

	/**
	 * False while the countdown runs; handleMessage sets it back to true when the count reaches
	 * zero.
	 */
	private boolean canSendCode = true;
	/**
	 * Seconds left in the countdown. It is reset to 60 both when a code is sent and when the count
	 * runs out.
	 */
	private int countdownSeconds = 60;
	/**
	 * Token from the last successful code request. It is passed to bind and unbind and checked
	 * before submission.
	 */
	private String smsToken = "";
	
	/**是否强制绑定**/
	private boolean forceBind = false;

	/**
	 * 刷新当前界面信息
	 */
	private void refreshView() {
		// The two checks do not cover every case. A non-empty mobile with a status other than "0"
		// or "1" matches neither, and the input and title stay as they were.
		UserModule userModule = getUserModule();
		/** 已绑定手机 */
		if (!TextUtils.isEmpty(userModule.getMobile())
				&& userModule.getMobileStatus().equals("1")) {
			phoneInput.setText(CommonUtils.nullToString(userModule
					.getMobile()));
			setTitle("解除绑定");
		}
		/** 未绑定手机 */
		if (TextUtils.isEmpty(userModule.getMobile())
				|| userModule.getMobileStatus().equals("0")) {
			phoneInput.setText("");
			setTitle("绑定手机号");
		}
	}

	/**
	 * 请求发送短信验证码
	 * 
	 * @param phoneNum
	 *            手机号码
	 */
	private void requestSmsCode(String phoneNum) {
		showProgressDialog("正在获取验证码...");
		/** 构造短信验证码控制实例 */
		if (smsCodeEntry == null) {
			smsCodeEntry = new GetSMSCodeEntry(getActivity(), this);
		}
		// Cleared before each request, so the confirm button stays blocked until this request's
		// token arrives in onSMSCodeFinish.
		smsToken = "";
		/** 已绑定手机，获取【解除绑定】验证码 */
		UserModule userModule = getUserModule();
		// The bound state picks which code is requested. onClick applies the same test to choose
		// unbind or bind, so the code type and the action match as long as the stored state does
		// not change in between.
		if (!TextUtils.isEmpty(userModule.getMobile())
				&& userModule.getMobileStatus().equals("1")) {
			smsCodeEntry.getunBindPhoneCode(userModule.getUserId(),
					phoneNum);
		} else {
			/** 获取【绑定手机】验证码 */
			smsCodeEntry.getbindPhoneCode(userModule.getUserId(),
					phoneNum);
		}
	}

	/**
	 * 解除绑定手机号码
	 * 
	 * @param phoneNum
	 *            手机号码
	 * @param phoneCode
	 *            手机验证码
	 */
	private void unbindPhoneNumber(String phoneNum, String phoneCode) {
		showProgressDialog("正在解除绑定手机号码...");
		/** 构造电话控制实例 */
		if (phoneControl == null) {
			// The control and its listener are created once and shared by bind and unbind;
			// onActiveFinish tells them apart by activeType.
			phoneControl = new MobilePhoneActiveControl(getActivity());
			phoneControl.setMobilePhoneActiveControlListener(this);
		}
		UserModule userModule = getUserModule();
		phoneControl.unbindPhone(userModule.getUserId(), phoneNum,
				phoneCode, smsToken);
	}

	/**
	 * 绑定手机号码
	 * 
	 * @param phoneNum
	 *            手机号码
	 * @param phoneCode
	 *            手机验证码
	 */
	private void bindPhoneNumber(String phoneNum, String phoneCode) {
		showProgressDialog("正在绑定手机号码...");
		/** 构造电话控制实例 */
		if (phoneControl == null) {
			phoneControl = new MobilePhoneActiveControl(getActivity());
			phoneControl.setMobilePhoneActiveControlListener(this);
		}
		UserModule userModule = getUserModule();
		// The token saved from the code request goes along with the typed code.
		phoneControl.bindPhone(userModule.getUserId(), phoneNum,
				phoneCode, smsToken);
	}

	/**
	 * 初始化界面
	 * 
	 * @param layout
	 *            视图层
	 */
	public void initView(View layout) {
		formLayout = (LinearLayout) layout
				.findViewById(R.id.fragment_user_mobile_active_form_layout);
		placeholderLayout = (LinearLayout) layout
				.findViewById(R.id.fragment_content_layout);
		confirmButton = (Button) layout
				.findViewById(R.id.fragment_user_mobile_active_comfirm);
		sendCodeButton = (Button) layout
				.findViewById(R.id.fragment_user_mobile_active_smscode_button);
		phoneInput = (EditText) layout
				.findViewById(R.id.fragment_user_mobile_active_phone_edittext);
		codeInput = (EditText) layout
				.findViewById(R.id.fragment_user_mobile_active_code_edittext);
		sendCodeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cloud.classroom.application.BaseFragment#fragmentInVisiable()
	 */
	@Override
	public void fragmentInVisiable() {
	
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cloud.classroom.application.BaseFragment#fragmentVisiable()
	 */
	@Override
	public void fragmentVisiable() {
		refreshView();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cloud.classroom.application.BaseFragment#onReceiver(android.content
	 * .Intent)
	 */
	@Override
	public void onReceiver(Intent intent) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cloud.classroom.entry.GetSMSCodeEntry.GetSMSCodeListener#onSMSCodeFinish
	 * (java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void onSMSCodeFinish(String status, String errorMsg, String token) {
		dismissProgressDialog();
		/** 短信发送成功 */
		if (status.equals("0")) {
			// Success starts the countdown at once. Message 1 reaches handleMessage, which lowers
			// 60 to 59 and reschedules itself every second.
			countdownSeconds = 60;
			canSendCode = false;
			smsToken = token;
			countdownHandler.sendEmptyMessage(1);
			CommonUtils.showShortToast(getActivity(), "短信发送成功，请注意查收");
		}
		/** 短信发送失败 */
		else {
			CommonUtils.showShortToast(getActivity(), errorMsg);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cloud.classroom.entry.MobilePhoneActiveControl.MobilePhoneActiveControlListener
	 * #onActiveFinish(java.lang.String, java.lang.String, java.lang.String,
	 * java.lang.String, int)
	 */
	@Override
	public void onActiveFinish(String status, String errorMsg, String token,
			String phone, int activeType) {
		dismissProgressDialog();
		/** 操作成功 */
		if (status.equals("0")) {
			UserModule userModule = getUserModule();
			// The returned phone is stored on success for both types. After an unbind the mobile
			// stays filled while the status becomes "0", and refreshView and the state fragment
			// treat that as unbound. An activeType other than 1 or 2 leaves the status unchanged.
			userModule.setMobile(phone);
			/** 绑定手机 */
			if (activeType == 1) {
				CommonUtils.showShortToast(getActivity(), "绑定手机成功");
				userModule.setMobileStatus("1");
			}
			/** 解除绑定 */
			else if (activeType == 2) {
				CommonUtils.showShortToast(getActivity(), "解除绑定成功");
				userModule.setMobileStatus("0");
			}
			UserAccountManage.catchUserJsonStr(getActivity(), userModule);
			getUserInfo();
			// The activity is finished right after the save, so this fragment does not redraw its
			// own views.
			getActivity().finish();
		} else {
			/** 操作失败 */
			CommonUtils.showShortToast(getActivity(), errorMsg);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cloud.classroom.application.BaseFragment#onCreateView(android.view.
	 * LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(
				R.layout.fragment_user_mobile_active_form, container, false);
		initView(layout);
		// The same layout is used by UserBindPhoneStateFragment, which shows the placeholder part
		// instead of the form.
		formLayout.setVisibility(View.VISIBLE);
		placeholderLayout.setVisibility(View.GONE);
		refreshView();
		initTitleBar(layout);
		setTitleLeftText("返回");
		// This second refreshView call comes after initTitleBar, so the title it sets goes onto
		// the initialised title bar.
		refreshView();
		setTitleBackgroundColor("#00000000");
		setTitleLeftClick(new UserBindPhoneBackClickListener(this));
		return layout;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cloud.classroom.application.BaseFragment#releaseResources()
	 */
	@Override
	public void releaseResources() {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cloud.classroom.application.BaseFragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// getArguments is read without a null check, so the fragment must be created through
		// newInstance; a missing key yields false.
		forceBind = bundle.getBoolean("forceBind");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 获取手机验证码 */
		case R.id.fragment_user_mobile_active_smscode_button: {
			// While canSendCode is false the countdown is running, and requests are refused with a
			// toast.
			if (canSendCode) {
				String inputPhone = phoneInput.getText().toString().trim();
				if (TextUtils.isEmpty(inputPhone)) {
					CommonUtils.showShortToast(getActivity(), "电话号码不可为空");
					return;
				}
				requestSmsCode(inputPhone);
			} else {
				CommonUtils
						.showShortToast(getActivity(), "每分钟只能获取一次验证码");
			}
		}
			break;
		/** 确认提交 */
		case R.id.fragment_user_mobile_active_comfirm: {
			String inputPhone = phoneInput.getText().toString().trim();
			String smsCode = codeInput.getText().toString().trim();
			if (TextUtils.isEmpty(inputPhone)) {
				CommonUtils.showShortToast(getActivity(), "电话号码不可为空");
				return;
			}
			if (TextUtils.isEmpty(smsCode)) {
				CommonUtils.showShortToast(getActivity(),
						"短信验证码不能为空");
				return;
			}
			/** 短信是否验证 */
			if (TextUtils.isEmpty(smsToken)) {
				CommonUtils.showShortToast(getActivity(), "短信校验失败");
				return;
			}
			/** 已绑定则解除绑定，否则绑定手机 */
			UserModule userModule = getUserModule();
			// The same bound test as in requestSmsCode picks unbind or bind.
			if (!TextUtils.isEmpty(userModule.getMobile())
					&& userModule.getMobileStatus().equals("1")) {
				unbindPhoneNumber(inputPhone, smsCode);
			} else {
				bindPhoneNumber(inputPhone, smsCode);
			}
		}
			break;
		default:
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cloud.classroom.application.BaseFragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing all pending messages ends the self-rescheduling countdown, which would
		// otherwise keep updating sendCodeButton after the fragment is gone.
		countdownHandler.removeCallbacksAndMessages(null);
		hideSoftInputFromWindow(phoneInput);
		hideSoftInputFromWindow(codeInput);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler.Callback#handleMessage(android.os.Message)
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			/** 倒计时 */
			if (countdownSeconds == 0) {
				countdownSeconds = 60;
				canSendCode = true;
				sendCodeButton
						.setBackgroundResource(R.drawable.bg_btn_green_round_active);
				sendCodeButton
						.setText(R.string.fragment_user_manage_car_again_send_sms);
				// Clears any tick still queued, so the chain stops here.
				countdownHandler.removeMessages(1);
			} else {
				countdownSeconds--;
				sendCodeButton
						.setBackgroundResource(R.drawable.bg_btn_grey_round_active);
				sendCodeButton.setText(countdownSeconds + "秒后重试");
				canSendCode = false;
				countdownHandler.sendEmptyMessageDelayed(1, 1000);
			}
			break;
		}
		return false;
	}

	/**
	 * forceBind goes into the argument Bundle so onCreate can read it back, including when the
	 * system recreates the fragment.
	 */
	public static UserBindPhoneFragment newInstance(boolean forceBind) {
		UserBindPhoneFragment fragment = new UserBindPhoneFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("forceBind", forceBind);
		fragment.setArguments(bundle);
		return fragment;
	}

}
