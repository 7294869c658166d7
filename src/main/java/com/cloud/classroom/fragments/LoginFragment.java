/*
 * Collects the account and password for login and routes every action on the login screen to the
 * host activity, which must implement OnLoginFrgamentItemListener. The fragment only checks that
 * the fields are not empty. It leaves the actual login, registration, password recovery and
 * third-party logins to the host through the listener. After a successful login the host may call
 * checkUserAuthScuess to clear both fields. The back button closes the activity, but first signs
 * out an account whose user type is UnKonwUser.
 */
package com.cloud.classroom.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.utils.CommonUtils;

/**
 *@Description 登录Fragment页面
 *@FileName LoginFragment.java 
 *@Package com.cloud.classroom.fragments 
 */
public class LoginFragment extends BaseFragment implements OnClickListener {

	private ImageView backButton;
	private EditText accountEditText;
	private EditText passwordEditText;
	private Button loginButton;
	private TextView registerTextView;
	private TextView forgetPasswordTextView;
	private ImageView thirdPartyIcon;
	private ImageView qqLoginIcon;
	private ImageView weixinLoginIcon;

	private OnLoginFrgamentItemListener listener;

	/**
	 * Callbacks implemented by the host; this fragment's buttons call login, registUser,
	 * getPasswrod, qqLogin and weixinLogin.
	 */
	public interface OnLoginFrgamentItemListener {

		public void login(String account, String password);

		public void registUser();

		public void weixinLogin();
		
		public void qqLogin();

		public void getPasswrod();
		
		public void chooseUserType();
		
		public void backToLoginFragment();
		
		public void onChooseRoleFinish(final String userId, final String schoolId, final String userType);
	}

	public static LoginFragment newInstance() {
		LoginFragment fragment = new LoginFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The cast fails at attach time if the host does not implement the listener, and the
			// exception is rethrown with the activity's name.
			listener = (OnLoginFrgamentItemListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnLoginFrgamentItemListener");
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

		View view = inflater.inflate(R.layout.login_fragment, container, false);
		initView(view);
		return view;
	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void onClick(View v) {

		// Drops taps that come too soon after the previous one, so a double tap cannot start two
		// logins.
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		
		switch (v.getId()) {
		case R.id.include_back_btn:
			
			UserModule userModule = getUserModule();
			
			// Only a signed-in user whose type is UnKonwUser is signed out before the activity
			// closes; any other user stays signed in.
			if (!TextUtils.isEmpty(userModule.getUserId())
					&& UserBeanFactory.UnKonwUser.equals(userModule.getUserType())) {
				UserAccountManage.exitUserAccount(getActivity());
			}
			
			getActivity().finish();
			
			break;

		case R.id.login_fragment_login_btn:
			login();
			break;
		case R.id.login_fragment_register_tv:
			if (listener != null) {
				listener.registUser();
			}
			break;
		case R.id.login_fragment_forget_password:
			if (listener != null) {
				listener.getPasswrod();
			}

			break;
		// icon2 is bound to qqLoginIcon and icon3 to weixinLoginIcon in initView, matching the
		// listener calls below.
		case R.id.login_fragment_third_party_icon2:
			if (listener != null) {
				listener.qqLogin();
			}
			
			break;
		case R.id.login_fragment_third_party_icon3:
			if (listener != null) {
				listener.weixinLogin();
			}

			break;

		default:
			break;
		}
	}

	public void initView(View view) {

		backButton = (ImageView) view.findViewById(R.id.include_back_btn);
		accountEditText = (EditText) view
				.findViewById(R.id.login_fragment_account_et);
		// Puts the cursor in the account field when the screen opens.
		accountEditText.requestFocus();
		passwordEditText = (EditText) view
				.findViewById(R.id.login_fragment_password_et);
		loginButton = (Button) view.findViewById(R.id.login_fragment_login_btn);
		registerTextView = (TextView) view
				.findViewById(R.id.login_fragment_register_tv);
		forgetPasswordTextView = (TextView) view
				.findViewById(R.id.login_fragment_forget_password);
		thirdPartyIcon = (ImageView) view
				.findViewById(R.id.login_fragment_third_party_icon);
		
		qqLoginIcon =  (ImageView) view
				.findViewById(R.id.login_fragment_third_party_icon2);
		
		weixinLoginIcon =  (ImageView) view
				.findViewById(R.id.login_fragment_third_party_icon3);

		forgetPasswordTextView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerTextView.setOnClickListener(this);
		thirdPartyIcon.setOnClickListener(this);
		
		qqLoginIcon.setOnClickListener(this);
		weixinLoginIcon.setOnClickListener(this);

		backButton.setOnClickListener(this);
	}

	public void login() {
		String account = accountEditText.getText().toString().trim();
		String password = passwordEditText.getText().toString().trim();

		// trim() removes surrounding spaces, so input made only of spaces counts as empty. The
		// account is checked before the password, so at most one toast shows.
		if (account == null || account.equals("")) {
			CommonUtils.showShortToast(getActivity(), "账号不能为空");
		} else if (password == null || password.equals("")) {
			CommonUtils.showShortToast(getActivity(), "密码不能为空");
		} else {
			if (listener != null) {
				// Passes the trimmed values on; the host performs the actual login.
				listener.login(account, password);
			}
		}
	}

	/**
	 * Called after a successful login; it clears both fields so the entered credentials do not
	 * stay on screen.
	 */
	public void checkUserAuthScuess() {

		// 登录成功然后清空数据
		accountEditText.setText("");
		passwordEditText.setText("");
	}
}
