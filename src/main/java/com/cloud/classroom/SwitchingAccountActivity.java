/*
 * Shows the signed-in user's linked accounts in a one-row grid and switches to the one picked.
 * onCreate takes the current user module, and initViews fills the list: user level "1" uses the
 * module's linked account list, level "2" gets a single entry built from the father fields. Click
 * and button handlers live in separate listener classes and reach back through the static helpers
 * to start either quickSwitchAccount or switchAccountWithLogin. Both success callbacks broadcast
 * the switch with switchUserId, set RESULT_OK and finish; both failure callbacks show the message
 * and keep the screen open.
 */
package com.cloud.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.adapter.SwitchAccountListAdapter;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.bean.UserModule.LinkedAccount;
import com.cloud.classroom.entry.UserLogin;
import com.cloud.classroom.entry.UserLogin.UserLoginListener;
import com.cloud.classroom.entry.UserQuickLogin;
import com.cloud.classroom.entry.UserQuickLogin.UserQuickLoginListener;
import com.cloud.classroom.sharedpreferences.AccountLoginPreferences;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.SwitchAccountLogoutListener;
import unnamed.LinkedAccountItemClickListener;

public class SwitchingAccountActivity extends BaseActivity implements
		UserLoginListener, UserQuickLoginListener {
	private LinearLayout container;
	private GridView accountGrid;
	private UserModule userModule;
	private TextView userNameView;
	private Button switchButton;
	private SwitchAccountListAdapter accountAdapter;
	/**
	 * For a level other than "1" or "2" the list stays empty, and the grid is built with zero
	 * columns.
	 */
	private List<LinkedAccount> linkedAccounts = new ArrayList<LinkedAccount>();
	private UserQuickLogin quickLogin;
	private UserLogin userLogin;
	/**
	 * Sent in the account-switch broadcast by both success callbacks.
	 */
	private String switchUserId = "";

	// 供外部监听器访问
	public static List<LinkedAccount> getLinkedAccounts(SwitchingAccountActivity activity) {
		return activity.linkedAccounts;
	}

	public static UserModule getUserModule(SwitchingAccountActivity activity) {
		return activity.userModule;
	}

	public static void quickSwitchAccount(SwitchingAccountActivity activity, String linkedUserId) {
		activity.quickSwitchAccount(linkedUserId);
	}

	public static void switchAccountWithLogin(SwitchingAccountActivity activity, String linkedUserId) {
		activity.switchAccountWithLogin(linkedUserId);
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	/**
	 * 创建账号列表表格
	 */
	private GridView createAccountGrid(int columnCount, int columnWidth) {
		// The grid width is columnCount times columnWidth, so every account sits in one row; for
		// example 2 accounts at 140 dp each give a grid 280 dp wide, converted to pixels.
		GridView gridView = new GridView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				columnCount * columnWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		gridView.setLayoutParams(lp);
		gridView.setColumnWidth(columnWidth);
		gridView.setHorizontalSpacing(CommonUtils.dip2px(this, 20));
		// NO_STRETCH keeps each column at exactly columnWidth instead of spreading columns to fill
		// leftover space.
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(columnCount);
		return gridView;
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		container = (LinearLayout) findViewById(R.id.contentContainer);
		userNameView = (TextView) findViewById(R.id.userNameView);
		switchButton = (Button) findViewById(R.id.switchButton);
		int columnWidth = CommonUtils.dip2px(this, 140);
		// Level "1" shows the module's own linked accounts, while level "2" shows only the father
		// account, built from the module's father id, logo URL and name.
		if (userModule.getUserLevel().equals("1")) {
			linkedAccounts = userModule.getLinkedAccountList();
		} else if (userModule.getUserLevel().equals("2")) {
			// Clearing first keeps the list to exactly one entry, whatever it held before.
			linkedAccounts.clear();
			LinkedAccount linkedAccount = new LinkedAccount();
			linkedAccount.setLinkedUserId(userModule.getFatherId());
			linkedAccount.setLinkedLogoUrl(userModule.getFatherLogoUrl());
			linkedAccount.setLinkedUserName(userModule.getFatherName());
			linkedAccounts.add(linkedAccount);
		}
		userNameView.setText(userModule.getUserName());
		// The column count equals the number of accounts, which keeps them all in a single row.
		accountGrid = createAccountGrid(linkedAccounts.size(), columnWidth);
		container.addView(accountGrid);
		accountAdapter = new SwitchAccountListAdapter(this);
		accountGrid.setAdapter(accountAdapter);
		accountAdapter.setLinkedAccountList(linkedAccounts);
		switchButton.setOnClickListener(new SwitchAccountLogoutListener(this));
		accountGrid
				.setOnItemClickListener(new LinkedAccountItemClickListener(this));
	}

	/**
	 * 快速切换帐号
	 */
	private void quickSwitchAccount(String linkedUserId) {
		// The progress dialog stays up until onQuickLoginScuess or onQuickLoginfault dismisses it.
		showProgressDialog(this, "正在切换，请稍后...");
		if (quickLogin == null) {
			quickLogin = new UserQuickLogin(this, this);
		}
		String account = AccountLoginPreferences.getAccount(this);
		String password = AccountLoginPreferences.getPassword(this);
		// Sends the stored account and password together with the chosen linked user id, so the
		// server checks the stored login and then switches to that id.
		quickLogin.checkUserAuth(account, password, linkedUserId);
	}

	/**
	 * 使用登录模块切换帐号
	 */
	private void switchAccountWithLogin(String linkedUserId) {
		showProgressDialog(this, "正在切换，请稍后...");
		if (userLogin == null) {
			userLogin = new UserLogin(this, this);
		}
		String account = AccountLoginPreferences.getAccount(this);
		String password = AccountLoginPreferences.getPassword(this);
		// Re-authenticates only with the stored account and password; the result comes back
		// through onScuess or onfault.
		userLogin.checkUserAuth(account, password, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.switching_account);
		userModule = getUserModule();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each helper that was created gets cancelEntry and is then dropped, so a later switch
		// would build a fresh one.
		if (quickLogin != null) {
			quickLogin.cancelEntry();
			quickLogin = null;
		}
		if (userLogin != null) {
			userLogin.cancelEntry();
			userLogin = null;
		}
	}

	@Override
	public void onQuickLoginScuess(String afterSuccessInterface,
			String dataSoureInfo, String userState) {
		dismissProgressDialog();
		UserAccountManage.sendSwitchAccountBroadcast(this, switchUserId);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onQuickLoginfault(String type, String detail) {
		dismissProgressDialog();
		CommonUtils.showShortToast(this, detail);
	}

	@Override
	public void onScuess(String afterSuccessInterface, String studentPushServer,
			String userState) {
		dismissProgressDialog();
		setResult(RESULT_OK);
		UserAccountManage.sendSwitchAccountBroadcast(this, switchUserId);
		finish();
	}

	@Override
	public void onfault(String type, String detail) {
		dismissProgressDialog();
		CommonUtils.showShortToast(this, detail);
	}
}
