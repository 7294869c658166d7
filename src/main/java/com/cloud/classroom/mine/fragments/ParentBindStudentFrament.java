/*
 * Lets a parent account bind and unbind child accounts. initView fills the list from the cached
 * user module; submitBind validates the account, password and relation form and sends it through
 * BindUserControl, whose results come back to onBindUserFinish and onUnBindUserFinish. After
 * either one succeeds, getBindUserInfo refetches the user through GetUserInfo, and onFinish stores
 * it with UserAccountManage and reloads the student list. Both controllers are made on first use,
 * reused, and cancelled and dropped in releaseResources. The static accessors expose the two
 * layouts and submitBind to the helper listener classes.
 */
package com.cloud.classroom.mine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.BindListAdapter;
import com.cloud.classroom.adapter.BindListAdapter.OnBindUserListItemListener;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.BindUserControl;
import com.cloud.classroom.entry.BindUserControl.BindUserListener;
import com.cloud.classroom.entry.GetUserInfo;
import com.cloud.classroom.entry.GetUserInfo.GetUserInfoListener;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.ParentBindBackClickListener;
import unnamed.ParentBindActionClickListener;
import unnamed.ParentBindToggleClickListener;
import unnamed.CancelBindStudentDialogListener;

/**
 * 
* @Description: TODO(绑定页面)
*
 */
public class ParentBindStudentFrament extends BaseFragment implements
		OnBindUserListItemListener, BindUserListener, GetUserInfoListener {

	private TextView titleView;// 标题

	private TextView backButton;// 返回按钮

	private BindListAdapter bindListAdapter;
	private BindUserControl bindControl;// 绑定引擎
	private GetUserInfo userInfoControl;// 获取绑定引擎
	private RelativeLayout bindListLayout;// 绑定列表容器
	private RelativeLayout bindFormLayout;// 绑定表单容器

	private EditText accountInput;// 账户输入
	private EditText passwordInput;// 密码输入
	private EditText relationInput;// 关系输入
	/**
	 * Despite its name, initView attaches ParentBindActionClickListener to it.
	 */
	private ImageView  clearButton;// 清除按钮
	private ListView bindListView;// 绑定列表

	/**
	* @Description: TODO(提交绑定学生表单)
	*/
	private void submitBind() {
		// Input is trimmed, so whitespace counts as empty: an account of "  " becomes "" and stops
		// at the first check.
		String account = accountInput.getText().toString().trim();// 账号
		String password = passwordInput.getText().toString().trim();// 密码
		String relation = relationInput.getText().toString().trim();// 关系

		// Checks run in the order account, password, relation and stop at the first empty field,
		// so at most one toast appears and no request is sent.
		if (account.equals("")) {
			CommonUtils.showShortToast(getActivity(), "孩子账号必填");
			return;
		}

		if (password.equals("")) {
			CommonUtils.showShortToast(getActivity(), "孩子密码必填");
			return;
		}

		if (relation.equals("")) {
			CommonUtils.showShortToast(getActivity(), "与孩子关系必填");
			return;
		}

		// 提交表单
		showProgressDialog( "正在绑定孩子信息,请稍后...");
		UserModule userModule = this.getUserModule();

		// Created once and kept; later binds and cancelBindStudent reuse it, with this fragment as
		// the listener.
		if (bindControl == null) {
			bindControl = new BindUserControl(getActivity(), this);
		}
		bindControl.bindStudent(userModule.getUserId(), account, password, relation);

	}

	/**
	* @Description: TODO(刷新绑定用户信息)
	*/
	public void getBindUserInfo() {
		// onFinish dismisses this dialog on both success and failure.
		showProgressDialog("");
		if (userInfoControl == null) {
			userInfoControl = new GetUserInfo(getActivity(), this);
		}
		UserModule userModule = this.getUserModule();
		userInfoControl.getUserInfo(userModule.getUserId());
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_parent_bind_layout, container, false);
		initView(view);
		return view;
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void releaseResources() {
		// Cancels pending work and nulls each field, so any later call builds new controllers.
		if (bindControl != null) {
			bindControl.cancelEntry();
			bindControl = null;
		}
		
		if (userInfoControl != null) {
			userInfoControl.cancelEntry();;
			userInfoControl = null;
		}
	}

	public void initView(View view) {

		titleView = (TextView) view.findViewById(R.id.title_txt);
		titleView.setText("绑定学生");
		backButton = (TextView) view.findViewById(R.id.title_txt2);
		backButton.setOnClickListener(new ParentBindBackClickListener(ParentBindStudentFrament.this));

		bindListLayout = (RelativeLayout) view.findViewById(R.id.bind_list_layout);
		bindFormLayout = (RelativeLayout) view.findViewById(R.id.bind_form_layout);
		bindListView = (ListView)view.findViewById(R.id.bind_students_list);
		
		accountInput = (EditText) view.findViewById(R.id.bindForm_account_edit);// 孩子账号输入
		passwordInput = (EditText) view.findViewById(R.id.bindForm_password_edit);// 孩子密码输入
		relationInput = (EditText) view.findViewById(R.id.bindForm_relation_edit);// 与孩子关系输入
		relationInput.setHint("关系");
		accountInput.setHint("账号");
		passwordInput.setHint("密码");
		clearButton = (ImageView) view.findViewById(R.id.binding_btn);// 绑定学生页面触发按钮
		clearButton.setOnClickListener(new ParentBindActionClickListener(ParentBindStudentFrament.this));

		bindListLayout.setOnClickListener(new ParentBindToggleClickListener(ParentBindStudentFrament.this));

		UserModule userModule = this.getUserModule();
		bindListAdapter = new BindListAdapter(this.getActivity());
		bindListAdapter.setOnBindUserListItemListener(ParentBindStudentFrament.this);
		bindListView.setAdapter(bindListAdapter);
		// The list starts from the cached module and changes only after onFinish has stored fresh
		// user data.
		bindListAdapter.setStudentInfoList(userModule.getStudentsInfoList(), userModule.getUserType());
	}

	@Override
	public void OnBindUserListItemClick(String id) {
		UserModule userModule = this.getUserModule();
		unBindUserTask(userModule.getUserId(), id);
	}

	/**
	 * The result arrives in onUnBindUserFinish; the controller is shared with submitBind.
	 */
	public void cancelBindStudent(String userId, String BindId) {
		showProgressDialog("正在接触绑定");
		if (bindControl == null) {
			bindControl = new BindUserControl(getActivity(), this);
		}
		bindControl.cancelBinding(userId, BindId);
	}

	@Override
	public void onBindUserFinish(String type, String msg) {
		this.dismissProgressDialog();
		CommonUtils.showShortToast(getActivity(), msg);
		// "0" marks success: the form is cleared, the user info is refetched, and the list layout
		// replaces the form.
		if (type.equals("0")) {

			accountInput.setText("");
			passwordInput.setText("");
			relationInput.setText("");
			// 刷新用户信息
			getBindUserInfo();

			// 跳转到绑定列表
			bindListLayout.setVisibility(View.VISIBLE);
			bindFormLayout.setVisibility(View.GONE);

		} else {
			CommonUtils.showShortToast(getActivity(), msg);
		}
	}

	@Override  
	public void onUnBindUserFinish(String type, String msg) {
		this.dismissProgressDialog();
		// Only success refetches; on failure the list stays as it was.
		if (type.equals("0")) {
			// 刷新用户信息
			getBindUserInfo();
			CommonUtils.showShortToast(getActivity(), msg);
		} else {
			CommonUtils.showShortToast(getActivity(), msg);
		}
	}

	@Override
	public void onFinish(String type, String msg, UserModule user) {
		this.dismissProgressDialog();
		if (type.equals("0")) {
			// The user is cached first and then read back through getUserModule, and the adapter
			// is fed from that read rather than from user directly.
			UserAccountManage.catchUserJsonStr(this.getActivity(), user);
			UserModule userModule = this.getUserModule();
			bindListAdapter.setStudentInfoList(userModule.getStudentsInfoList(), userModule.getUserType());
		} else {
			CommonUtils.showShortToast(getActivity(), msg);
		}
	}


	//解除绑定学生
	public void unBindUserTask(final String userId, final String BindUserId) {
		// The dialog listener receives this fragment and both ids for the confirm action.
		this.showCommitDialog(this.getActivity(), "提示", "是否解除该用户的绑定关系", "确定", "取消", new CancelBindStudentDialogListener(ParentBindStudentFrament.this, userId, BindUserId));;
	}

	
	
	
	public static ParentBindStudentFrament newInstance(){
		ParentBindStudentFrament fragment = new ParentBindStudentFrament();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	
	public static RelativeLayout getBindListLayout(ParentBindStudentFrament fragment) {
		return fragment.bindListLayout;
	}

	public static RelativeLayout getBindFormLayout(ParentBindStudentFrament fragment) {
		return fragment.bindFormLayout;
	}
	
	public static void submitBind(ParentBindStudentFrament fragment){
		fragment.submitBind();
	}
}
