/*
 * Robolectric tests of switching to the linked account and back, logging out from the switching
 * screen, leaving the app with back on home, and the user refresh started by the mine tab. Each
 * test logs in a fixture account through the test server, drives screens by taps or direct calls,
 * and then checks stored preferences, the current user module, broadcasts and the services
 * recorded by the application shadow.
 */
package com.cloud.classroom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.LoginActivty;
import com.cloud.classroom.R;
import com.cloud.classroom.SwitchingAccountActivity;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.audiorecord.ShiWaiAudioService;
import com.cloud.classroom.db.DBHelper;
import com.cloud.classroom.phone.service.SavePushUserTokenService;
import com.cloud.classroom.phone.service.UpdateUserInfomationService;
import com.cloud.classroom.sharedpreferences.AccountLoginPreferences;
import com.cloud.classroom.sharedpreferences.UserSharedPreferences;

import java.lang.reflect.Method;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J-ACCOUNT-SWITCH, J-LOGOUT, J-EXIT-APP, J-SESSION-REFRESH. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AccountTestBase {

	/**
	 * Taps position 0 of the grid that the switching screen puts first in its content container.
	 * With teacher (t1) logged in this selects t2; after that switch it selects t1 again.
	 */
	private static void pickLinkedAccount(SwitchingAccountActivity switching) {
		GridView grid = (GridView) ((LinearLayout) switching.findViewById(R.id.contentContainer)).getChildAt(0);
		grid.performItemClick(null, 0, 0);
	}

	/**
	 * Scans every broadcast the application has recorded, so a matching one sent at any earlier
	 * point in the test also counts.
	 */
	private static boolean sent(String action) {
		for (Intent i : shadowOf(app()).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void switchToTheLinkedAccountAndBack() throws Exception {
		loginAs("teacher");
		HomeActivity home = start(HomeActivity.class, new Intent());
		// Child 4 of the bottom menu is the mine tab; its fragment is kept so the test can show
		// that it is replaced after the switch.
		tap(((LinearLayout) home.findViewById(R.id.sliding_rootlayout_id)).getChildAt(4));
		settle(50);
		Object mineBefore = home.getFragmentManager().findFragmentById(R.id.container_content);
		final SwitchingAccountActivity toSub = start(SwitchingAccountActivity.class, new Intent());
		pickLinkedAccount(toSub);
		// waitFor runs the main looper, for up to 20 s, until the pick has finished the switching
		// screen.
		waitFor(() -> toSub.isFinishing());
		assertEquals("t2", UserAccountManage.getUserModule(app()).getUserId());
		settle(50);
		assertNotSame(mineBefore, home.getFragmentManager().findFragmentById(R.id.container_content));
		final SwitchingAccountActivity toMain = start(SwitchingAccountActivity.class, new Intent());
		pickLinkedAccount(toMain);
		waitFor(() -> toMain.isFinishing());
		assertEquals("t1", UserAccountManage.getUserModule(app()).getUserId());
		assertEquals("teacher", AccountLoginPreferences.getAccount(app()));
	}

	@Test
	public void logoutClearsTheStoredUserAndOpensLogin() throws Exception {
		loginAs("student1");
		SwitchingAccountActivity switching = start(SwitchingAccountActivity.class, new Intent());
		// Here switchButton logs out. The checks below cover each step: stored user, account and
		// password emptied, the switch broadcast sent, the audio service stopped, the push-token
		// service started and login opened.
		tap(switching, R.id.switchButton);
		assertTrue(switching.isFinishing());
		assertEquals("", UserSharedPreferences.getUserModuleJsonStr(app()));
		assertEquals("", AccountLoginPreferences.getAccount(app()));
		assertEquals("", AccountLoginPreferences.getPassword(app()));
		assertEquals("", UserAccountManage.getUserModule(app()).getUserId());
		assertTrue(sent(UserAccountManage.SwitchAccountAction));
		// getNextStoppedService and getNextStartedService each take the oldest recorded intent, so
		// the audio service must be the first service stopped and the push-token service the first
		// one started.
		assertEquals(ShiWaiAudioService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		assertEquals(SavePushUserTokenService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		Intent login = nextStarted(switching);
		assertEquals(LoginActivty.class.getName(), login.getComponent().getClassName());
		assertEquals("SwitchingAccountActivity", login.getStringExtra(UserAccountManage.FromClass));
	}

	/** System.exit is refused for the test JVM; the app's steps before it are checked. */
	@Test
	public void backOnHomeExitsTheApp() throws Exception {
		HomeActivity home = start(HomeActivity.class, new Intent());
		SQLiteDatabase db = DBHelper.getInstance(app()).getWritableDatabase();
		// A one-element array lets the anonymous SecurityManager record the exit status; -1 means
		// no exit was requested.
		final int[] exitStatus = { -1 };
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything, so only exit is intercepted. Throwing in checkExit
		// keeps the JVM alive, which leaves the steps run before exit available to check.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit refused in the test");
			}
		});
		try {
			assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		} finally {
			System.setSecurityManager(before);
		}
		assertEquals(0, exitStatus[0]);
		assertEquals(ShiWaiAudioService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		// The database opened before the back press must be closed by now, which shows the app
		// closed it before exiting.
		assertFalse(db.isOpen());
		assertTrue(home.isFinishing());
	}

	@Test
	public void mineTabRefreshesTheStoredUser() throws Exception {
		loginAs("student1");
		// The cached user's name is replaced so the refresh becomes visible: afterwards the stored
		// name must be the server's again.
		UserSharedPreferences.catchUserBean(app(), UserSharedPreferences.getUserModuleJsonStr(app()).replace("李明", "旧名字"));
		HomeActivity home = start(HomeActivity.class, new Intent());
		tap(((LinearLayout) home.findViewById(R.id.sliding_rootlayout_id)).getChildAt(4));
		Intent refresh = shadowOf(app()).getNextStartedService();
		while (!UpdateUserInfomationService.class.getName().equals(refresh.getComponent().getClassName())) {
			refresh = shadowOf(app()).getNextStartedService();
		}
		IntentService service = Robolectric.buildService(UpdateUserInfomationService.class, refresh).create().get();
		// onHandleIntent is reached by reflection and called directly, so the refresh runs on the
		// test thread instead of on IntentService's worker.
		Method handle = UpdateUserInfomationService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(service, refresh);
		assertEquals("李明", UserAccountManage.getUserModule(app()).getUserName());
		assertTrue(sent(UserAccountManage.UpdateUserInformationAction));
	}
}
