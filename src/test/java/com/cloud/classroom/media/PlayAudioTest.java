/*
 * Plays web audio through PlayAudioActivity. The first test deletes the local cache file and
 * registers a 65-second media entry for the cache path. Pressing play must send ShiWaiAudioService
 * a pause action, download the file into the cache and show the pause button with a 01:05
 * duration. Pressing pause brings the play button back. The second test uses a URL the server
 * lacks and expects a load-failure toast and no cached file.
 */
package com.cloud.classroom.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cloud.classroom.PlayAudioActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.audiorecord.ShiWaiAudioService;
import com.cloud.classroom.utils.CommonUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayAudioTest extends MediaTestBase {

	@Test
	public void aWebAudioIsCachedThenPlayedAndPaused() throws Exception {
		String url = server().baseUrl() + "files/reading/yuwen3a-1.mp3";
		File cached = new File(CommonUtils.getLocalCacheFilePath(url, "listen"));
		// Cleared first, so the bytes checked below come from this download and not from an
		// earlier run.
		cached.delete();
		// the device's decoder: 65 s of audio, ready at once
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
		Intent intent = new Intent(app(), PlayAudioActivity.class).putExtra(PlayAudioActivity.AudioPath, url);
		final PlayAudioActivity screen = Robolectric.buildActivity(PlayAudioActivity.class, intent).setup().get();

		screen.findViewById(R.id.play).performClick();
		// The first started service after pressing play must carry ShiWaiAudioService's pause
		// action.
		assertEquals(ShiWaiAudioService.ACTION_PAUSE, shadowOf(app()).getNextStartedService().getAction());
		waitFor(() -> screen.findViewById(R.id.pause).getVisibility() == View.VISIBLE);
		assertArrayEquals(server().file(url), Files.readAllBytes(cached.toPath()));
		// 65000 ms is 65 s, which is 1 minute 5 seconds, shown as "01:05".
		assertEquals("01:05", ((TextView) screen.findViewById(R.id.duration)).getText().toString());

		screen.findViewById(R.id.pause).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.play).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.pause).getVisibility());
	}

	@Test
	public void aMissingWebAudioSaysItCouldNotLoad() throws Exception {
		String url = server().baseUrl() + "files/reading/missing.mp3";
		Intent intent = new Intent(app(), PlayAudioActivity.class).putExtra(PlayAudioActivity.AudioPath, url);
		PlayAudioActivity screen = Robolectric.buildActivity(PlayAudioActivity.class, intent).setup().get();
		screen.findViewById(R.id.play).performClick();
		waitFor(() -> "加载失败...".equals(toastText()));
		// A failed load leaves nothing at the cache path.
		assertEquals(false, new File(CommonUtils.getLocalCacheFilePath(url, "listen")).exists());
	}
}
