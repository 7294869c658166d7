/*
 * Runs the whole take-photo path on a Robolectric host page. The host's tools are told to compress
 * taken photos and then start the camera. The test writes a 3200x2400 JPEG at the path the tools
 * gave out and feeds back the camera's result. The tools then start CompressImageActivity. That
 * screen is built from a parcel-copied intent, its title button is clicked, and its result is
 * handed back to the host. The host's single result must be a different file, scaled to 1600x1200.
 */
package com.cloud.classroom.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cloud.classroom.CompressImageActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.utils.RichMediaToolsUtils;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompressImageTest extends MediaTestBase {

	/** The media scanner: the system turns a camera's file:// output into a media store entry. */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aTakenPhotoIsPreviewedCompressedAndReturned() throws Exception {
		// Registered under MediaStore.AUTHORITY, so media store calls made while handling the
		// photo reach MediaScanner.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		// Set before the camera is started; the test then expects the compress screen to follow
		// the camera's result.
		host.tools.compressTakePhotoImage(true);
		host.tools.cameraTakePhoto();
		// the camera app writes a 3200x2400 photo where it was told to
		Intent camera = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(RichMediaToolsUtils.getPhotoPath(host.tools));
		BufferedImage image = new BufferedImage(3200, 2400, BufferedImage.TYPE_INT_RGB);
		// Draws an orange diagonal every 7 columns with y = x*3/4. The last x is 3199 (457 steps
		// of 7), which gives y = 2399, the bottom row, so every point stays inside the image.
		for (int x = 0; x < 3200; x += 7) {
			image.setRGB(x, x * 3 / 4, 0xff8800);
		}
		ImageIO.write(image, "jpg", photo);
		// The result carries null data, as when the camera wrote to the output path it was given,
		// so the tools must find the photo by that path.
		shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);

		Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(CompressImageActivity.class.getName(), started.getComponent().getClassName());
		// delivered passes the intent through a parcel, so the screen gets copied extras as a real
		// start would give it.
		final CompressImageActivity screen = Robolectric.buildActivity(CompressImageActivity.class, delivered(started))
				.setup().get();
		screen.findViewById(R.id.title_right_container).performClick();
		waitFor(() -> screen.isFinishing());
		returnResult(host, started, screen);

		File compressed = new File(host.results.get(0));
		// The compressed image must be a new file, not the photo written over.
		assertNotEquals(photo, compressed);
		BufferedImage result = ImageIO.read(compressed);
		// 3200x2400 halved on each side gives 1600x1200, which keeps the 4:3 shape.
		assertEquals(1600, result.getWidth());
		assertEquals(1200, result.getHeight());
	}
}
