/*
 * Shows and changes the email bound to the current user's account. onCreateView inflates the
 * layout, and initView finds the views, draws them once through notifiDataChange and hands the
 * button to an outside click listener, which reads the fragment through the static accessors.
 * bindEmial and unBindEmial show a progress dialog and send the request through one shared
 * EmailControl. Their callbacks close the dialog and, on status "0", update the cached UserModule,
 * save it with UserAccountManage, redraw the views and refresh the user info. onDestroy or
 * releaseAsyncTask cancels and drops the control, and the next request creates a fresh one.
 */
package com.cloud.classroom.mine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.cloud.classroom.entry.EmailControl;
import com.cloud.classroom.entry.EmailControl.BindEmailListener;
import com.cloud.classroom.entry.EmailControl.UnBindEmailListener;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.UserBindEmailClickListener;

/**
 * 用户绑定邮箱片段
 *
 */
public class UserBindEmailFragment extends BaseFragment implements BindEmailListener, UnBindEmailListener {
	/**绑定邮箱按钮**/
	private Button bindButton;
	/**绑定的邮箱地址**/
	private EditText emailInput;
	/**提示文本**/
	private TextView tipText;
	/**
	 * Created lazily by bindEmial or unBindEmial and set back to null when cancelled, so null
	 * means no control currently exists.
	 */
	private EmailControl emailControl;
	/**
	 * Static accessor that lets the outside click listener read the address field.
	 */
	public static EditText getEmailInput(UserBindEmailFragment fragment) {
		return fragment.emailInput;
	}
	/**
	 * Once true, notifiDataChange shows the sent state and disables the button whatever the stored
	 * email status. Only a successful unbind sets it back to false.
	 */
	private boolean emailSent = false;
	/**
	 * Gives outside code the fragment's current UserModule through getUserModule.
	 */
	public static UserModule userModuleOf(UserBindEmailFragment fragment) {
		return fragment.getUserModule();
	}
	/*
	 * (non-Javadoc)
	 * @see com.cloud.classroom.application.BaseFragment#onReceiver(android.content.Intent)
	 */
	@Override
	public void onReceiver(Intent intent) {
	}
	/*
	 * (non-Javadoc)
	 * @see com.cloud.classroom.application.BaseFragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	/*
	 * (non-Javadoc)
	 * @see com.cloud.classroom.application.BaseFragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	/*
	 * (non-Javadoc)
	 * @see com.cloud.classroom.application.BaseFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_user_change_email, container, false);
		initView(layout);
		return layout;
	}
	/*
	 * (non-Javadoc)
	 * @see com.cloud.classroom.application.BaseFragment#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancelEntry is called before the reference is dropped, and the null check makes a second
		// call, from here or from releaseAsyncTask, do nothing.
		if (emailControl != null) {
			emailControl.cancelEntry();
			emailControl = null;
		}
	}
	/*
	 * (non-Javadoc)
	 * @see com.cloud.classroom.entry.EmailControl.BindEmailListener#onBindEmailFinish(java.lang.String, java.lang.String)
	 */
	@Override
	public void onBindEmailFinish(String status, String message) {
		dismissProgressDialog();
		// Status "0" means success. The saved address is whatever the input field holds now,
		// trimmed, and emailSent keeps the view in its sent state. The toast shows the returned
		// message on success and on failure alike.
		if (status.equals("0")) {
			emailSent = true;
			UserModule userModule = getUserModule();
			userModule.setEmail(emailInput.getText().toString().trim());
			UserAccountManage.catchUserJsonStr(getActivity(), userModule);
			notifiDataChange();
			getUserInfo();
		}
		CommonUtils.showLongToast(this.getActivity(), message);
	}
	/*
	 * (non-Javadoc)
	 * @see com.cloud.classroom.application.BaseFragment#fragmentVisiable()
	 */
	@Override
	public void fragmentVisiable() {
	}
	/*
	 * (non-Javadoc)
	 * @see com.cloud.classroom.application.BaseFragment#fragmentInVisiable()
	 */
	@Override
	public void fragmentInVisiable() {
	}
	/*
	 * (non-Javadoc)
	 * @see com.cloud.classroom.entry.EmailControl.UnBindEmailListener#onUnBindEmailFinish(java.lang.String, java.lang.String)
	 */
	@Override
	public void onUnBindEmailFinish(String status, String message) {
		dismissProgressDialog();
		// On success the cached record gets an empty address and status "0". Clearing emailSent
		// lets notifiDataChange fall through to the empty-address branch, which re-enables the
		// button with the bind label.
		if (status.equals("0")) {
			UserModule userModule=getUserModule();
			emailSent=false;
			userModule.setEmail("");
			userModule.setEmailStatus("0");
			UserAccountManage.catchUserJsonStr(getActivity(), userModule);
			notifiDataChange();
			getUserInfo();
		}
		CommonUtils.showLongToast(this.getActivity(), message);
	}
	/**
	 * 绑定邮箱
	 */
	public void bindEmial(String token, String emailAddress) {
		showProgressDialog("正在绑定邮箱,请稍后...");
		// The control is created once and reused. The bind listener is registered on every call,
		// as an unbind may have created the control.
		if (emailControl == null) {
			emailControl = new EmailControl(this.getActivity());
		}
		emailControl.setBindEmailListener(this);
		// The call passes the address first and the token second, the reverse of this method's
		// parameter order.
		emailControl.bindEmail(emailAddress, token);
	}
	/**
	 * 解除绑定邮箱
	 */
	public void unBindEmial(String emailAddress) {
		showProgressDialog("正在解除您的邮箱绑定,请稍后...");
		if (emailControl == null) {
			emailControl = new EmailControl(this.getActivity());
		}
		// Only the unbind listener is registered here; a control first created by this method gets
		// its bind listener later, from bindEmial.
		emailControl.setUnBindEmailListener(this);
		emailControl.unbindEmail(emailAddress);
	}
	/**
	 * 初始化视图
	 */
	public void initView(View layout) {
		emailInput=(EditText) layout.findViewById(R.id.fragment_user_change_email_input);
		tipText=(TextView) layout.findViewById(R.id.fragment_user_change_email_input_tip);
		bindButton=(Button) layout.findViewById(R.id.fragment_user_change_email_btn);
		// The views are drawn before the click listener is attached, so the first state the user
		// sees comes from the stored UserModule.
		notifiDataChange();
		bindButton.setOnClickListener(new UserBindEmailClickListener(this));
	}
	/**
	 * 刷新界面
	 */
	public void notifiDataChange(){
		UserModule userModule=getUserModule();		
		// nullToString turns a missing address into text that can be compared with the empty
		// string. Branch order matters: emailSent overrides everything. Otherwise an empty address
		// shows the bind prompt, and a stored address takes its tip and label from the email
		// status: "0" is unverified with bind, "1" is verified with unbind, and "-1" is sent with
		// unbind. Any other status leaves the tip and button unchanged and only refills the
		// address.
		String emailStr=CommonUtils.nullToString(userModule.getEmail());
		if (emailSent) {
			tipText.setText("请输入绑定的邮箱(邮件已发送)");
			emailInput.setText(emailStr);
			bindButton.setText("已发送");
			bindButton.setEnabled(false);
		}else {
			if (emailStr.equals("")){
				tipText.setText("请输入绑定的邮箱");
				bindButton.setEnabled(true);
				bindButton.setText("绑定");	
			}
			else if (userModule.getEmailStatus().equals("0")) {
				tipText.setText("绑定的邮箱(未验证)");
				bindButton.setEnabled(true);
				emailInput.setText(emailStr);
				bindButton.setText("绑定");
			} else if (userModule.getEmailStatus().equals("1")) {
				tipText.setText("绑定的邮箱(已验证)");
				bindButton.setEnabled(true);
				emailInput.setText(emailStr);
				bindButton.setText("解绑");
			}else if (userModule.getEmailStatus().equals("-1")) {
				tipText.setText("请输入绑定的邮箱(邮件已发送)");
				bindButton.setEnabled(true);
				emailInput.setText(emailStr);
				bindButton.setText("解绑");
			}
			emailInput.setText(emailStr);	
		}		
	}
	/**
	 * 取消正在进行的邮箱请求
	 */
	public void releaseAsyncTask() {
		// Same cancel-and-drop step as onDestroy, for callers that need to stop a request while
		// the fragment stays alive.
		if (emailControl != null) {
			emailControl.cancelEntry();
			emailControl = null;
		}
	}
	/*
	 * (non-Javadoc)
	 * @see com.cloud.classroom.application.BaseFragment#releaseResources()
	 */
	@Override
	public void releaseResources() {
	}
	/**
	 * Attaches an empty argument Bundle, so getArguments is non-null for this fragment.
	 */
	public static UserBindEmailFragment newInstance() {
		UserBindEmailFragment fragment = new UserBindEmailFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
}
