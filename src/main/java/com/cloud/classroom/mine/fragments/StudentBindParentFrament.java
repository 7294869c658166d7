/*
 * Mirrors the parent-binding screen for a student account: it reuses the same layout under the
 * title "绑定家长" and binds through BindUserControl.bindParent with the same three-field form. The
 * list shows the cached user module's parents with the user type, both in initView and after each
 * successful bind or unbind, so those paths show whatever the module holds at that moment. Only
 * onFinish, reached through getBindUserInfo, stores a fetched user before reloading. Controllers
 * are made lazily, and the static accessors expose both layouts and submitBind to the helper
 * listener classes.
 */
package com.cloud.classroom.mine.fragments;

import android.app.Activity;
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
import com.cloud.classroom.entry.GetBindParents;
import com.cloud.classroom.entry.GetUserInfo;
import com.cloud.classroom.entry.GetUserInfo.GetUserInfoListener;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.StudentBindBackClickListener;
import unnamed.StudentBindActionClickListener;
import unnamed.StudentBindToggleClickListener;

public class StudentBindParentFrament extends BaseFragment implements
		OnBindUserListItemListener, BindUserListener, GetUserInfoListener {

	/**
	 * On a successful bind, onBindUserFinish shows this list and hides the form below.
	 */
	private RelativeLayout bindListLayout;// 绑定列表容器
	private RelativeLayout bindFormLayout;// 绑定表单容器

	private TextView  titleView;// 标题

	private TextView backButton;// 返回按钮
	private EditText accountInput;// 账户输入
	private EditText passwordInput;// 密码输入
	private EditText relationInput;// 关系输入
	private ImageView  clearButton;// 清除按钮

	private ListView bindListView;// 绑定列表
	private GetBindParents getBindParents;// 获取绑定列表
	private BindListAdapter bindListAdapter;

	private BindUserControl bindControl;// 绑定引擎
	private GetUserInfo userInfoControl;// 获取用户信息引擎

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_parent_bind_layout, container,false);
		initView(view);
		this.getUserInfo();
		return view;
	}

	public void initView(View view) {
		titleView = (TextView) view.findViewById(R.id.title_txt);
		// Same layout as the parent screen; the title and hints set here carry this screen's
		// wording.
		titleView.setText("绑定家长");
		backButton = (TextView) view.findViewById(R.id.title_txt2);
		backButton.setOnClickListener(new StudentBindBackClickListener(StudentBindParentFrament.this));

		bindListLayout = (RelativeLayout) view.findViewById(R.id.bind_list_layout);
		bindFormLayout = (RelativeLayout) view.findViewById(R.id.bind_form_layout);

		accountInput = (EditText) view.findViewById(R.id.bindForm_account_edit);// 家长账号输入
		passwordInput = (EditText) view.findViewById(R.id.bindForm_password_edit);// 家长密码输入
		relationInput = (EditText) view.findViewById(R.id.bindForm_relation_edit);// 与家长关系输入
		relationInput.setHint("关系");
		accountInput.setHint("账号");
		passwordInput.setHint("密码");
		clearButton = (ImageView) view.findViewById(R.id.binding_btn);// 绑定学生页面触发按钮
		bindListView = (ListView) view.findViewById(R.id.bind_students_list);

		// 初始化绑定列表
		UserModule userModule = this.getUserModule();
		bindListAdapter = new BindListAdapter(this.getActivity());
		// Filled from the cached module before the adapter is attached, with the user type passed
		// alongside the list.
		bindListAdapter.setParentsInfoList(userModule.getParentsInfoList(), userModule.getUserType());
		bindListView.setAdapter(bindListAdapter);

		clearButton.setOnClickListener(new StudentBindActionClickListener(StudentBindParentFrament.this));
		bindListLayout.setOnClickListener(new StudentBindToggleClickListener(StudentBindParentFrament.this));
	}

	/**
	* @Description: TODO(提交添加表单)
	*/
	private void submitBind() {

		// Trimmed input means a field holding only whitespace fails the checks below.
		String account = accountInput.getText().toString().trim();// 账号
		String password = passwordInput.getText().toString().trim();// 密码
		String relation = relationInput.getText().toString().trim();// 关系

		// Validation stops at the first empty field, in the order account, password, relation,
		// with a single toast and no request. Example: account "p1", empty password, relation
		// filled gives only "家长密码必填".
		if (account.equals("")) {
			CommonUtils.showShortToast(getActivity(), "家长账号必填");
			return;
		}

		if (password.equals("")) {
			CommonUtils.showShortToast(getActivity(), "家长密码必填");
			return;
		}

		if (relation.equals("")) {
			CommonUtils.showShortToast(getActivity(), "与家长关系必填");
			return;
		}

		// 提交表单
		showProgressDialog("正在绑定家长信息,请稍后...");
		UserModule userModule = this.getUserModule();

		// Built once and reused, with this fragment receiving the results.
		if (bindControl == null) {
			bindControl = new BindUserControl(getActivity(), this);
		}
		bindControl.bindParent(userModule.getUserId(), account, password, relation);

	}

	/**
	* @Description: TODO(获取绑定家长)
	*/
	public void getBindUserInfo() {

		// The result arrives in onFinish, which dismisses this dialog on either outcome.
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
	public void fragmentVisiable() {

	}

	@Override
	public void fragmentInVisiable() {

	}

	/**
	 * Each handle is cancelled and nulled, so a later submitBind builds a fresh BindUserControl.
	 */
	@Override
	public void releaseResources() {
		if (getBindParents != null) {
			getBindParents.cancelEntry();
			getBindParents = null;
		}

		if (bindControl != null) {
			bindControl.cancelEntry();
			bindControl = null;
		}
	}

	@Override  
	public void onBindUserFinish(String type, String msg) {
		this.dismissProgressDialog();
		// "0" means success: the form is cleared and the list is redrawn from the cached module,
		// then the list layout replaces the form.
		if (type.equals("0")) {

			accountInput.setText("");
			passwordInput.setText("");
			relationInput.setText("");
			// 刷新用户信息
			UserModule userModule = this.getUserModule();
			bindListAdapter.setParentsInfoList(userModule.getParentsInfoList(), userModule.getUserType());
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
		// Success redraws from the cached module and shows a toast; failure only shows the toast.
		if (type.equals("0")) {
			// 刷新用户信息
			UserModule userModule = this.getUserModule();
			bindListAdapter.setParentsInfoList(userModule.getParentsInfoList(), userModule.getUserType());
			CommonUtils.showShortToast(getActivity(), msg);
		} else {
			CommonUtils.showShortToast(getActivity(), msg);
		}
	}

	@Override
	public void onFinish(String type, String msg, UserModule user) {
		this.dismissProgressDialog();
		if (type.equals("0")) {
			// Caches the fetched user first, then rereads the module and feeds the adapter its
			// parents list from that read.
			UserAccountManage.catchUserJsonStr(this.getActivity(), user);
			UserModule userModule = this.getUserModule();
			bindListAdapter.setParentsInfoList(userModule.getParentsInfoList(), userModule.getUserType());
		} else {
			CommonUtils.showShortToast(getActivity(), msg);
		}
	}

	@Override
	public void OnBindUserListItemClick(String page) {

	}

	
	public static StudentBindParentFrament newInstance(){
		StudentBindParentFrament fragment = new StudentBindParentFrament();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public static RelativeLayout getBindListLayout(StudentBindParentFrament fragment) {
		return fragment.bindListLayout;
	}

	public static RelativeLayout getBindFormLayout(StudentBindParentFrament fragment) {
		return fragment.bindFormLayout;
	}
	
	public static void submitBind(StudentBindParentFrament fragment){
		fragment.submitBind();
	}
	
	 
}
