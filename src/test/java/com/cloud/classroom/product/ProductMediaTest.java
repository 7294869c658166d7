/*
 * Tests micro-class video playback. The online detail screen plays the product URL and offers a
 * play list, attachments and downloads. A downloaded lesson reopens from the offline shelf and
 * plays the local file. The second test covers the video player's saved position: it reads the
 * position from the server at start and sends the new one back when paused. The player is opened
 * from an intent that ProductOperationUtils starts from a plain activity, then built and driven by
 * hand through the shadowed VideoView.
 */
package com.cloud.classroom.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.VideoView;

import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.PlayVideoActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.activity.product.ProductLocalMicroVideoDetailActivity;
import com.cloud.classroom.activity.product.ProductMicroVideoDetailActivity;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/** Micro-class videos: the detail player and play list, the video player with its saved position. */
@RunWith(RobolectricTestRunner.class)
public class ProductMediaTest extends ProductTestSupport {

	@Test
	public void microVideoPlaysAndDownloadsForOffline() throws Exception {
		loginAs("student1");
		ProductResourceBean micro = product("s1", "micro1");
		ProductMicroVideoDetailActivity detail = open(micro, ProductMicroVideoDetailActivity.class);
		final VideoView video = find(detail.getWindow().getDecorView(), R.id.local_media_videoview);
		// Online, the video view must be pointed at the product's URL itself.
		waitFor(() -> micro.getProductUrl().equals(((ShadowVideoView) shadowOf(video)).getVideoPath()));
		ListView playList = find(detail.getWindow().getDecorView(), R.id.product_microvideo_playlist_listview);
		waitItems(playList, 1);
		// Adapter items alone are not enough; the row must be laid out before buttons inside it
		// can be clicked.
		waitFor(() -> playList.getChildCount() == 1);
		// the lesson's attachments: the list pops up, an attachment downloads
		playList.getChildAt(0).findViewById(R.id.product_attach_list).performClick();
		// The attachment list lives in a popup window, so it is reached through the application's
		// latest popup, not the screen's views.
		ListView attachments = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.micro_video_attach_lv);
		waitFor(() -> attachments.getChildCount() == 1);
		attachments.getChildAt(0).findViewById(R.id.micro_video_file_info_item_download).performClick();
		// The first runDownload completes the attachment download, a file ending in
		// fenshu-lianxi.pdf.
		assertTrue(runDownload().getDownloadURL().endsWith("fenshu-lianxi.pdf"));
		playList.getChildAt(0).findViewById(R.id.video_download).performClick();
		// The second runDownload completes the video itself, fetched from the product URL.
		DownLoadFileBean file = runDownload();
		assertEquals(micro.getProductUrl(), file.getDownloadURL());
		assertTrue(new File(file.getDownLoadFilePath()).exists());

		// the downloaded lesson now opens offline from the shelf (my courses, offline tab) and plays the local copy
		HomeActivity home = home(null);
		offlineCell(home, micro.getProductName()).findViewById(R.id.textbook_image).performClick();
		ProductLocalMicroVideoDetailActivity offline = next(home, ProductLocalMicroVideoDetailActivity.class);
		final VideoView localVideo = find(offline.getWindow().getDecorView(), R.id.local_media_videoview);
		// Offline, the video view must play the downloaded file's path, not the URL.
		waitFor(() -> file.getDownLoadFilePath().equals(((ShadowVideoView) shadowOf(localVideo)).getVideoPath()));
		// the back arrow at the top left closes the screen
		offline.findViewById(R.id.product_back_layout).performClick();
		assertTrue(offline.isFinishing());
	}

	@Test
	public void videoResumesAndSavesPosition() throws Exception {
		loginAs("student2");
		// Seeds a saved position of 42 seconds for s2 and micro1 before the player opens.
		post("user/saveUserVideoPlayData", "userId", "s2", "videoId", "micro1", "onlineTime", "42", "playFlag", "0");
		// A bare activity serves only as the context from which openProductFile starts its intent.
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		ProductOperationUtils.openProductFile(list, product("s2", "micro1"));
		ActivityController<PlayVideoActivity> player = Robolectric.buildActivity(PlayVideoActivity.class,
				shadowOf(list).getNextStartedActivity()).setup();
		final VideoView video = find(player.get().getWindow().getDecorView(), R.id.videoView);
		final ShadowVideoView device = (ShadowVideoView) shadowOf(video);
		waitFor(() -> device.getVideoPath() != null);
		// The duration must be set before onPrepared is fired by hand, since the shadow has no
		// real media.
		device.setDuration(120000);
		device.getOnPreparedListener().onPrepared(null);
		// The saved 42 seconds comes back in milliseconds: 42 × 1000 = 42000.
		assertEquals(42000, video.getCurrentPosition());
		assertTrue(video.isPlaying());
		video.seekTo(60000);
		player.pause();
		// Pausing at 60000 ms must save 60000 / 1000 = 60 seconds as onlineTime on the server.
		waitFor(() -> post("user/getUserVideoPlayData", "userId", "s2", "videoId", "micro1").contains("\"onlineTime\":60"));
	}
}
