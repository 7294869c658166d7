/*
 * Tests the detail screens for sound books and apps, and the product comment dialog. The
 * sound-book test plays a chapter through the bound audio service and downloads another. The app
 * test follows the main button through its three labels: after the download it raises the
 * installer intent; after the package-added broadcast it launches the app with the user's login
 * data. installOnDevice fakes the installed package that this last step needs. The comment test
 * checks that empty text is refused and that a saved comment updates both the server list and the
 * average score.
 */
package com.cloud.classroom.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ListView;

import com.cloud.classroom.R;
import com.cloud.classroom.activity.product.ProductApplicationDetailActivity;
import com.cloud.classroom.activity.product.ProductCommentDialogActivity;
import com.cloud.classroom.activity.product.ProductSoundBookDetailActivity;
import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.audiorecord.ShiWaiAudioService;
import com.cloud.classroom.download.DownLoadFileBean;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;

/** Detail screens of each product type. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends ProductTestSupport {

	@Test
	public void soundBookListsChapters() throws Exception {
		loginAs("student1");
		// Every media source reports a 1000 ms duration with no preparation delay, so the player
		// can prepare any chapter URL it is given.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShiWaiAudioService player = audioService();
		ProductSoundBookDetailActivity detail = open(product("s1", "sound1"), ProductSoundBookDetailActivity.class);
		ListView chapters = find(detail.getWindow().getDecorView(), R.id.listView);
		waitItems(chapters, 2);
		// tapping a chapter hands the list to the background player
		shadowOf(chapters).performItemClick(1);
		// Binding with a null intent returns the service's local binder; its current item is a
		// bundle whose "MP3FileBean" entry holds the chapter now playing.
		MP3FileBean playing = (MP3FileBean) ((ShiWaiAudioService.MusicPlaybackLocalBinder) player.onBind(null))
				.getCurrentPlayMP3FileBean().getSerializable("MP3FileBean");
		// Position 1 was clicked, so the second chapter, "Unit 2 Colours", must be the one
		// playing.
		assertEquals("Unit 2 Colours", playing.getTextBookChapterBean().getName());
		chapters.getChildAt(0).findViewById(R.id.song_download).performClick();
		DownLoadFileBean file = runDownload();
		// The first row's button downloads the first chapter's mp URL as the product lists it.
		assertEquals(product("s1", "sound1").getTextBookChapterBeanList().get(0).getMp(), file.getDownloadURL());
		assertTrue(new File(file.getDownLoadFilePath()).length() > 0);
		// INVISIBLE rather than GONE keeps the row's layout after the download finishes.
		assertEquals(View.INVISIBLE, chapters.getChildAt(0).findViewById(R.id.song_download).getVisibility());
	}

	@Test
	public void appDownloadsInstallsAndLaunches() throws Exception {
		loginAs("student1");
		ProductApplicationDetailActivity detail = open(product("s1", "apk1"), ProductApplicationDetailActivity.class);
		final TextView button = find(detail.getWindow().getDecorView(), R.id.btDownLoad);
		// The button's label moves from download, to install, to open; each step waits for the
		// next label before clicking.
		waitFor(() -> "下载".contentEquals(button.getText()));
		button.performClick();
		DownLoadFileBean apk = runDownload();
		assertTrue(new File(apk.getDownLoadFilePath()).exists());
		waitFor(() -> "安装".contentEquals(button.getText()));
		button.performClick();
		// The install step starts an ACTION_VIEW intent with the APK MIME type whose data path is
		// the downloaded file.
		Intent install = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getDownLoadFilePath(), install.getData().getPath());
		// the device's installer puts the app on the device and announces it
		installOnDevice("com.example.kousuan");
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.kousuan"));
		// Sent from the detail screen's context as the system would after an install, so the
		// screen can re-check the package and relabel its button.
		detail.sendBroadcast(added);
		waitFor(() -> "打开".contentEquals(button.getText()));
		button.performClick();
		Intent launch = shadowOf(detail).getNextStartedActivity();
		assertEquals("com.example.kousuan", launch.getComponent().getPackageName());
		// The launched app receives the account, the password and the user as JSON in its extras.
		assertEquals("student1", launch.getStringExtra("userAccount"));
		assertEquals("123456", launch.getStringExtra("userPassword"));
		assertTrue(launch.getStringExtra("userJson").contains("student1"));
	}

	/** An app with a launcher activity, as the package installer leaves it. */
	private static void installOnDevice(String packageName) {
		// The launcher activity is named from the package, here com.example.kousuan.MainActivity.
		ComponentName main = new ComponentName(packageName, packageName + ".MainActivity");
		ShadowPackageManager pm = shadowOf(app().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// Registers the package, so it counts as installed when the package manager is queried.
		pm.installPackage(info);
		// The activity and its MAIN/LAUNCHER filter let a launcher query for the package resolve
		// to this component.
		pm.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, launcher);
	}

	@Test
	public void commentNeedsTextAndUpdatesAverage() throws Exception {
		loginAs("student1");
		ProductApplicationDetailActivity detail = open(product("s1", "apk1"), ProductApplicationDetailActivity.class);
		View screen = detail.getWindow().getDecorView();
		find(screen, R.id.appDetailDescriptionText);
		// The comments list shares the android list id with the related list and needs at least
		// two rows before the add button is used.
		find(screen, R.id.btComment).performClick();
		ListView comments = find(screen, android.R.id.list);
		waitItems(comments, 2);
		find(screen, R.id.add_comment_button).performClick();
		ProductCommentDialogActivity dialog = next(detail, ProductCommentDialogActivity.class);
		((RatingBar) dialog.findViewById(R.id.rating)).setRating(2);
		// The first submit has a rating but no text, so it must fail with the toast asking for
		// content.
		dialog.findViewById(R.id.title_right_container).performClick();
		assertEquals("请输入评论内容", toast());
		((EditText) dialog.findViewById(R.id.content)).setText("还不错");
		dialog.findViewById(R.id.title_right_container).performClick();
		// After the second submit the dialog finishes itself once the comment is saved.
		waitFor(dialog::isFinishing);
		// Reads the first page of comments from the server to prove the text was stored.
		assertTrue(post("source/getProductCommentList", "productId", "apk1", "pageNumber", "1").contains("还不错"));
		final TextView score = (TextView) screen.findViewById(R.id.txScore);
		// Matched exactly, so the average must be written with one decimal and the 分 suffix.
		waitFor(() -> "3.0分".contentEquals(score.getText()));
		// The list must grow to three rows with the new comment.
		waitItems(comments, 3);
	}
}
