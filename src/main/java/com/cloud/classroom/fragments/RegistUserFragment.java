/*
 * Drives a registration screen that collects a username, phone number, SMS code and password.
 * Requesting a code goes through requestSmsCode to a GetSMSCodeEntry. A successful reply in
 * onSMSCodeFinish stores the returned code and starts a once-per-second countdown on handler,
 * which handleMessage advances while keeping canSendCode false until it expires. Submitting goes
 * through regist, which validates the fields and passes them, with the stored code, to
 * RegistUserControl. onRegistUserFinish then asks the host activity, captured in onAttach, to
 * choose a user type, and static helpers give code outside the class access to private fields and
 * methods.
 */
package com.cloud.classroom.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.entry.GetSMSCodeEntry;
import com.cloud.classroom.entry.GetSMSCodeEntry.GetSMSCodeListener;
import com.cloud.classroom.entry.RegistUserControl;
import com.cloud.classroom.entry.RegistUserControl.RegistUserListener;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.RegistUserBackClickListener;
import unnamed.RegistUserSubmitClickListener;
import unnamed.RegistUserSendCodeClickListener;
import unnamed.RegistUserAgreementClickListener;
import unnamed.RegistUserCheckedChangeListener;

/**
 * <p>文件描述：用户注册界面<p>
 */
public class RegistUserFragment extends BaseFragment implements Handler.Callback ,GetSMSCodeEntry.GetSMSCodeListener,RegistUserControl.RegistUserListener{
	
	private CheckBox showPasswordCheckBox;
	
	private EditText usernameEditText;
	private EditText passwordEditText;
	private EditText phoneEditText;
	private EditText codeEditText;
	
	private TextView agreementView;
	private Button registButton;
	private Button getCodeButton;
	
	private GetSMSCodeEntry smsCodeEntry;
	private RegistUserControl registUserControl;
	
	/**
	 * Never reassigned in this class, so every registration request sends an empty invite code.
	 */
	private String inviteCode = "";
	
	public static int ResultCode = 0x13;
	
	
	/**
	 * Returns true only when every field is filled and the trimmed password is 6 to 20 characters
	 * long. Checks run in order and only the first failure is toasted; for example, an empty
	 * username with a 3-character password shows only the username message.
	 */
	public boolean checkInfoState(){
		
		boolean registable = false;
		String phone = phoneEditText.getText().toString().trim();
		String password  = passwordEditText.getText().toString().trim();
		String username = usernameEditText.getText().toString().trim();
		String code = codeEditText.getText().toString().trim();
		
		if(TextUtils.isEmpty(username)){
			CommonUtils.showShortToast(getActivity(), "用户名不可为空");
		}else if(TextUtils.isEmpty(phone)){
			CommonUtils.showShortToast(getActivity(), "电话号码不可为空");
		}else if(TextUtils.isEmpty(code)){
			CommonUtils.showShortToast(getActivity(), "验证码不能为空");
		}else if(TextUtils.isEmpty(password) ||password.length() > 20||password.length() < 6){
			CommonUtils.showShortToast(getActivity(), "密码长度必须在6-20之间");
		}else {
			registable = true;
		}
		return registable;
	}
	
	/**
	 * Starts true so the first request is allowed, and is cleared while a code countdown runs;
	 * isCodeSendable reports it to callers outside the class.
	 */
	private boolean canSendCode = true;
	
	/**
	 * Seconds left before another code may be requested; set back to 60 whenever a countdown
	 * starts or finishes.
	 */
	private int countdown = 60;
	
	/**
	 * Built with this fragment as its callback, so its messages arrive in handleMessage on the
	 * thread that constructed the fragment.
	 */
	private Handler handler = new Handler(this);
	
	/**
	 * Message 1 is one countdown tick: it decrements, shows the remaining seconds and re-posts
	 * itself one second later. Starting from 60, the first tick shows 59 and the sixtieth shows 0.
	 * The next tick, about 60 seconds after the first, finds 0, restores the button and re-enables
	 * sending instead of rescheduling.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			if(countdown == 0){
				countdown = 60;
				canSendCode = true;
				getCodeButton.setBackgroundResource(R.drawable.bg_get_code);
				getCodeButton.setText(R.string.get_code);
				// Drops any tick still queued, so the countdown cannot keep running after the
				// reset.
				handler.removeMessages(1);
				return false;
			}
			
			countdown--;
			getCodeButton.setBackgroundResource(R.drawable.bg_get_code_hover);
			getCodeButton.setText(countdown + "秒后重试");
			canSendCode = false;
			handler.sendEmptyMessageDelayed(1, 1000L);
			break;
		}
		return false;
	}
	
	/**
	 * Result "0" means the code was sent: the countdown restarts from 60 with an immediate first
	 * tick, and the returned code is kept in smsCode for registration. Any other result shows info
	 * and leaves canSendCode unchanged.
	 */
	@Override
	public void onSMSCodeFinish(String result, String info,String code) {
		dismissProgressDialog();
		if(result.equals("0")){
			countdown = 60;
			canSendCode = false;
			handler.sendEmptyMessage(1);
			smsCode = code;
			CommonUtils.showShortToast(getActivity(), "短信发送成功，请注意查收");
		}else{
			CommonUtils.showShortToast(getActivity(), info);
		}
	}
	
	/**
	 * Creates the entry lazily on first use and clears any earlier code first, so a failed request
	 * leaves smsCode empty rather than holding a stale value; the progress dialog is dismissed in
	 * onSMSCodeFinish.
	 */
	private void requestSmsCode(String phone){
		showProgressDialog("正在获取验证码...");
		
		if(smsCodeEntry == null){
			smsCodeEntry = new GetSMSCodeEntry(getActivity(), this);
		}
		smsCode = "";
		smsCodeEntry.getRegistPhoneCode("", phone);
	}

	private LoginFragment.OnLoginFrgamentItemListener listener;
	
	/**
	 * The host activity must implement LoginFragment.OnLoginFrgamentItemListener; otherwise
	 * attaching fails with a ClassCastException naming the activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {

			listener = (LoginFragment.OnLoginFrgamentItemListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnLoginFrgamentItemListener");
		}
	}
	
	public static void startPage(RegistUserFragment registUserFragment, Class c, Bundle bundle){
		registUserFragment.openActivity(c, bundle);
	}
	
	public static void requestSmsCodeFor(RegistUserFragment registUserFragment, String phone){
		registUserFragment.requestSmsCode(phone);
	}
	
	public static EditText getPhoneEditText(RegistUserFragment registUserFragment){
		return registUserFragment.phoneEditText;
	}
	
	public static Button getRegistButton(RegistUserFragment registUserFragment){
		return registUserFragment.registButton;
	}
	
	public static RegistUserFragment newInstance() {
		RegistUserFragment fragment = new RegistUserFragment();
		return fragment;
	}
	
	/**
	 * Binds every view before attaching the click and check listeners, each of which is given this
	 * fragment.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_regist, container,false);
		
		initTitleBar(rootView);
		
		setTitle("注册");
		setTitleLeftWithArrowBack("返回");
		setTitleLeftClick(new RegistUserBackClickListener(this));
		
		showPasswordCheckBox = (CheckBox)rootView.findViewById(R.id.checkbox_show_password);
		agreementView = (TextView)rootView.findViewById(R.id.text_agreement);
		registButton = (Button) rootView.findViewById(R.id.button_regist);
		
		usernameEditText = (EditText) rootView.findViewById(R.id.edittext_username);;
		getCodeButton = (Button) rootView.findViewById(R.id.button_get_code);
		codeEditText = (EditText) rootView.findViewById(R.id.edittext_code);
		passwordEditText = (EditText) rootView.findViewById(R.id.edittext_password);
		phoneEditText = (EditText) rootView.findViewById(R.id.edittext_phone);
		
		
		registButton.setOnClickListener(new RegistUserSubmitClickListener(this)); 
		getCodeButton.setOnClickListener(new RegistUserSendCodeClickListener(this));
		agreementView.setOnClickListener(new RegistUserAgreementClickListener(this));	
		showPasswordCheckBox.setOnCheckedChangeListener(new RegistUserCheckedChangeListener(this));		
		return rootView;
	}
	
	
	@Override
	public void fragmentInVisiable() {}
	
	@Override
	public void fragmentVisiable() {}
	
	@Override
	public void onReceiver(Intent intent) {}
	
	@Override
	public void releaseResources() {}	
	
	/**
	 * False from a successful code request until the countdown's reset tick.
	 */
	public static boolean isCodeSendable(RegistUserFragment registUserFragment){
		return registUserFragment.canSendCode;
	}
	
	/**
	 * Code returned by the last successful SMS request; empty before the first one and from the
	 * moment a new request starts.
	 */
	private String smsCode = "";
	/**
	 * Checks the fields in the same order as checkInfoState but only requires a non-empty
	 * password, not the 6-20 length range. When all pass, it hands the typed code and the stored
	 * smsCode to registUser.
	 */
	public void regist(){
		String phone = phoneEditText.getText().toString().trim();
		String password  = passwordEditText.getText().toString().trim();
		String username = usernameEditText.getText().toString().trim();
		String code = codeEditText.getText().toString().trim();
		
		if(TextUtils.isEmpty(username)){
			CommonUtils.showShortToast(getActivity(), "用户名不可为空");
		}else if(TextUtils.isEmpty(phone)){
			CommonUtils.showShortToast(getActivity(), "电话号码不可为空");
		}else if(TextUtils.isEmpty(code)){
			CommonUtils.showShortToast(getActivity(), "验证码不能为空");
		}else if(TextUtils.isEmpty(password)){
			CommonUtils.showShortToast(getActivity(), "密码不能为空");
		}else{
			registUser(username,phone, password, inviteCode, code,smsCode);
		}
	}
	
	/**
	 * The typed code arrives as captchaId and the stored server code as smsCode. The control is
	 * created lazily and then reused, and the progress dialog stays up until onRegistUserFinish.
	 */
	private void registUser(String username,String phone, String password, String inviteCode, String captchaId,String smsCode) {
		if(registUserControl == null){
			registUserControl = new RegistUserControl(getActivity(), this);
		}
		showProgressDialog("正在注册用户，请稍后...");
		registUserControl.registUserByPhone(username,phone, password, inviteCode,captchaId,smsCode);
	}
	
	/**
	 * Result "0" hands control to the host's chooseUserType when a host is attached. Any other
	 * result shows info as a long toast and leaves the screen as it is.
	 */
	@Override
	public void onRegistUserFinish(String result, String info) {
		dismissProgressDialog();
		
		if(result.equals("0")){
			//注册成功
			if(listener != null){
				listener.chooseUserType();       //注册成功，弹出选择类别窗口
			}
		}else{
			dismissProgressDialog();
			
			CommonUtils.showLongToast(getActivity(), info);
		}
	}
	
}
