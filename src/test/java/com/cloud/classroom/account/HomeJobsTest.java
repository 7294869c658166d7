/*
 * Robolectric tests of the home screen's bottom tabs. They cover which fragment each tab puts in
 * its container, how the homework tab follows the logged-in role, what users with no login or an
 * unknown role see, the menu badge counts, and the discovery tab's server-loaded grids. Tabs are
 * switched by tapping the bottom menu's children, and fragments are found by container id.
 */
package com.cloud.classroom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.DiscoveryOralEvaluationActivity;
import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.LoginActivty;
import com.cloud.classroom.R;
import com.cloud.classroom.discovery.fragments.DiscoveryHomeFragment;
import com.cloud.classroom.fragments.NoLoginFragment;
import com.cloud.classroom.friendscircle.fragments.FriendsCircleBriefListFragment;
import com.cloud.classroom.homework.fragments.ParentLookHomeWorkListFragment;
import com.cloud.classroom.homework.fragments.StudentLookHomeWorkListFragment;
import com.cloud.classroom.homework.fragments.TeacherPublishHomeWorkListFragment;
import com.cloud.classroom.mine.fragments.MineFragment;
import com.cloud.classroom.phone.service.GetModelMessageService;
import com.cloud.classroom.product.fragment.ProductHomeFragment;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J-HOME-TABS, J-HOME-DISCOVERY and the role routing of the tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AccountTestBase {

	private static HomeActivity home() {
		return start(HomeActivity.class, new Intent().putExtra("FirstStart", "1"));
	}

	/** Taps bottom menu entry id (1 course ... 5 mine). */
	private static void tab(HomeActivity home, int id) throws Exception {
		// Menu children are zero-based, so tab 5 taps child 4. The 50 ms settle lets the fragment
		// transaction run before anything is checked.
		tap(((LinearLayout) home.findViewById(R.id.sliding_rootlayout_id)).getChildAt(id - 1));
		settle(50);
	}

	private static Fragment in(HomeActivity home, int container) {
		return home.getFragmentManager().findFragmentById(container);
	}

	/**
	 * Right-hand title text inside the homework area: the new-homework action for a teacher, empty
	 * for a student.
	 */
	private static String rightTitle(HomeActivity home) {
		View homework = home.findViewById(R.id.home_work_layout_id);
		return ((TextView) homework.findViewById(R.id.title_right_text)).getText().toString();
	}

	private static String hint(HomeActivity home, int container) {
		return ((TextView) in(home, container).getView().findViewById(R.id.no_login_fragment_hint_tv)).getText().toString();
	}

	@Test
	public void eachTabOpensItsFirstScreen() throws Exception {
		loginAs("student1");
		HomeActivity home = home();
		assertTrue(in(home, R.id.productfragment) instanceof ProductHomeFragment);
		tab(home, 3);
		assertEquals(View.GONE, home.findViewById(R.id.product_layout_id).getVisibility());
		assertTrue(in(home, R.id.friends_circle_fragment_container) instanceof FriendsCircleBriefListFragment);
		tab(home, 5);
		assertTrue(in(home, R.id.container_content) instanceof MineFragment);
		assertEquals(View.VISIBLE, home.findViewById(R.id.mine_layout_id).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.friends_circle_layout_id).getVisibility());
		// Going to tab 1 and back to 5, then tapping 5 again while it is already shown, must leave
		// the mine fragment visible with the user's name both times.
		tab(home, 1);
		tab(home, 5);
		assertMineShown(home);
		tab(home, 5);
		assertMineShown(home);
	}

	private static void assertMineShown(HomeActivity home) {
		// isShown is true only if the view and all its ancestors are visible, so this fails if the
		// mine area was hidden even though the fragment exists.
		TextView name = (TextView) in(home, R.id.container_content).getView().findViewById(R.id.userNameText);
		assertTrue(name.isShown());
		assertEquals("李明", name.getText().toString());
	}

	/** Needs the homework lists' layouts (homework area). */
	@Test
	public void homeworkTabFollowsTheRole() throws Exception {
		// A new HomeActivity is built after each login, so the homework fragment is chosen for the
		// role just stored.
		loginAs("teacher");
		HomeActivity home = home();
		tab(home, 2);
		assertTrue(in(home, R.id.home_tabs_homework_fragemnt_container) instanceof TeacherPublishHomeWorkListFragment);
		assertEquals("新建作业", rightTitle(home));
		loginAs("parent");
		home = home();
		tab(home, 2);
		assertTrue(in(home, R.id.home_tabs_homework_fragemnt_container) instanceof ParentLookHomeWorkListFragment);
		loginAs("student1");
		home = home();
		tab(home, 2);
		assertTrue(in(home, R.id.home_tabs_homework_fragemnt_container) instanceof StudentLookHomeWorkListFragment);
		assertEquals("", rightTitle(home));
	}

	@Test
	public void withoutUserTheTabsAskForLogin() throws Exception {
		// No account is logged in here, so the homework tab shows the login hint and the mine tab
		// shows a NoLoginFragment whose button opens login.
		HomeActivity home = home();
		tab(home, 2);
		assertEquals("登录后，方可使用", hint(home, R.id.home_tabs_homework_fragemnt_container));
		tab(home, 5);
		assertTrue(in(home, R.id.con_no_login) instanceof NoLoginFragment);
		tap(in(home, R.id.con_no_login).getView().findViewById(R.id.login_fragment_login_btn));
		assertEquals(LoginActivty.class.getName(), nextStarted(home).getComponent().getClassName());
	}

	@Test
	public void unknownRoleOpensLoginAndHomeworkSaysSo() throws Exception {
		// The home screen opens login on start for this account, and its homework tab shows the
		// unknown-user-type hint.
		loginAs("newuser");
		HomeActivity home = home();
		assertEquals(LoginActivty.class.getName(), nextStarted(home).getComponent().getClassName());
		tab(home, 2);
		assertEquals("用户类型未知", hint(home, R.id.home_tabs_homework_fragemnt_container));
	}

	@Test
	public void badgesShowTheServerCounts() throws Exception {
		loginAs("student1");
		HomeActivity home = home();
		// The badge service's onHandleIntent is invoked by reflection on the test thread; settle
		// then runs the main looper so any work it left there is done before the badges are read.
		Method handle = GetModelMessageService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(Robolectric.buildService(GetModelMessageService.class).create().get(), new Intent());
		settle(100);
		// The expected numbers come from the same server endpoint for user s1, so the test follows
		// whatever counts the server holds.
		JSONObject counts = new JSONObject(post("home/getHomeModleNumber", "userId", "s1")).getJSONObject("homePageInfo");
		LinearLayout menu = (LinearLayout) home.findViewById(R.id.sliding_rootlayout_id);
		// Child 1 is the homework tab (tab 2) and child 2 is the friends-circle tab (tab 3).
		assertBadge(menu.getChildAt(1), counts.getInt("lookTaskNums"));
		assertBadge(menu.getChildAt(2), counts.getInt("replyMeInfoNums"));
	}

	private static void assertBadge(View item, int count) {
		TextView number = (TextView) item.findViewById(R.id.home_menu_number);
		// A badge is visible only for a positive count, but its text is checked in both cases, so
		// a zero count must still read 0.
		assertEquals(count > 0 ? View.VISIBLE : View.GONE, number.getVisibility());
		assertEquals(String.valueOf(count), number.getText().toString());
	}

	@Test
	public void discoveryTabShowsTheLevelsFromTheServer() throws Exception {
		final HomeActivity home = home();
		tab(home, 4);
		assertTrue(in(home, R.id.discoveryfragment) instanceof DiscoveryHomeFragment);
		// The first level becomes visible only after the server's answer is applied, so the main
		// looper runs until then.
		waitFor(() -> home.findViewById(R.id.home_resource_level_one).getVisibility() == View.VISIBLE);
		assertEquals("口语测评", ((TextView) home.findViewById(R.id.discovery_grid_title1)).getText().toString());
		int evals = server().state().findAll("products", "productType", "eval").size();
		// The first grid shows at most 8 of the server's eval products: with 11 the adapter holds
		// 8, with 3 it holds 3.
		assertEquals(Math.min(evals, 8), ((GridView) home.findViewById(R.id.discovery_grid1)).getAdapter().getCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_resource_level_four).getVisibility());
		GridView grid = (GridView) home.findViewById(R.id.discovery_grid1);
		grid.performItemClick(null, 0, 0);
		assertEquals(DiscoveryOralEvaluationActivity.class.getName(), nextStarted(home).getComponent().getClassName());
	}
}
