/*
 * Hosts the login screen: it starts with LoginFragment and swaps registration, password recovery,
 * role choice and password reset fragments into one container, each pushed onto the back stack.
 * Account login goes through UserLogin and reports to onScuess or onfault. QQ login goes through
 * OtherPlatform, whose success callback passes token and openId to OtherPlatformLoginControl.
 * WeChat login opens WXEntryActivity and waits for a broadcast carrying token and OpenId before
 * the same platform login. After a login, a user whose type is UnKonwUser is sent to role choice;
 * others go through goAfterLogin, which opens the home screen or broadcasts an account switch and
 * then finishes.
 */
package com.cloud.classroom;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.OtherPlatformLoginControl;
import com.cloud.classroom.entry.OtherPlatformLoginControl.OtherPlatformLoginListener;
import com.cloud.classroom.entry.UserLogin;
import com.cloud.classroom.entry.UserLogin.UserLoginListener;
import com.cloud.classroom.fragments.ChooseRoleFragment;
import com.cloud.classroom.fragments.GetPasswordByEmailFragment;
import com.cloud.classroom.fragments.GetPasswordByPhoneFragment;
import com.cloud.classroom.fragments.GetPasswordByPhoneFragment.PasswordFragmentListener;
import com.cloud.classroom.fragments.LoginFragment;
import com.cloud.classroom.fragments.LoginFragment.OnLoginFrgamentItemListener;
import com.cloud.classroom.fragments.RegistUserFragment;
import com.cloud.classroom.fragments.UserResetPasswordFragment;
import com.cloud.classroom.otherplatform.OtherPlatform;
import com.cloud.classroom.otherplatform.OtherPlatform.PlatformCallBack;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.melvoza.phone.wxapi.WXEntryActivity;

import unnamed.ExitConfirmListener;

public class LoginActivty extends BaseActivity implements
    OtherPlatformLoginListener, UserLoginListener,
    PasswordFragmentListener, OnLoginFrgamentItemListener,
    PlatformCallBack {
  // 第三方登录控制类
  private OtherPlatformLoginControl thirdPlatformControl;
  /**
   * Set up in onCreate, before any QQ login can be requested.
   */
  private OtherPlatform platformHelper;
  // 用户登录
  private UserLogin userLoginTask;
  /**
   * The two broadcasts listened for only while a WeChat authorization is pending.
   */
  private String[] oauthActions = { WXEntryActivity.WXOAuthAction, WXEntryActivity.WXOAuthFailAction };
  // 默认登入页面无回退按钮
  private boolean hasBackButton = false;
  // 获取启动此页面类名
  private String fromClassName = "";

  private void initPlatform() {
    platformHelper = new OtherPlatform(this);
    platformHelper.setPlatformLoginCallBack(this);
  }

  @Override
  public void onReceiver(Intent intent) {
    // If either extra is missing on success, nothing happens and the receiver stays registered.
    if (intent.getAction().equals(WXEntryActivity.WXOAuthAction)) {
      Bundle bundle = intent.getExtras();
      if (bundle != null && bundle.containsKey("token")
          && bundle.containsKey("OpenId")) {
        String token = bundle.getString("token");
        String openId = bundle.getString("OpenId");
        // Unregistering before the login starts keeps a repeated broadcast from starting a second
        // login.
        this.unregistApplicationBaseReceiver();
        this.thirdPlatformLogin("weixin", token, openId);
      }
    } else if (intent.getAction().equals(WXEntryActivity.WXOAuthFailAction)) {
      // A failed authorization only stops listening; no message is shown.
      this.unregistApplicationBaseReceiver();
    }
  }

  /**
   * 第三方账号密码登录
   * 
   * @param platformName
   */
  private void thirdPlatformLogin(String platformName, String token,
      String openId) {
    // Created lazily and reused; releaseResources cancels and clears it.
    if (thirdPlatformControl == null) {
      thirdPlatformControl = new OtherPlatformLoginControl(this, this);
    }
    // The dialog is dismissed in onPlatformLoginFinish.
    this.showProgressDialog(this, "正在初始化用户数据，请稍后...");
    thirdPlatformControl.thirdPlatformlogin(platformName, token, openId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_login);
    this.initPlatform();
    this.readLaunchExtras();
    // On recreation the fragment manager restores the existing fragments, so adding LoginFragment
    // again would stack a second copy.
    if (savedInstanceState == null) {
      this.initSettingFragment();
    }
  }

  /**
   * 读取启动此页面相关传递的数据
   */
  private void readLaunchExtras() {
    Intent intent = this.getIntent();
    if (intent != null) {
      Bundle bundle = intent.getExtras();
      // The back image is set only when the flag is true; otherwise the title keeps no back
      // button.
      if (bundle != null && bundle.containsKey("hasBackButton")) {
        this.hasBackButton = bundle.getBoolean("hasBackButton");
        if (this.hasBackButton) {
          this.setTitleLeftImage(R.drawable.title_back);
        }
      }
      // Left as "" when absent, which goAfterLogin treats like any launch other than
      // WelcomeActivity.
      if (bundle != null && bundle.containsKey("fromClass")) {
        fromClassName = bundle.getString("fromClass");
        LogUtil.v("Login from Class:" + fromClassName);
      }
    }
  }

  /**
   * 开启微信第三方登录
   * 
   */
  private void startWeixinOAuth() {
    // LoginFragment's tap handler, the only caller, has already passed the double-click guard
    // for this tap; a second check here would drop the tap once the clock moved on between them.
    this.registBaseReceiver(this.oauthActions, false, false);
    Bundle bundle = new Bundle();
    bundle.putInt(WXEntryActivity.OperateType, WXEntryActivity.LoginIn);
    this.openActivity(WXEntryActivity.class, bundle);
  }

  @Override
  public void onChooseRoleFinish(String error, String message, String roleId) {
    // On success the chosen role is written into the cached user and persisted before leaving the
    // screen.
    if (error.equals("0")) {
      UserModule module = this.getUserModule();
      module.setUserType(roleId);
      UserAccountManage.catchUserJsonStr(this, module);
      this.goAfterLogin();
    } else {
      CommonUtils.showShortToast(this, message);
    }
  }

  /**
   * 登录完成后根据启动页面跳转
   */
  private void goAfterLogin() {
    // Only a launch from WelcomeActivity opens HomeActivity; any other caller, including an empty
    // name, gets the switch-account broadcast, and both paths finish.
    if (fromClassName.equals(WelcomeActivity.class.getSimpleName())) {
      this.openActivity(HomeActivity.class);
    } else {
      // 广播通知切换用户
      UserAccountManage.sendSwitchAccountBroadcast(this, fromClassName);
    }
    this.finish();
  }

  @Override
  public void releaseResources() {
    // Pending requests are cancelled and dropped, so the next login creates fresh ones.
    this.dismissProgressDialog();
    if (thirdPlatformControl != null) {
      this.thirdPlatformControl.cancelEntry();
      thirdPlatformControl = null;
    }
    if (this.userLoginTask != null) {
      this.userLoginTask.cancelEntry();
      this.userLoginTask = null;
    }
  }

  @Override
  public void onPlatformLoginScuess(int platType, String token, String openId) {
    // 根据登录平台获取平台标示
    String platformType = "";
    // Maps 2 to "qq" and 1 to "weixin"; any other value leaves the platform name empty.
    if (platType == 2) {
      platformType = "qq";
    } else if (platType == 1) {
      platformType = "weixin";
    }
    LogUtil.v("onPlatformLoginScuess");
    this.thirdPlatformLogin(platformType, token, openId);
  }

  @Override
  public void onPlatformLoginFaile(int platType, String message) {
    LogUtil.v("onPlatformLoginFaile");
    CommonUtils.showShortToast(this, "验证失败");
  }

  /**
   * 第三方平台登录结果回调
   */
  @Override
  public void onPlatformLoginFinish(String error, String message,
      String userModule) {
    this.dismissProgressDialog();
    // Even on success, a cached user without a user id is reported as a failed login.
    if (error.equals("0")) {
      UserModule module = this.getUserModule();
      if (!TextUtils.isEmpty(module.getUserId())) {
        String type = CommonUtils.nullToString(module.getUserType());
        // A user with no role yet is sent to role choice instead of leaving the screen.
        if (type.equals(UserBeanFactory.UnKonwUser)) {
          this.openFragment(3);
        } else {
          this.goAfterLogin();
        }
      } else {
        CommonUtils.showLongToast(this, "登录失败");
      }
    } else {
      
      CommonUtils.showLongToast(this, message);
    }
  }

  /**
   * 打开对应fragment<br>
   * 1:获取验证码界面 2:注册命令 3:选择角色界面 4:邮箱找回密码界面
   * 
   * @param fragmentCode
   */
  public void openFragment(int fragmentCode) {
    FragmentManager manager = this.getFragmentManager();
    FragmentTransaction ft = manager.beginTransaction();
    BaseFragment fragment = null;
    // Only codes 1 to 4 set a fragment.
    switch (fragmentCode) {
    case 1:
      fragment = GetPasswordByPhoneFragment.newInstance();
      ft.setCustomAnimations(R.anim.right_in, R.anim.left_out,
          R.anim.right_in2, R.anim.left_out2);
      break;
    case 2:
      fragment = RegistUserFragment.newInstance();
      ft.setCustomAnimations(R.anim.right_in, R.anim.left_out,
          R.anim.right_in2, R.anim.left_out2);
      break;
    case 3:
      fragment = ChooseRoleFragment.newInstance();
      ft.setCustomAnimations(R.anim.right_in, R.anim.left_out,
          R.anim.right_in2, R.anim.left_out2);
      break;
    case 4:
      fragment = GetPasswordByEmailFragment.newInstance();
      ft.setCustomAnimations(R.anim.right_in, R.anim.left_out,
          R.anim.right_in2, R.anim.left_out2);
      break;
    }
    ft.replace(R.id.fragment_setting_container, fragment);
    // The back stack lets the back key return to the previous fragment, and onKeyDown relies on
    // its entry count.
    ft.addToBackStack(null);
    // Allowing state loss lets the commit run after the activity's state is saved, e.g. from a
    // network callback, at the risk of the change being lost on recreation.
    ft.commitAllowingStateLoss();
  }

  /**
   * 打开密码修改界面
   * 
   * @param phoneNumber
   *          登陆成功后返回手机号
   * @param platformName
   *          获取验证码模式
   */
  @Override
  public void openResetPasswordFragment(String phoneNumber, String platformName) {
    FragmentManager manager = this.getFragmentManager();
    FragmentTransaction ft = manager.beginTransaction();
    UserResetPasswordFragment fragment = UserResetPasswordFragment
        .newInstance(phoneNumber, platformName);
    ft.setCustomAnimations(R.anim.right_in, R.anim.left_out, R.anim.right_in2,
        R.anim.left_out2);
    ft.replace(R.id.fragment_setting_container, fragment);
    ft.addToBackStack(null);
    ft.commitAllowingStateLoss();
  }

  /**
   * Added without a back-stack entry, so this fragment is the root and the entry count is 0 while
   * it alone is shown.
   */
  public void initSettingFragment() {
    LoginFragment fragment = LoginFragment.newInstance();
    FragmentManager manager = this.getFragmentManager();
    FragmentTransaction ft = manager.beginTransaction();
    ft.add(R.id.fragment_setting_container, fragment);
    ft.commitAllowingStateLoss();
  }

  @Override
  public void onScuess(String error, String message, String userType) {
    this.dismissProgressDialog();
    String type = CommonUtils.nullToString(userType);
    if (type.equals(UserBeanFactory.UnKonwUser)) {
      this.openFragment(3);
    } else {
      this.goAfterLogin();
    }
  }

  @Override
  public void onfault(String error, String message) {
    this.dismissProgressDialog();
    CommonUtils.showShortToast(this, message);
  }

  /**
   * 退出程序
   */
  public void exitApp() {
    super.showCommitDialog(this, "提示", "是否退出应用?", "确定", "取消",
        new ExitConfirmListener(this));
  }

  /**
   * QQ登录
   */
  @Override
  public void qqLogin() {
    // 2 is the platform code that onPlatformLoginScuess maps to "qq".
    this.platformHelper.login(2);
  }

  /**
   * 微信登录
   */
  @Override
  public void weixinLogin() {
    this.startWeixinOAuth();
  }

  /**
   * 跳转到注册界面
   */
  @Override
  public void registUser() {
    this.openFragment(2);
  }

  /**
   * 跳转到获取密码界面
   */
  @Override
  public void getPasswrod() {
    this.openFragment(1);
  }

  /**
   * 登录操作
   */
  @Override
  public void login(String username, String password) {
    this.showProgressDialog(this, "正在验证用户信息,请稍后...");
    // Created on first use and reused; releaseResources cancels it.
    if (userLoginTask == null) {
      userLoginTask = new UserLogin(this, this);
    }
    userLoginTask.checkUserAuth(username, password, true);
  }

  /**
   * 跳转到选择角色界面
   */
  @Override
  public void chooseUserType() {
    this.openFragment(3);
  }

  @Override
  public void backToLoginFragment() {

  }

  /**
   * 按返回键时，未选择角色的已登录用户退出账号
   */
  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event) {
    // Only at the root fragment is a logged-in user without a role logged out, and default back
    // handling then runs in every case.
    if (keyCode == KeyEvent.KEYCODE_BACK
        && getFragmentManager().getBackStackEntryCount() == 0) {
      UserModule user  = this.getUserModule();
      if(!TextUtils.isEmpty(user.getUserId()) && UserBeanFactory.UnKonwUser.equals(user.getUserType())){
        UserAccountManage.exitUserAccount(this);
      }
    }
    return super.onKeyDown(keyCode, event);
  }
}
