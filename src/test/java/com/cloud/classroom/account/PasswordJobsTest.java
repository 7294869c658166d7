/*
 * Walks the two forgotten-password flows on the login screen. The phone flow asks for an SMS code,
 * checks it and sets a new password; the email flow asks for a reset mail sent to a bound address.
 * askCode opens the screen, moves to the phone fragment, types the number and waits for the sent
 * toast, leaving the caller to enter the code. shown reports which fragment is in the settings
 * container. Results are confirmed against the server with a fresh login or through its stored
 * list of mails.
 */
package com.cloud.classroom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import com.cloud.classroom.LoginActivty;
import com.cloud.classroom.R;
import com.cloud.classroom.fragments.GetPasswordByEmailFragment;
import com.cloud.classroom.fragments.GetPasswordByPhoneFragment;
import com.cloud.classroom.fragments.LoginFragment;
import com.cloud.classroom.fragments.UserResetPasswordFragment;

import classroom.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J-PASSWORD-FORGOT-PHONE, J-PASSWORD-FORGOT-EMAIL. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest extends AccountTestBase {

	private static Fragment shown(LoginActivty login) {
		return login.getFragmentManager().findFragmentById(R.id.fragment_setting_container);
	}

	/**
	 * The caller gets the screen back with the code request already answered, so it only types a
	 * code and submits.
	 */
	private static LoginActivty askCode(String phone) throws Exception {
		LoginActivty login = openLogin("NoLoginFragment");
		tap(login, R.id.login_fragment_forget_password);
		settle(100);
		assertTrue(shown(login) instanceof GetPasswordByPhoneFragment);
		type(login, R.id.get_password_phone_et, phone);
		tap(login, R.id.get_password_send_code_btn);
		waitFor(() -> "短信发送成功，请注意查收".equals(toast()));
		return login;
	}

	@Test
	public void phoneCodeThenNewPasswordTwice() throws Exception {
		// The number 13900000021 is expected to belong to the account forgetful, whose new
		// password is used for the final login.
		final LoginActivty login = askCode("13900000021");
		type(login, R.id.get_password_code_et, StandInServer.lastSmsCode("13900000021"));
		tap(login, R.id.get_password_submit_btn);
		waitFor(() -> shown(login) instanceof UserResetPasswordFragment);
		type(login, R.id.input_newpassword_edit, "newpass1");
		type(login, R.id.input_confirmpassword_edit, "newpass2");
		tap(login, R.id.reset_button);
		// Mismatched passwords are refused at once with no wait, and the form stays open so the
		// confirm field can be corrected.
		assertEquals("您输入两次输入的新密码不相符", toast());
		type(login, R.id.input_confirmpassword_edit, "newpass1");
		tap(login, R.id.reset_button);
		waitFor(() -> shown(login) instanceof LoginFragment);
		// resultCode 0 from a login with newpass1 shows that the new password was stored on the
		// server.
		assertTrue(post("auth/login", "account", "forgetful", "password", "newpass1").contains("\"resultCode\":\"0\""));
	}

	@Test
	public void wrongPhoneCodeIsRefused() throws Exception {
		final LoginActivty login = askCode("13800000002");
		String code = StandInServer.lastSmsCode("13800000002");
		// Uses the same choice as in registration: 000000 unless that was the code sent, in which
		// case 111111, so the code is always wrong.
		type(login, R.id.get_password_code_et, code.equals("000000") ? "111111" : "000000");
		tap(login, R.id.get_password_submit_btn);
		waitFor(() -> "验证码错误或已过期".equals(toast()));
		assertTrue(shown(login) instanceof GetPasswordByPhoneFragment);

		// Going back while the right code is being checked drops the check's answer. Robolectric's
		// onBackPressed only finishes, so the back stack is popped as the device's back does.
		type(login, R.id.get_password_code_et, code);
		tap(login, R.id.get_password_submit_btn);
		login.getFragmentManager().popBackStackImmediate();
		// settle(1000) gives the pending check time to answer. The login fragment must still be
		// shown afterwards, so the late answer did not move the screen forward.
		settle(1000);
		assertTrue(shown(login) instanceof LoginFragment);
	}

	@Test
	public void resetMailIsSentToTheBoundAddress() throws Exception {
		LoginActivty login = openLogin("NoLoginFragment");
		tap(login, R.id.login_fragment_forget_password);
		settle(100);
		tap(login, R.id.get_password_by_email_link);
		settle(100);
		assertTrue(shown(login) instanceof GetPasswordByEmailFragment);
		// An empty field is refused locally with no wait. After that, an address bound to no
		// account and then a bound address are tried in turn.
		tap(login, R.id.fragment_get_password_by_email_submit_button);
		assertEquals("请输入邮件地址", toast());
		type(login, R.id.fragment_get_password_by_email_edit, "nobody@school.example");
		tap(login, R.id.fragment_get_password_by_email_submit_button);
		waitFor(() -> "该邮箱未绑定任何账号".equals(toast()));
		type(login, R.id.fragment_get_password_by_email_edit, "forgetful@school.example");
		tap(login, R.id.fragment_get_password_by_email_submit_button);
		waitFor(() -> toast().startsWith("找回密码的邮件已发送"));
		// The server state's mail list must name the bound address, showing that the reset mail
		// was recorded.
		assertTrue(server().state().list("mails").toString().contains("forgetful@school.example"));
	}
}
