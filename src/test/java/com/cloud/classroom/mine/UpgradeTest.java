/*
 * Drives the app's version check and upgrade flow under Robolectric against the test server,
 * rewriting the server's published version record for the app code before each check. A @Before
 * deep copy of that record and an @After restore of its three edited fields keep one test's
 * publish from reaching the next. checkFromSettings clicks the settings button and waits for the
 * dialog activity's intent, which the tests then inspect or launch. The download test instead
 * starts the upgrade screen with a hand-built version info and checks the installer intent, and
 * the forced-upgrade test installs a temporary security manager to catch the process exit.
 */
package com.cloud.classroom.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.SettingActivty;
import com.cloud.classroom.upgrade.AppVersionInfo;
import com.cloud.classroom.upgrade.UpgradeActivity;
import com.cloud.classroom.upgrade.UpgradeDialogActivity;
import com.cloud.classroom.upgrade.UpgradeDownLoadService;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest extends MineTestBase {

	/**
	 * Path appended to the server base URL for the published download; the download test compares
	 * the saved file with the server's bytes at the same URL.
	 */
	private static final String APK = "files/app/classroom-1.1.apk";

	/**
	 * Looked up on each call, so publish and restoreVersion edit the server's stored record
	 * itself.
	 */
	private JsonObject published() {
		return server().state().find("appVersions", "appCode", "xykt-pt004");
	}

	/** Publishes a version for the app code (the seed has the app's own, 1.0). */
	private void publish(String version, String force) {
		published().addProperty("version", version);
		published().addProperty("forceUpgrade", force);
		// The source URL points back at the test server so the download started from the offer can
		// complete.
		published().addProperty("sourceUrl", server().baseUrl() + APK);
	}

	/**
	 * Snapshot taken before each test; only version, forceUpgrade and sourceUrl are written back
	 * from it.
	 */
	private JsonObject seeded;

	@Before
	public void keepVersion() {
		// deepCopy is needed because publish mutates the live record; a plain reference would
		// change along with it and the restore would write back the edited values.
		seeded = published().deepCopy();
	}

	@After
	public void restoreVersion() {
		for (String field : new String[] { "version", "forceUpgrade", "sourceUrl" }) {
			// add replaces each field with the seeded element; a field missing from the seed comes
			// back as null and Gson stores it as JSON null.
			published().add(field, seeded.get(field));
		}
	}

	/** Clicks "检测更新" and returns what UpgradeDialogActivity was started with. */
	private static Intent checkFromSettings(SettingActivty a) throws Exception {
		click(a.findViewById(R.id.btn_setting_update));
		// One-element array lets the lambda keep the intent it polls for, since a lambda cannot
		// assign a local variable.
		Intent[] started = new Intent[1];
		// The check finishes asynchronously, so the shadow's queue of started activities is polled
		// until the dialog intent appears; each poll takes one intent off the queue.
		waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(UpgradeDialogActivity.class.getName(), started[0].getComponent().getClassName());
		return started[0];
	}

	/** J-UPGRADE-CHECK and the version compare: only a version after "1.0" (by number) is offered. */
	@Test
	public void newerVersionIsOffered() throws Exception {
		login("minestudent");
		SettingActivty a = open(SettingActivty.class);
		// None of these is after "1.0" by number ("1.0.0" equals it), so the dialog is started
		// with the up-to-date message instead of version info.
		for (String older : new String[] { "0.9", "1.0", "1.0.0" }) {
			publish(older, "0");
			assertEquals("当前版本为最新版本", checkFromSettings(a).getStringExtra("message"));
		}
		// "1.0.1" is newer by its third part, so the intent carries AppVersionInfo rather than a
		// message.
		publish("1.0.1", "0");
		assertEquals("1.0.1", ((AppVersionInfo) checkFromSettings(a).getSerializableExtra("AppVersionInfo")).getVersion());
		publish("1.1", "0");
		Intent offer = checkFromSettings(a);
		// Launching the intent shows the offer dialog, which ShadowDialog.getLatestDialog returns
		// for the text and button lookups.
		UpgradeDialogActivity dialog = open(offer);
		assertEquals("发现新的版本(1.1):\n当前发布版本",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_version)).getText().toString());
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btnupgrade));
		// Accepting the offer starts the download service and finishes the dialog activity.
		Intent download = shadowOf(dialog).getNextStartedService();
		assertEquals(UpgradeDownLoadService.class.getName(), download.getComponent().getClassName());
		assertTrue(dialog.isFinishing());
	}

	/** J-UPGRADE-DOWNLOAD: the APK is downloaded and handed to the installer. */
	@Test
	public void apkIsDownloadedAndInstalled() throws Exception {
		login("minestudent");
		publish("1.1", "0");
		// Built by hand instead of through the check, so this test covers only the download and
		// install step.
		AppVersionInfo info = new AppVersionInfo("", "", "1.1", server().baseUrl() + APK);
		UpgradeActivity a = open(new Intent(app(), UpgradeActivity.class).putExtra("AppVersionInfo", info));
		Intent[] install = new Intent[1];
		// Polls until the upgrade screen, having fetched the APK, starts the install activity.
		waitFor(() -> (install[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The install intent's data path is the saved file, whose bytes must equal what the server
		// holds for the APK URL.
		File apk = new File(install[0].getData().getPath());
		assertArrayEquals(server().file(server().baseUrl() + APK), Files.readAllBytes(apk.toPath()));
		assertTrue(a.isFinishing());
	}

	/** A forced upgrade refused in the offer leaves the app: the app's screens close and the process exits. */
	@Test
	public void forcedUpgradeExitsOnCancel() throws Exception {
		login("minestudent");
		SettingActivty settings = open(SettingActivty.class);
		publish("1.1", "1");
		open(checkFromSettings(settings));
		// Receives the status passed to System.exit; -1 means exit was never attempted.
		int[] exit = { -1 };
		SecurityManager before = System.getSecurityManager();
		// Allows every permission but exit, which records its status and throws so the JVM running
		// the tests keeps going.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit refused in tests");
			}
		});
		// finally puts the earlier security manager back whether or not the click throws, so later
		// code can exit normally.
		try {
			click(ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel));
		} finally {
			System.setSecurityManager(before);
		}
		// Refusing a forced upgrade shows this toast, exits with status 0 and finishes the
		// settings screen opened earlier.
		assertEquals("必须更新到新版本后才能继续使用", toast());
		assertEquals(0, exit[0]);
		assertTrue(settings.isFinishing());
	}
}
