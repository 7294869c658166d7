/*
 * Logs in as student1, opens the home screen on its fifth menu entry and checks the shown user
 * name. It then taps the avatar area, list rows 0 and 3 and the title bar's right button. Each tap
 * must start one specific activity, which nextName reads back from the home activity's queue of
 * started intents.
 */
package com.cloud.classroom.mine;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.ClassScheduleGridActivity;
import com.cloud.classroom.EditUserInforActivity;
import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.SettingActivty;
import com.cloud.classroom.activity.notification.NotificationBoxControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends MineTestBase {

	/** J-MINE: tab 5 shows the user; avatar opens the profile, items open notices and the timetable. */
	@Test
	public void mineTabShowsUserAndOpensItsScreens() throws Exception {
		login("student1");
		HomeActivity home = open(HomeActivity.class);
		home.switchHomeMenu(5, true);
		// Gives the tab switch time to finish so the views looked up below are filled in.
		settle(300);
		TextView name = (TextView) home.findViewById(R.id.userNameText);
		assertEquals("李明", name.getText().toString());
		click(home.findViewById(R.id.loginArea));
		// nextName removes the intent it reads, so each assertion checks exactly one new start,
		// and it throws if the tap started nothing.
		assertEquals(EditUserInforActivity.class.getName(), nextName(home));
		ListView list = (ListView) home.findViewById(R.id.mineListView);
		// A null view and matching position and id are enough because the list's item listener is
		// driven by position alone.
		list.performItemClick(null, 0, 0);
		assertEquals(NotificationBoxControlActivity.class.getName(), nextName(home));
		list.performItemClick(null, 3, 3);
		assertEquals(ClassScheduleGridActivity.class.getName(), nextName(home));
		// Looking inside mine_layout_id first picks the title bar of this tab's layout, not
		// whichever title_bar findViewById on the whole activity would meet first.
		click(home.findViewById(R.id.mine_layout_id).findViewById(R.id.title_bar).findViewById(R.id.title_right_container));
		assertEquals(SettingActivty.class.getName(), nextName(home));
	}
}
