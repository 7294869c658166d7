/*
 * Tests the change-password screen as the mineteacher account, whose server record is m4. A valid
 * change must reach the server's password and token, the locally saved password and the app's
 * token. Too-short, too-long, mismatched and wrong-old entries must each give their toast and
 * leave the server password as it was.
 */
package com.cloud.classroom.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cloud.classroom.EditPasswordActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.sharedpreferences.AccountLoginPreferences;

import classroom.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends MineTestBase {

	/**
	 * Fills all three fields and then taps submit; click idles the main looper, so a locally
	 * raised toast can be read right after the call.
	 */
	private static void submit(EditPasswordActivity a, String old, String pw, String confirm) {
		((EditText) a.findViewById(R.id.user_information_changepassword_oldpassword)).setText(old);
		((EditText) a.findViewById(R.id.user_information_changepassword_newpassword)).setText(pw);
		((EditText) a.findViewById(R.id.user_information_changepassword_confirmpassword)).setText(confirm);
		click(a.findViewById(R.id.user_information_changepassword_submit));
	}

	/** J-PASSWORD-CHANGE: the new password and the new session token are stored. */
	@Test
	public void changedPasswordIsStored() throws Exception {
		login("mineteacher");
		// The token is read before the change so the test can prove that the change makes the
		// server issue a new one.
		String oldToken = State.str(server().state().user("m4"), "token");
		EditPasswordActivity a = open(EditPasswordActivity.class);
		submit(a, "123456", "654321", "654321");
		waitFor(() -> a.isFinishing());
		assertEquals("654321", State.str(server().state().user("m4"), "password"));
		assertEquals("654321", AccountLoginPreferences.getPassword(app()));
		String token = State.str(server().state().user("m4"), "token");
		assertTrue(!token.equals(oldToken));
		assertEquals(token, a.getUserModule().getToken());
		// Puts the server password back, because other tests log in as this same account with the
		// old password.
		server().state().user("m4").addProperty("password", "123456");
	}

	/** Rules: 6-20 characters, the two entries must match, the old password must be right. */
	@Test
	public void badPasswordsAreRefused() throws Exception {
		login("mineteacher");
		EditPasswordActivity a = open(EditPasswordActivity.class);
		// "12345" has 5 characters, one below the minimum of 6.
		submit(a, "123456", "12345", "12345");
		assertEquals("密码长度必须在6-20之间", toast());
		// This entry has 21 characters, one above the maximum of 20.
		submit(a, "123456", "123456789012345678901", "123456789012345678901");
		assertEquals("密码长度必须在6-20之间", toast());
		// The two entries differ only in their last character, so only the match check can refuse
		// them.
		submit(a, "123456", "abcdef", "abcdeg");
		assertEquals("您输入两次输入的新密码不相符", toast());
		submit(a, "999999", "abcdef", "abcdef");
		// The old password is checked on the server's reply, not locally, so the test waits for
		// the toast instead of reading it at once.
		waitFor(() -> "原密码错误".equals(toast()));
		assertEquals("123456", State.str(server().state().user("m4"), "password"));
	}
}
