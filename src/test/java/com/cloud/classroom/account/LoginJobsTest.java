/*
 * Drives the login activity under Robolectric through password login, sign-up with an SMS code,
 * role choice, backing out and the third-party buttons, then checks what each flow leaves behind.
 * The login helper fills both fields on a freshly opened screen and taps login. The broadcast
 * helper scans what the application has broadcast, and the fragment helper reads whatever sits in
 * the settings container. Each test waits on a visible effect, such as the activity finishing, a
 * toast or a fragment swap. It then asserts the stored account, the user module, the switch
 * broadcast or the server's reply to a fresh login request.
 */
package com.cloud.classroom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.LoginActivty;
import com.cloud.classroom.R;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.fragments.ChooseRoleFragment;
import com.cloud.classroom.fragments.RegistUserFragment;
import com.cloud.classroom.sharedpreferences.AccountLoginPreferences;

import classroom.server.StandInServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J-LOGIN-PASSWORD, J-REGISTER, J-CHOOSE-ROLE and the checks the login screens make. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends AccountTestBase {

	/**
	 * Opens the screen with NoLoginFragment as the openLogin argument and types both fields before
	 * tapping, so the request carries exactly these values. Blank values pass through unchanged,
	 * which the empty-input test relies on.
	 */
	private static LoginActivty login(String account, String password) throws Exception {
		LoginActivty login = openLogin("NoLoginFragment");
		type(login, R.id.login_fragment_account_et, account);
		type(login, R.id.login_fragment_password_et, password);
		tap(login, R.id.login_fragment_login_btn);
		return login;
	}

	private static boolean broadcast(String action) {
		// Returns true on the first recorded broadcast whose action equals the given one, and
		// false when none matched, including when nothing was sent. Because equals is called on
		// the argument, an intent with a null action never matches.
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		for (Intent i : sent) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void passwordLoginStoresTheAccountAndAnnouncesTheSwitch() throws Exception {
		// Login completes asynchronously, so the activity finishing is the signal that storage and
		// the broadcast are done before they are checked.
		final LoginActivty login = login("teacher", "123456");
		waitFor(() -> login.isFinishing());
		assertEquals("teacher", AccountLoginPreferences.getAccount(app()));
		// The account teacher is expected to come back in the stored user module as user id t1
		// with user type teacher.
		assertEquals("t1", UserAccountManage.getUserModule(app()).getUserId());
		assertEquals("teacher", UserAccountManage.getUserModule(app()).getUserType());
		assertTrue(broadcast(UserAccountManage.SwitchAccountAction));
	}

	@Test
	public void loginOpenedFromTheSplashGoesOnToHome() throws Exception {
		// With WelcomeActivity as the openLogin argument, a successful login must start
		// HomeActivity, which the next started intent shows.
		final LoginActivty login = openLogin("WelcomeActivity");
		type(login, R.id.login_fragment_account_et, "parent");
		type(login, R.id.login_fragment_password_et, "123456");
		tap(login, R.id.login_fragment_login_btn);
		waitFor(() -> login.isFinishing());
		assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}

	@Test
	public void wrongPasswordIsReportedAndNothingStored() throws Exception {
		final LoginActivty login = login("teacher", "654321");
		// A rejected login keeps the screen open, so the test waits on the error toast instead of
		// finishing. The empty strings show that neither the account preference nor the user
		// module was written.
		waitFor(() -> "账号或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		assertEquals("", AccountLoginPreferences.getAccount(app()));
		assertEquals("", UserAccountManage.getUserModule(app()).getUserId());
	}

	@Test
	public void emptyAccountOrPasswordSendsNothing() throws Exception {
		// The blank checks happen before any request, so each toast is asserted straight after its
		// tap without waiting.
		LoginActivty login = login("", "123456");
		assertEquals("账号不能为空", toast());
		type(login, R.id.login_fragment_account_et, "teacher");
		// A password of two spaces must count as empty, so the screen is expected to trim input
		// before checking it.
		type(login, R.id.login_fragment_password_et, "  ");
		tap(login, R.id.login_fragment_login_btn);
		assertEquals("密码不能为空", toast());
		// settle(300) gives any stray request time to land before the test confirms that no
		// account was stored.
		settle(300);
		assertEquals("", AccountLoginPreferences.getAccount(app()));
	}

	@Test
	public void userWithoutRoleChoosesOneAndItIsSaved() throws Exception {
		// The account roleless logs in without a role, so the screen swaps to ChooseRoleFragment
		// instead of finishing.
		final LoginActivty login = login("roleless", "123456");
		waitFor(() -> fragment(login) instanceof ChooseRoleFragment);
		// Confirming with no option picked must only show a prompt toast and must not leave the
		// screen.
		tap(login, R.id.confirm_button);
		assertEquals("请选择角色", toast());
		tap(login, R.id.student_option);
		tap(login, R.id.confirm_button);
		waitFor(() -> login.isFinishing());
		assertEquals("student", UserAccountManage.getUserModule(app()).getUserType());
		assertTrue(broadcast(UserAccountManage.SwitchAccountAction));
		// A second login with the same credentials must report userType student, proving the role
		// was saved on the server and not only in the local module.
		assertTrue(post("auth/login", "account", "roleless", "password", "123456").contains("\"userType\":\"student\""));
	}

	@Test
	public void backAtLoginRootLogsOutAUserWithoutRole() throws Exception {
		// loginAs newuser signs in a user without a role. Tapping back at the root of a login
		// screen opened with HomeActivity must finish it and clear the stored user id.
		loginAs("newuser");
		LoginActivty login = openLogin("HomeActivity");
		tap(login, R.id.include_back_btn);
		assertTrue(login.isFinishing());
		assertEquals("", UserAccountManage.getUserModule(app()).getUserId());
	}

	@Test
	public void registerWithTheSmsCodeThenChooseRole() throws Exception {
		String mobile = unusedMobile();
		final LoginActivty login = openLogin("NoLoginFragment");
		tap(login, R.id.login_fragment_register_tv);
		// settle(100) lets the fragment transaction run before the test checks which fragment is
		// shown.
		settle(100);
		assertTrue(fragment(login) instanceof RegistUserFragment);
		type(login, R.id.edittext_phone, mobile);
		tap(login, R.id.button_get_code);
		waitFor(() -> "短信发送成功，请注意查收".equals(toast()));
		type(login, R.id.edittext_username, "xiaohong");
		type(login, R.id.edittext_password, "abc123");
		// The code is read back from StandInServer.lastSmsCode for this mobile, so the test never
		// needs to know how codes are made.
		type(login, R.id.edittext_code, StandInServer.lastSmsCode(mobile));
		tap(login, R.id.button_regist);
		waitFor(() -> fragment(login) instanceof ChooseRoleFragment);
		// The user module already holds the new user name after registration, before any role is
		// chosen.
		assertEquals("xiaohong", UserAccountManage.getUserModule(app()).getUserName());
		tap(login, R.id.parent_option);
		tap(login, R.id.confirm_button);
		waitFor(() -> login.isFinishing());
		assertEquals("parent", UserAccountManage.getUserModule(app()).getUserType());
	}

	@Test
	public void registerWithAWrongSmsCodeIsRefused() throws Exception {
		String mobile = unusedMobile();
		final LoginActivty login = openLogin("NoLoginFragment");
		tap(login, R.id.login_fragment_register_tv);
		settle(100);
		type(login, R.id.edittext_phone, mobile);
		tap(login, R.id.button_get_code);
		waitFor(() -> "短信发送成功，请注意查收".equals(toast()));
		String code = StandInServer.lastSmsCode(mobile);
		type(login, R.id.edittext_username, "xiaogang");
		type(login, R.id.edittext_password, "abc123");
		// Types a code that is sure to differ from the one sent: 000000, or 111111 if 000000 was
		// the real code.
		type(login, R.id.edittext_code, code.equals("000000") ? "111111" : "000000");
		tap(login, R.id.button_regist);
		waitFor(() -> "验证码错误或已过期".equals(toast()));
		assertTrue(fragment(login) instanceof RegistUserFragment);
		assertEquals("", UserAccountManage.getUserModule(app()).getUserId());
		// A login with the attempted credentials returns resultCode -1, showing that no account
		// was created.
		assertTrue(post("auth/login", "account", "xiaogang", "password", "abc123").contains("\"resultCode\":\"-1\""));
	}

	@Test
	public void qqAndWechatButtonsShowAShapeAndTheirWord() throws Exception {
		LoginActivty login = openLogin("NoLoginFragment");
		// Checks both icon2 and icon3. Each must show a drawable and, inside the same parent, a
		// visible label with the expected word.
		assertShowsWord(login.findViewById(R.id.login_fragment_third_party_icon2), "QQ");
		assertShowsWord(login.findViewById(R.id.login_fragment_third_party_icon3), "微信");
	}

	/** The button shows a drawable, and a shown text next to it in the same box says its word. */
	private static void assertShowsWord(View button, String word) {
		assertTrue(button.isShown());
		assertNotNull(((ImageView) button).getDrawable());
		// Scans every child of the button's parent, the button included. A match needs a TextView
		// that is shown and whose text equals the word exactly.
		ViewGroup box = (ViewGroup) button.getParent();
		boolean shown = false;
		for (int i = 0; i < box.getChildCount(); i++) {
			View child = box.getChildAt(i);
			shown |= child instanceof TextView && child.isShown() && word.equals(((TextView) child).getText().toString());
		}
		// The word is the assertion message, so a failure names the missing label.
		assertTrue(word, shown);
	}

	private static android.app.Fragment fragment(LoginActivty login) {
		// Returns the fragment now in the settings container, or null when none is there.
		return login.getFragmentManager().findFragmentById(R.id.fragment_setting_container);
	}
}
