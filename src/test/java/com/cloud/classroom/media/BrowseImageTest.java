/*
 * Tests the image browser's delete flow under Robolectric. Real png files are written, and the
 * browser opens on the second picture with deletion allowed. Each deletion must update the pager's
 * page count and the page indicator. Pressing back must finish the screen with RESULT_OK and the
 * list of deleted pictures in removal order. The test also requires the files themselves to stay
 * on disk.
 */
package com.cloud.classroom.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.utils.CommonUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseImageTest extends MediaTestBase {

	/**
	 * write is called with no bytes to create the file; ImageIO then writes a 40x30 RGB png to
	 * that path, all black because a new BufferedImage starts zeroed, so the browser has an image
	 * it can decode.
	 */
	private static File picture(String name) throws Exception {
		File file = write(name, new byte[0]);
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** The image browser over the given pictures, deletable, opened on the second. */
	private static BrowseImageFileActivity browseFromSecond(File... files) {
		// Each file becomes an image AttachBean by its path; the list, the delete permission and
		// start position 1 (zero-based, so the second picture) go in as extras.
		ArrayList<AttachBean> pictures = new ArrayList<AttachBean>();
		for (File file : files) {
			pictures.add(new AttachBean(file.getPath(), "image"));
		}
		Bundle extras = new Bundle();
		extras.putSerializable(BrowseImageFileActivity.filePathList, pictures);
		extras.putBoolean(BrowseImageFileActivity.fileCanDelete, true);
		extras.putInt(BrowseImageFileActivity.initImageBrowsePosition, 1);
		// the screen size the image decoder reads is taken by the home page when the app starts
		CommonUtils.mDisplayMetrics = app().getResources().getDisplayMetrics();
		Intent intent = new Intent(app(), BrowseImageFileActivity.class).putExtras(extras);
		return Robolectric.buildActivity(BrowseImageFileActivity.class, delivered(intent)).setup().get();
	}

	@Test
	public void deletesOneOfTwoPicturesAndReturnsIt() throws Exception {
		File first = picture("browse/first.png");
		File second = picture("browse/second.png");
		BrowseImageFileActivity screen = browseFromSecond(first, second);
		TextView indicator = (TextView) screen.findViewById(R.id.browse_image_page_indicator);
		// Opening at position 1 of two gives 2/2: the indicator shows the one-based position over
		// the count.
		assertEquals("2/2", indicator.getText().toString());
		final ViewPager pager = (ViewPager) screen.findViewById(R.id.browse_image_view_pager);
		// Waits until the pager's second child has decoded its drawable, so the deletion acts on a
		// page that is fully shown.
		waitFor(() -> ((ImageView) pager.getChildAt(1).findViewById(R.id.page_image_photo)).getDrawable() != null);

		screen.findViewById(R.id.browse_image_delete_btn).performClick();
		// Deleting the shown picture leaves one page, and the indicator falls to 1/1.
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals("1/1", indicator.getText().toString());
		// Back is sent as a single key-down event; the screen must then be finishing with its
		// result set.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The result's deleted list must hold just the second file's path, while the test requires
		// both files to still exist.
		ArrayList<?> deleted = (ArrayList<?>) delivered(shadowOf(screen).getResultIntent()).getExtras()
				.getSerializable(BrowseImageFileActivity.deletefilePathList);
		assertEquals(1, deleted.size());
		assertEquals(second.getPath(), ((AttachBean) deleted.get(0)).getSdCardFileSDPath());
		assertTrue(first.exists() && second.exists());
	}

	@Test
	public void deletingTheMiddleOfThreePicturesShowsTheNextOne() throws Exception {
		File first = picture("browse/one.png");
		File second = picture("browse/two.png");
		File third = picture("browse/three.png");
		BrowseImageFileActivity screen = browseFromSecond(first, second, third);
		TextView indicator = (TextView) screen.findViewById(R.id.browse_image_page_indicator);
		assertEquals("2/3", indicator.getText().toString());

		// the former third picture now sits where the deleted one was, and is shown
		screen.findViewById(R.id.browse_image_delete_btn).performClick();
		// The count drops from 3 to 2 while the position stays at 2, so 2/3 becomes 2/2.
		assertEquals("2/2", indicator.getText().toString());
		// A second delete removes the former third picture and leaves the first, shown as 1/1.
		screen.findViewById(R.id.browse_image_delete_btn).performClick();
		assertEquals("1/1", indicator.getText().toString());
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		ArrayList<?> deleted = (ArrayList<?>) delivered(shadowOf(screen).getResultIntent()).getExtras()
				.getSerializable(BrowseImageFileActivity.deletefilePathList);
		// Deleted entries come back in the order they were removed: the second file, then the
		// third.
		assertEquals(2, deleted.size());
		assertEquals(second.getPath(), ((AttachBean) deleted.get(0)).getSdCardFileSDPath());
		assertEquals(third.getPath(), ((AttachBean) deleted.get(1)).getSdCardFileSDPath());
	}
}
