/*
 * Drives MuPDFActivity on PDFs built by makePdf. The tests cover paging by taps, a bookmark kept
 * across a reopen, outline and bookmark lists, the page slider, caching and playing e-book audio,
 * and the dialogs shown for an unreadable or encrypted file. start() only launches the activity
 * with the filename, filepath and fileid extras. open() also waits until MuPDFActivity.h returns a
 * non-null value, so it suits files that load. Where a file is meant to fail, the tests use
 * start() with dialogTitled().
 */
package com.cloud.classroom.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.utils.CommonUtils;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ReadPdfTest extends ReadingTestSupport {

	/**
	 * Nothing is awaited here, so error cases can check the dialog that comes up instead of a
	 * loaded document.
	 */
	private MuPDFActivity start(File pdf, String fileId) {
		Intent intent = new Intent(app(), MuPDFActivity.class);
		intent.putExtra("filename", "课本");
		intent.putExtra("filepath", pdf.getPath());
		intent.putExtra("fileid", fileId);
		return Robolectric.buildActivity(MuPDFActivity.class, intent).setup().get();
	}

	private MuPDFActivity open(File pdf, String fileId) throws Exception {
		final MuPDFActivity a = start(pdf, fileId);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MuPDFActivity.h(a) != null;
			}
		});
		return a;
	}

	private static AlertDialog dialogTitled(final String title) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// Checking that the dialog is showing and has the wanted title means an older or
				// dismissed dialog can't satisfy the wait.
				return d != null && d.isShowing() && title.equals(shadowOf(d).getTitle().toString());
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** A tap on the reader at x as a fraction of its width. */
	private static void tap(MuPDFActivity a, float fraction) {
		View reader = MuPDFActivity.h(a);
		long t = SystemClock.uptimeMillis();
		// The tap is placed at a fraction of the view's width: for example, 0.9 on a
		// 480-pixel-wide view gives x = 432, on the right edge.
		float x = reader.getWidth() * fraction;
		reader.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
		// Down and up come 50 ms apart at the same point, short enough to count as a tap, not a
		// long press.
		reader.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 100, 0));
	}

	private static String text(MuPDFActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void opensAtPageOneAndBookmarkOnPageTwoReopensThere() throws Exception {
		loginAs("student1");
		// Three pages, each outline title pointing at the matching page: "Unit 3" points at the
		// third page object.
		File pdf = makePdf("book.pdf", 3, "Unit 1", "Unit 2", "Unit 3");
		MuPDFActivity a = open(pdf, "");
		// The displayed index counts from 0, while the page label counts from 1.
		assertEquals(0, MuPDFActivity.h(a).getDisplayedViewIndex());
		assertEquals("1", text(a, R.id.currentpageNumber));
		assertEquals("3", text(a, R.id.pageNumber));

		// A tap near the right edge goes to the next page; a tap at the center toggles the title
		// bar.
		tap(a, 0.9f);
		assertEquals("2", text(a, R.id.currentpageNumber));
		tap(a, 0.5f);
		assertEquals(View.VISIBLE, a.findViewById(R.id.title_bar).getVisibility());
		a.findViewById(R.id.book_mark).performClick();
		tap(a, 0.5f);
		assertEquals(View.VISIBLE, a.findViewById(R.id.bookmark_icon).getVisibility());
		a.finish();

		// Reopening starts at index 0 again; the bookmark only shows up in the bookmark list.
		MuPDFActivity b = open(pdf, "");
		assertEquals(0, MuPDFActivity.h(b).getDisplayedViewIndex());
		tap(b, 0.5f);
		b.findViewById(R.id.open_menu).performClick();
		settle(50);
		ListView catalog = (ListView) b.findViewById(R.id.catalog_lst);
		assertEquals(3, catalog.getAdapter().getCount());
		View unit3 = catalog.getAdapter().getView(2, null, catalog);
		assertEquals("Unit 3", ((TextView) unit3.findViewById(R.id.outline_title)).getText().toString());
		// The subtitle is Unit 3's 1-based page number, and clicking the entry shows index 2.
		assertEquals("3", ((TextView) unit3.findViewById(R.id.outline_subtitle)).getText().toString());
		catalog.performItemClick(unit3, 2, 2);
		assertEquals(2, MuPDFActivity.h(b).getDisplayedViewIndex());
		b.findViewById(R.id.open_menu).performClick();
		b.findViewById(R.id.bookmark).performClick();
		ListView marks = (ListView) b.findViewById(R.id.bookmark_lst);
		assertEquals(1, marks.getAdapter().getCount());
		marks.performItemClick(marks.getAdapter().getView(0, null, marks), 0, 0);
		// The single bookmark is on the second page, index 1, and opening it closes the info view.
		assertEquals(1, MuPDFActivity.h(b).getDisplayedViewIndex());
		assertEquals(View.GONE, b.findViewById(R.id.bookmoreinfoview).getVisibility());

		// a long press on the bookmark deletes it once confirmed
		b.findViewById(R.id.open_menu).performClick();
		// The long-click listener is called directly with a null view; confirming in the dialog
		// empties the list.
		marks.getOnItemLongClickListener().onItemLongClick(marks, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		assertEquals(0, marks.getAdapter().getCount());

		// the page slider jumps when let go
		SeekBar slider = (SeekBar) b.findViewById(R.id.pageSlider);
		slider.setProgress(0);
		// setProgress alone does not move the reader; the jump happens on onStopTrackingTouch,
		// here to progress 0, which is page 1.
		shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
		assertEquals(0, MuPDFActivity.h(b).getDisplayedViewIndex());
		assertEquals("1", text(b, R.id.currentpageNumber));
	}

	@Test
	public void eBookAudioIsFetchedToCacheAndPlays() throws Exception {
		loginAs("student1");
		MuPDFActivity a = open(makePdf("yuwen.pdf", 2), "ebook1");
		final String url = server().baseUrl() + "files/reading/yuwen3a-1.mp3";
		// Opening with fileid "ebook1" makes the reader fetch this mp3 into the cache path
		// CommonUtils builds from the URL and id.
		final String cached = CommonUtils.getLocalCacheFilePath(url, "ebook1", "ebook");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return new File(cached).length() == server().file(url).length;
			}
		});
		// ShadowMediaPlayer can only play a source with registered media info, here 3000 ms long
		// with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached), new ShadowMediaPlayer.MediaInfo(3000, 0));
		tap(a, 0.5f);
		assertEquals(View.VISIBLE, a.findViewById(R.id.audio_layout).getVisibility());
		ImageView play = (ImageView) a.findViewById(R.id.audio_play);
		play.performClick();
		settle(100);
		// The play button shows the pause icon while playing and switches back to the play icon on
		// the second click.
		assertEquals(R.drawable.xc_pause_round, shadowOf(play.getDrawable()).getCreatedFromResId());
		play.performClick();
		assertEquals(R.drawable.xc_play_round, shadowOf(play.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void unreadableFileClosesAndEncryptedFileAsksForPassword() throws Exception {
		loginAs("student1");
		// Text that is not a PDF brings up the "提示" dialog, and its positive button finishes the
		// reader.
		MuPDFActivity broken = start(write("broken.pdf", "not a pdf".getBytes("UTF-8")), "");
		AlertDialog alert = dialogTitled("提示");
		assertEquals("无法打开该文件", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle(20);
		assertTrue(broken.isFinishing());

		File pdf = makePdf("locked.pdf", 2);
		// ISO-8859-1 maps each byte to one char, so the text round trip keeps the file's bytes
		// unchanged.
		String text = new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
		// "/Root 1 0 R" occurs only in the trailer, so the /Encrypt entry lands there; writing to
		// the same name overwrites the file pdf points at.
		write("locked.pdf", text.replace("/Root 1 0 R", "/Root 1 0 R /Encrypt 5 0 R").getBytes("ISO-8859-1"));
		MuPDFActivity locked = start(pdf, "");
		AlertDialog ask = dialogTitled("请输入密码");
		// While the password is asked for, MuPDFActivity.h still returns null; cancelling finishes
		// the activity.
		assertNull(MuPDFActivity.h(locked));
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle(20);
		assertTrue(locked.isFinishing());
	}
}
