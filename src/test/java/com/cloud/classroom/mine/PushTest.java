/*
 * Checks push registration and the push settings screens. runTokenUpload finds the token-upload
 * service that binding started and runs it. The tests then wait until the server's pushToken
 * equals the token stored on the device. The settings test flips the push, vibrate and sound
 * switches and checks the stored values and which layouts are shown. The ringtone test picks the
 * first row, saves it and reads it back on a new settings screen.
 */
package com.cloud.classroom.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.SettingNotificationActivity;
import com.cloud.classroom.SettingNotificationSoundActivity;
import com.cloud.classroom.phone.service.SavePushUserTokenService;
import com.cloud.classroom.sharedpreferences.PushSettingPreferences;
import com.cloud.classroom.sharedpreferences.PushUserTokenPreferences;
import com.melvoza.phone.PushMessageReceieverUtils;

import classroom.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends MineTestBase {

	/** Runs the token upload the push receiver started. */
	private static void runTokenUpload() throws Exception {
		Intent service;
		// getNextStartedService removes each intent it returns, so services started before the
		// upload are read and dropped here.
		while ((service = shadowOf(app()).getNextStartedService()) != null) {
			if (service.getComponent().getClassName().equals(SavePushUserTokenService.class.getName())) {
				Robolectric.buildService(SavePushUserTokenService.class, service).create().startCommand(0, 1);
				return;
			}
		}
		// Reached only when the queue ran out without a token-upload service.
		throw new AssertionError("no token upload started");
	}

	/** J-PUSH-REGISTER: home starts Baidu push; the bound channel is uploaded as the user's push token. */
	@Test
	public void homeRegistersPushToken() throws Exception {
		login("minestudent");
		open(HomeActivity.class);
		assertTrue(PushMessageReceieverUtils.hasBind(app()));
		runTokenUpload();
		String token = PushUserTokenPreferences.getUserToken(app());
		// The token must be non-empty, so the match with the server below cannot pass on two blank
		// values.
		assertFalse(token.isEmpty());
		waitFor(() -> token.equals(State.str(server().state().user("m1"), "pushToken")));
	}

	/** J-PUSH-SETTINGS: off hides and stores; on again binds push when not bound; sound and vibrate stored. */
	@Test
	public void pushSwitchesAreStored() throws Exception {
		login("mineparent");
		// Push is stored as off before the screen opens, so the screen starts with the switch off
		// and its settings hidden.
		PushSettingPreferences.catchPushSwitch(app(), false);
		SettingNotificationActivity a = open(SettingNotificationActivity.class);
		Switch push = (Switch) a.findViewById(R.id.enablePushNotificationSwitch);
		assertFalse(push.isChecked());
		assertEquals(View.GONE, a.findViewById(R.id.pushSettingsLayout).getVisibility());
		push.setChecked(true);
		// Turning the switch on runs its listener, which stores the value, shows the settings and
		// binds push. The settle lets that work finish.
		settle(50);
		assertTrue(PushSettingPreferences.getPushSwitch(app()));
		assertEquals(View.VISIBLE, a.findViewById(R.id.pushSettingsLayout).getVisibility());
		assertTrue(PushMessageReceieverUtils.hasBind(app()));
		// Binding started a new token upload, which is run here like the one the home screen
		// starts.
		runTokenUpload();
		waitFor(() -> PushUserTokenPreferences.getUserToken(app()).equals(State.str(server().state().user("m2"), "pushToken")));
		((Switch) a.findViewById(R.id.enableVibrateSwitch)).setChecked(false);
		assertFalse(PushSettingPreferences.getHasVibrateValue(app()));
		((Switch) a.findViewById(R.id.enableSoundSwitch)).setChecked(false);
		assertFalse(PushSettingPreferences.getHasSoundValue(app()));
		// Turning sound off hides the row for choosing a sound.
		assertEquals(View.GONE, a.findViewById(R.id.soundFrameLayout).getVisibility());
		((Switch) a.findViewById(R.id.enableSoundSwitch)).setChecked(true);
		// Sound is turned back on first, so the sound row is shown again and can be tapped.
		click(a.findViewById(R.id.soundFrameLayout));
		assertEquals(SettingNotificationSoundActivity.class.getName(), nextName(a));
		// Turning push off again must store false and hide all the push settings.
		push.setChecked(false);
		assertFalse(PushSettingPreferences.getPushSwitch(app()));
		assertEquals(View.GONE, a.findViewById(R.id.pushSettingsLayout).getVisibility());
	}

	/** J-PUSH-SOUND: pick a ringtone (it previews), save; the settings row shows it. */
	@Test
	public void ringtoneIsChosenAndSaved() throws Exception {
		login("mineparent");
		// Registers media info for the default notification sound (duration 500, preparation delay
		// 0), so the media player used for the preview can load it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Settings.System.DEFAULT_NOTIFICATION_URI),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		SettingNotificationSoundActivity a = open(SettingNotificationSoundActivity.class);
		ListView list = (ListView) a.findViewById(R.id.soundListView);
		// The first row is built straight from the adapter, with no convertView, to read its
		// label.
		assertEquals("跟随系统", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.ringtone_name)).getText().toString());
		list.performItemClick(null, 0, 0);
		// Tapping the title's right button saves the choice and closes the screen.
		click(a.findViewById(R.id.title_right_container));
		assertTrue(a.isFinishing());
		assertEquals("跟随系统", PushSettingPreferences.getSoundName(app()));
		assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI.toString(),
				PushSettingPreferences.getSoundUriValue(app()));
		// A new settings screen is opened so the sound name is read from what was stored, not from
		// the screen that saved it.
		SettingNotificationActivity s = open(SettingNotificationActivity.class);
		assertEquals("跟随系统", ((TextView) s.findViewById(R.id.soundNameTextView)).getText().toString());
	}
}
