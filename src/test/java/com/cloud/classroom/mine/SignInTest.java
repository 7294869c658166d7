package com.cloud.classroom.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.UserSignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends MineTestBase {

	/** J-SIGN-IN: "每日签到" in the mine menu opens the calendar; it shows the month, signs in once a day. */
	@Test
	public void signsInOnceADay() throws Exception {
		login("minestudent");
		HomeActivity home = open(HomeActivity.class);
		home.switchHomeMenu(5, true);
		settle(300);
		((ListView) home.findViewById(R.id.mineListView)).performItemClick(null, 2, 2);
		UserSignInActivity host = open(next(home));
		Button button = (Button) host.findViewById(R.id.sign_in_btn_id);
		// the button shows (it is hidden until the month's sign-ins are in)
		waitFor(() -> button.isShown() && "签到".equals(button.getText().toString()) && button.isEnabled());
		assertEquals("本月您通过签到获得0个积分", ((TextView) host.findViewById(R.id.sign_in_points_id)).getText().toString());
		click(button);
		waitFor(() -> "已签到".equals(button.getText().toString()));
		assertFalse(button.isEnabled());
		assertEquals("本月您通过签到获得1个积分", ((TextView) host.findViewById(R.id.sign_in_points_id)).getText().toString());
		assertEquals(1, server().state().findAll("signIns", "userId", "m1").size());
	}
}
