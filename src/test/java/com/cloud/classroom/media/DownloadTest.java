/*
 * Drives downloads against the test server. queue goes through the app's download interface and
 * then runs the DownLoadService intent it started. The first test checks that a 50000-byte file
 * lands on disk intact, with start and success broadcasts and a record in the user's table. On the
 * download manager screen, whose history restore is run the same way, it checks the listed row,
 * opens the file in MuPDFActivity, and deletes it with a long click. The second test queues a URL
 * the server lacks and expects an error state, a 404 toast, no file and a failed row.
 */
package com.cloud.classroom.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFActivity;
import com.cloud.classroom.DownLoaderActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.application.UserAccountManage;
import com.cloud.classroom.db.DownLoadColumnDatabaseHelper;
import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.download.DownLoadService;
import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.utils.CommonUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends MediaTestBase {

	/** A page's "download" (BaseActivity.downLoadFile): the app's download interface queues it. */
	private static DownLoadService queue(String url, String description) {
		ClassRoomApplication.getInstance().getDownloadInterface()
				.addToDownloadQueue(new DownLoadFileBean(url, description, "homeWork", ""));
		Intent add = shadowOf(app()).getNextStartedService();
		return Robolectric.buildService(DownLoadService.class, add).create().startCommand(0, 1).get();
	}

	/** The actions of the download broadcasts sent so far. */
	private static List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		// Collects the action of every broadcast the app has sent so far, so callers check with
		// contains rather than by order.
		for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		return actions;
	}

	/** The URLs in the user's downloads table. */
	private static List<String> recorded(String userId) {
		List<String> urls = new ArrayList<String>();
		for (DownLoadFileBean bean : DownLoadColumnDatabaseHelper.getDownLoadRecordList(app(), userId)) {
			urls.add(bean.getDownloadURL());
		}
		return urls;
	}

	/** The row of the download list that shows the job for url. */
	private static int rowOf(ListView list, String url) {
		// The first job whose URL matches wins; -1 means no row shows that URL.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Every adapter item is cast to DownloadJob, so the list must hold jobs only.
			if (((DownloadJob) list.getAdapter().getItem(i)).getDownLoadFileUrl().equals(url)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void aQueuedDownloadLandsOnDiskIsListedAndDeleted() throws Exception {
		loginAs("student1");
		String userId = UserAccountManage.getUserModule(app()).getUserId();
		byte[] data = new byte[50000];
		// Each byte is i*31 cut to 8 bits; for example i = 9 gives 279, stored as 23. A shifted or
		// truncated copy therefore fails the byte comparison.
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 31);
		}
		String url = server().storeFile("lesson1.pdf", data);
		queue(url, "第一课课件");
		final File file = new File(CommonUtils.getLocalCacheFilePath(url, "homeWork"));
		// Only one job is queued, so a completed count of 1 means this download has ended.
		waitFor(() -> ClassRoomApplication.getInstance().getCompletedDownloads().size() == 1);
		assertArrayEquals(data, Files.readAllBytes(file.toPath()));
		assertTrue(broadcasts().contains(DownLoadService.DOWNLOAD_START_ACTION));
		assertTrue(broadcasts().contains(DownLoadService.DOWNLOAD_SCUESS_ACTION));
		assertTrue(recorded(userId).contains(url));

		// 设置 -> 下载管理
		DownLoaderActivity screen = Robolectric.buildActivity(DownLoaderActivity.class).setup().get();
		// The screen restores history by starting the service with ACTION_ADD_HISTORY_TO_DOWNLOAD,
		// which is run by hand here with start id 2.
		Intent restore = shadowOf(app()).getNextStartedService();
		assertEquals(DownLoadService.ACTION_ADD_HISTORY_TO_DOWNLOAD, restore.getAction());
		Robolectric.buildService(DownLoadService.class, restore).create().startCommand(0, 2);
		final ListView list = (ListView) screen.findViewById(R.id.down_load_list);
		int position = rowOf(list, url);
		// A null convertView makes the adapter build a fresh row view for the position.
		View row = list.getAdapter().getView(position, null, list);
		assertEquals("第一课课件", ((TextView) row.findViewById(R.id.download_file_name)).getText().toString());
		assertEquals("下载完成", ((TextView) row.findViewById(R.id.download_file_state)).getText().toString());

		// Clicking a finished row opens MuPDFActivity with the local cache path as the "filepath"
		// extra.
		list.getOnItemClickListener().onItemClick(list, row, position, position);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(MuPDFActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(file.getPath(), open.getStringExtra("filepath"));

		// A long click raises a confirm dialog; its confirm button starts the deletion.
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.confirm_btn).performClick();
		// The deletion is waited on rather than checked at once, and the row and record are
		// checked only after the file is gone.
		waitFor(() -> !file.exists());
		assertEquals(-1, rowOf(list, url));
		assertFalse(recorded(userId).contains(url));
	}

	@Test
	public void aMissingFileFailsAndIsListedAsFailed() throws Exception {
		loginAs("student2");
		// This file is never stored on the server, so the request fails with 404, as the toast
		// text shows.
		String url = server().baseUrl() + "files/homework/missing.pdf";
		queue(url, "缺失的课件");
		// The job is looked up right after queuing, while it is still in the app's stack, so its
		// state can be polled.
		final DownloadJob job = ClassRoomApplication.getInstance().checkDownloadJobStack(url);
		waitFor(() -> job.getDownLoadState() == DownLoadFileBean.DownLoadState.error);
		assertTrue(broadcasts().contains(DownLoadService.DOWNLOAD_ERROR_ACTION));
		assertEquals("缺失的课件下载失败,服务器错误(404)", toastText());
		// A failed download leaves no file at the cache path.
		assertFalse(new File(CommonUtils.getLocalCacheFilePath(url, "homeWork")).exists());

		DownLoaderActivity screen = Robolectric.buildActivity(DownLoaderActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.down_load_list);
		// A freshly opened screen still lists the failed job.
		View row = list.getAdapter().getView(rowOf(list, url), null, list);
		assertEquals("下载失败", ((TextView) row.findViewById(R.id.download_file_state)).getText().toString());
		// The row's state button offers the download again.
		assertEquals("下载", ((TextView) row.findViewById(R.id.download_state_btn)).getText().toString());
	}
}
