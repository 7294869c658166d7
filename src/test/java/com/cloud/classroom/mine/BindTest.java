/*
 * Covers the "mine" binding screens against the test server, checking each step in the server's
 * State. The phone helpers open the contact-information form, request an SMS code and confirm it.
 * Binding and then unbinding a number must set and clear the user's mobile and status. Wrong codes
 * must leave the screen open and bind nothing. Email binding, reached from the profile's e-mail
 * row, rejects a bad address, binds, unbinds once the address is marked verified, and binds again.
 * A parent binds a child after a wrong password, sees it listed and unbinds it; for a teacher the
 * relation screen finishes at once.
 */
package com.cloud.classroom.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.EditUserInforActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.UserBindContactInformationActivity;
import com.cloud.classroom.UserBindRelationActivity;
import com.cloud.classroom.ui.CommonDialog;

import classroom.server.StandInServer;
import classroom.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BindTest extends MineTestBase {

	private static UserBindContactInformationActivity phoneForm() throws Exception {
		UserBindContactInformationActivity a = open(UserBindContactInformationActivity.class);
		click(a.findViewById(R.id.fragment_user_state_action_button));
		// Settles after the click so the form the button opens is in place before the helpers type
		// into it.
		settle(100);
		return a;
	}

	private static void sendCode(UserBindContactInformationActivity a, String mobile) throws Exception {
		((EditText) a.findViewById(R.id.fragment_user_mobile_active_phone_edittext)).setText(mobile);
		click(a.findViewById(R.id.fragment_user_mobile_active_smscode_button));
		// Waits for the success toast, so the server has issued a code before its last SMS code is
		// read.
		waitFor(() -> "短信发送成功，请注意查收".equals(toast()));
	}

	private static void confirm(UserBindContactInformationActivity a, String code) {
		((EditText) a.findViewById(R.id.fragment_user_mobile_active_code_edittext)).setText(code);
		click(a.findViewById(R.id.fragment_user_mobile_active_comfirm));
	}

	/** J-BIND-PHONE: bind a phone with the SMS code, then unbind it with a new one. */
	@Test
	public void phoneIsBoundAndUnbound() throws Exception {
		login("minestudent");
		String mobile = unusedMobile();
		UserBindContactInformationActivity a = phoneForm();
		sendCode(a, mobile);
		// Confirms with the code the server last sent to that number.
		confirm(a, StandInServer.lastSmsCode(mobile));
		waitFor(() -> a.isFinishing());
		// minestudent is user "m1" in the server state.
		assertEquals(mobile, State.str(server().state().user("m1"), "mobile"));
		assertEquals("1", a.getUserModule().getMobileStatus());

		UserBindContactInformationActivity b = phoneForm();
		// The second form shows the bound number, so the same send-and-confirm steps now unbind
		// it.
		assertEquals(mobile,
				((EditText) b.findViewById(R.id.fragment_user_mobile_active_phone_edittext)).getText().toString());
		sendCode(b, mobile);
		confirm(b, StandInServer.lastSmsCode(mobile));
		waitFor(() -> b.isFinishing());
		// Unbinding empties the server's mobile field and sets the status to "0".
		assertEquals("", State.str(server().state().user("m1"), "mobile"));
		assertEquals("0", b.getUserModule().getMobileStatus());
	}

	/** A code that does not match binds nothing; the screen stays open. */
	@Test
	public void wrongSmsCodeIsRefused() throws Exception {
		login("mineparent");
		String mobile = unusedMobile();
		UserBindContactInformationActivity a = phoneForm();
		((EditText) a.findViewById(R.id.fragment_user_mobile_active_phone_edittext)).setText(mobile);
		confirm(a, "123456");
		// Confirming before any code was sent is refused straight away, with no wait.
		assertEquals("短信校验失败", toast());
		sendCode(a, mobile);
		String code = StandInServer.lastSmsCode(mobile);
		// Sends a code that differs from the real one: "000000" unless that is the real code, then
		// "000001".
		confirm(a, code.equals("000000") ? "000001" : "000000");
		waitFor(() -> "验证码错误或已过期".equals(toast()));
		// mineparent is user "m2", whose mobile stays empty.
		assertEquals("", State.str(server().state().user("m2"), "mobile"));
		assertEquals(false, a.isFinishing());
	}

	private static UserBindContactInformationActivity emailScreen() throws Exception {
		EditUserInforActivity profile = open(EditUserInforActivity.class);
		click(profile.findViewById(R.id.bind_email));
		// next gives the intent the row click started, which open builds into the
		// contact-information screen.
		return open(next(profile));
	}

	/** J-BIND-EMAIL: the profile's e-mail row opens the binding on the contact-information screen; a seeded account without one binds it, then unbinds it. */
	@Test
	public void emailIsBoundAndUnbound() throws Exception {
		login("student2");
		UserBindContactInformationActivity a = emailScreen();
		Button button = (Button) a.findViewById(R.id.fragment_user_change_email_btn);
		assertEquals("绑定", button.getText().toString());
		EditText input = (EditText) a.findViewById(R.id.fragment_user_change_email_input);
		input.setText("kid@");
		click(button);
		// "kid@" has no domain part, so it is rejected by its format right after the click.
		assertEquals("邮件格式不正确，请输入正确的格式", toast());
		input.setText("kid@home.example");
		click(button);
		// After sending, the button reads "已发送" and is disabled.
		waitFor(() -> "已发送".equals(button.getText().toString()));
		assertEquals("kid@home.example", State.str(server().state().user("s2"), "email"));
		assertEquals(false, button.isEnabled());

		// Marks the e-mail as verified in the server state. Logging in again reloads the user, so
		// the screen offers "解绑".
		server().state().user("s2").addProperty("emailStatus", "1");
		login("student2");
		UserBindContactInformationActivity b = emailScreen();
		Button unbind = (Button) b.findViewById(R.id.fragment_user_change_email_btn);
		assertEquals("解绑", unbind.getText().toString());
		click(unbind);
		waitFor(() -> "邮箱已解除绑定".equals(toast()));
		assertEquals("", State.str(server().state().user("s2"), "email"));
		// Unbinding clears the server's e-mail and turns the button back to "绑定".
		assertEquals("绑定", unbind.getText().toString());

		((EditText) b.findViewById(R.id.fragment_user_change_email_input)).setText("kid@school.example");
		// The same button then binds a new address.
		click(unbind);
		waitFor(() -> "已发送".equals(unbind.getText().toString()));
		assertEquals("kid@school.example", State.str(server().state().user("s2"), "email"));
	}

	private static void bindForm(UserBindRelationActivity a, String account, String password, String relation) {
		((EditText) a.findViewById(R.id.bindForm_account_edit)).setText(account);
		((EditText) a.findViewById(R.id.bindForm_password_edit)).setText(password);
		((EditText) a.findViewById(R.id.bindForm_relation_edit)).setText(relation);
		click(a.findViewById(R.id.binding_btn));
	}

	/** J-BIND-RELATION: a parent binds a child, sees it listed and unbinds it; a teacher is sent back. */
	@Test
	public void parentBindsAndUnbindsChild() throws Exception {
		login("mineparent");
		UserBindRelationActivity a = open(UserBindRelationActivity.class);
		click(a.findViewById(R.id.bind_list_layout));
		bindForm(a, "minekid", "654321", "母亲");
		// The wrong password 654321 is refused with an error toast before the right one is tried.
		waitFor(() -> "孩子账号或密码错误".equals(toast()));
		bindForm(a, "minekid", "123456", "母亲");
		ListView list = (ListView) a.findViewById(R.id.bind_students_list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.bind_list_layout).getVisibility());
		View row = list.getAdapter().getView(0, null, list);
		// The row shows the child's name from the server.
		assertEquals("赵小风", ((TextView) row.findViewById(R.id.text2)).getText().toString());
		// Binding adds exactly one "bindings" record with parentId "m2"; unbinding below removes
		// it.
		assertEquals(1, server().state().findAll("bindings", "parentId", "m2").size());
		// A long click raises a CommonDialog, and its confirm button unbinds the child.
		row.performLongClick();
		CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
		click(dialog.findViewById(R.id.confirm_btn));
		waitFor(() -> list.getAdapter().getCount() == 0);
		assertEquals(0, server().state().findAll("bindings", "parentId", "m2").size());

		login("mineteacher");
		// For a teacher the relation screen finishes itself as soon as it opens.
		assertTrue(open(UserBindRelationActivity.class).isFinishing());
	}
}
