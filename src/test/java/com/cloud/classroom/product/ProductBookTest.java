/*
 * Checks e-book, book set and picture book screens under Robolectric: each detail screen is opened
 * for a seeded product, its button awaited in its download label, pressed, and the queued download
 * run by runDownload. Once the file is saved, the same button turns to its read or open label and
 * its next press starts a reader. The PDF reader is matched by class name since it is never built.
 * The set test also opens a child and the offline shelf; the picture book test checks the unzipped
 * pages and audio, plays, jumps via the catalog and reopens at the page left; the last test shows
 * the missing-book message.
 */
package com.cloud.classroom.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.ReadingBookActivity;
import com.cloud.classroom.ShareInnerActivity;
import com.cloud.classroom.activity.product.ProductApplicationDetailActivity;
import com.cloud.classroom.activity.product.ProductDramaDetailActivity;
import com.cloud.classroom.activity.product.ProductEBookDetailActivity;
import com.cloud.classroom.activity.product.ProductLocalDramaDetailActivity;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.download.DownLoadFileBean;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** E-books and sets of them: download, read, open a child. */
@RunWith(RobolectricTestRunner.class)
public class ProductBookTest extends ProductTestSupport {

	/**
	 * Compared by name only: the PDF reader is started in these tests, never built.
	 */
	private static final String READER = "com.artifex.mupdf.MuPDFActivity";

	@Test
	public void ebookDownloadsThenReads() throws Exception {
		loginAs("student1");
		ProductEBookDetailActivity detail = open(product("s1", "ebook1"), ProductEBookDetailActivity.class);
		final TextView button = find(detail.getWindow().getDecorView(), R.id.button);
		// The button's label is the state signal read here: it shows "下载" once the product's state
		// is known.
		waitFor(() -> "下载".contentEquals(button.getText()));
		assertEquals("免费", ((TextView) detail.findViewById(R.id.price)).getText().toString());
		button.performClick();
		// runDownload returns the finished download's bean, whose path the reader intent must
		// carry.
		DownLoadFileBean pdf = runDownload();
		waitFor(() -> "阅读".contentEquals(button.getText()));
		button.performClick();
		// A second press on the same button, now "阅读", starts the PDF reader with the file path
		// extra.
		Intent read = shadowOf(detail).getNextStartedActivity();
		assertEquals(READER, read.getComponent().getClassName());
		assertEquals(pdf.getDownLoadFilePath(), read.getStringExtra("filepath"));
		assertTrue(new File(pdf.getDownLoadFilePath()).length() > 0);
		// the share icon beside the title
		detail.findViewById(R.id.share).performClick();
		// The share icon starts the inner share screen.
		assertEquals(ShareInnerActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void setListsChildrenToDownloadAndOpen() throws Exception {
		loginAs("student1");
		ProductDramaDetailActivity set = open(product("s1", "set1"), ProductDramaDetailActivity.class);
		View screen = set.getWindow().getDecorView();
		final ListView children = find(screen, R.id.product_source_list);
		// Waits for two adapter items, then for two laid-out rows, since getChildAt reads only
		// laid-out rows.
		waitItems(children, 2);
		waitFor(() -> children.getChildCount() == 2);
		final Button first = (Button) children.getChildAt(0).findViewById(R.id.product_drama_open);
		assertEquals("下载", first.getText().toString());
		first.performClick();
		DownLoadFileBean pdf = runDownload();
		// The first child's download is the set's first PDF.
		assertTrue(pdf.getDownloadURL().endsWith("duben1.pdf"));
		// The row's button is looked up afresh on each poll rather than through the earlier
		// reference.
		waitFor(() -> "打开".contentEquals(((Button) children.getChildAt(0).findViewById(R.id.product_drama_open)).getText()));
		children.getChildAt(0).findViewById(R.id.product_drama_open).performClick();
		assertEquals(READER, shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		children.getChildAt(1).performClick();
		// Tapping the second row opens that child's e-book detail, here product "ebook4".
		ProductEBookDetailActivity child = next(set, ProductEBookDetailActivity.class);
		assertEquals("ebook4", child.mProductResourceBean.getProductId());

		// offline, the shelf shows the set of the downloaded book; its page opens the book again
		HomeActivity home = home(null);
		// The shelf cell is found by the set's title; its image opens the local set screen.
		offlineCell(home, "三年级语文同步读本").findViewById(R.id.textbook_image).performClick();
		ProductLocalDramaDetailActivity offline = next(home, ProductLocalDramaDetailActivity.class);
		final ListView books = find(offline.getWindow().getDecorView(), R.id.product_source_list);
		waitFor(() -> books.getChildCount() == 2);
		// The downloaded first book opens in the reader from the local set screen.
		books.getChildAt(0).findViewById(R.id.product_drama_open).performClick();
		assertEquals(READER, shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
		offline.findViewById(R.id.share).performClick();
		assertEquals(ShareInnerActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pictureBookDownloadsUnzipsAndReads() throws Exception {
		loginAs("student1");
		// Every media source reports a 1000 ms duration and no preparation delay, so playing works
		// with Robolectric's media player shadow.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ProductApplicationDetailActivity detail = open(product("s1", "reading1"), ProductApplicationDetailActivity.class);
		final TextView button = find(detail.getWindow().getDecorView(), R.id.btDownLoad);
		waitFor(() -> "下载".contentEquals(button.getText()));
		button.performClick();
		DownLoadFileBean zip = runDownload();
		// The download is a zip; once the button reads "打开", its pages and audio sit unpacked in a
		// "reading1" folder beside it.
		assertTrue(zip.getDownLoadFilePath().endsWith("xiaoxiong.zip"));
		waitFor(() -> "打开".contentEquals(button.getText()));
		File books = new File(zip.getDownLoadFilePath()).getParentFile();
		assertTrue(new File(books, "reading1/image/p1.png").exists());
		assertTrue(new File(books, "reading1/audio/s1.mp3").exists());
		button.performClick();

		// A controller is kept so the reader can be paused, stopped and destroyed and its intent
		// reused.
		ActivityController<ReadingBookActivity> reader = Robolectric.buildActivity(ReadingBookActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup();
		final ViewPager pages = find(reader.get().getWindow().getDecorView(), R.id.book_view_pager);
		// This book has two pages in the pager.
		waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
		Button play = (Button) reader.get().findViewById(R.id.playButton);
		play.performClick();
		// Playing switches the button's label to "停止".
		assertEquals("停止", play.getText().toString());
		reader.get().findViewById(R.id.tv_catalog).performClick();
		ListView units = find(reader.get().getWindow().getDecorView(), R.id.readingbookunit_list);
		// Picking catalog row 1 moves the pager to page index 1.
		shadowOf(units).performItemClick(1);
		assertEquals(1, pages.getCurrentItem());
		// Taking the reader through pause, stop and destroy lets it keep the page left for the
		// next open.
		reader.pause().stop().destroy();

		// reopening resumes at the page left
		ReadingBookActivity again = Robolectric.buildActivity(ReadingBookActivity.class, reader.getIntent()).setup().get();
		final ViewPager resumed = find(again.getWindow().getDecorView(), R.id.book_view_pager);
		// A reader built from the same intent shows page index 1.
		waitFor(() -> resumed.getAdapter() != null && resumed.getCurrentItem() == 1);
	}

	@Test
	public void aPictureBookTheServerDoesNotKnowStopsLoading() throws Exception {
		loginAs("student1");
		ProductResourceBean unknown = product("s1", "reading1");
		// A seeded product with its id changed to one the server has no pages for.
		unknown.setProductId("reading-unknown");
		// the screen as the "打开" button starts it, for a book the server has no pages of
		Intent open = new Intent(app(), ReadingBookActivity.class).putExtra("ProductResourceBean", unknown);
		ReadingBookActivity reader = Robolectric.buildActivity(ReadingBookActivity.class, open).setup().get();
		TextView noData = find(reader.getWindow().getDecorView(), R.id.icon_loading_text);
		// The loading text shows the missing-resource message instead of pages.
		assertEquals("课本资源不存在", noData.getText().toString());
	}
}
