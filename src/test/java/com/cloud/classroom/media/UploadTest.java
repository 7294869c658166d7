/*
 * Uploads a photo through a BaseActivity page. Editor records "path -> webPath" for each
 * successful upload. The test writes 30000 bytes under the app's Photo folder and asks Editor to
 * upload them as an image for "homework". It runs the UpLoadFileService intent by hand and waits
 * for one success. The returned URL must be on the test server, keep the file name and serve the
 * same bytes, and the local file must be gone.
 */
package com.cloud.classroom.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.upload.UpLoadFileService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadTest extends MediaTestBase {

	/** A page that uploads its attachments and hears the results, as the editors do. */
	public static class Editor extends BaseActivity implements UpLoadFileListener {
		final List<String> uploaded = new ArrayList<String>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(new FrameLayout(this));
			// The base receiver is registered in onCreate, before any upload is started.
			registBaseReceiver(null, false, true);
		}

		@Override
		public void onUpLoadStart(String path) {
		}

		@Override
		public void onUpLoadLoading(String path, long total, long current) {
		}

		@Override
		public void onUpLoadSuccess(String path, String webPath) {
			// The two parts are joined with " -> " so the test can split them apart again.
			uploaded.add(path + " -> " + webPath);
		}

		@Override
		public void onUpLoadFailure(String path) {
		}

		@Override
		public void releaseResources() {
		}

		@Override
		public void onReceiver(Intent intent) {
		}
	}

	@Test
	public void anUploadedPhotoIsServedBackAtTheReturnedUrl() throws Exception {
		byte[] data = new byte[30000];
		for (int i = 0; i < data.length; i++) {
			// Bytes cycle through 0 to 250, so a dropped or shifted chunk changes the comparison.
			data[i] = (byte) (i % 251);
		}
		// a photo compressed for upload: the app drops its own thumbnail once it is uploaded
		File photo = write("Photo/MOOC_Thumbnails_20240101.jpg", data);
		final Editor editor = Robolectric.buildActivity(Editor.class).setup().get();
		editor.upLoadFile(new AttachBean(photo.getPath(), "image"), "homework");
		Intent add = shadowOf(app()).getNextStartedService();
		// Started services do not run by themselves here, so the upload intent is run with start
		// id 1.
		Robolectric.buildService(UpLoadFileService.class, add).create().startCommand(0, 1);
		waitFor(() -> editor.uploaded.size() == 1);

		String[] result = editor.uploaded.get(0).split(" -> ");
		assertEquals(photo.getPath(), result[0]);
		// The returned URL is on the test server and ends with the uploaded file's name.
		assertTrue(result[1].startsWith(server().baseUrl()) && result[1].endsWith("/MOOC_Thumbnails_20240101.jpg"));
		InputStream in = new URL(result[1]).openStream();
		ByteArrayOutputStream served = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// Reads until read returns -1 at end of stream, copying each chunk into served.
		for (int n; (n = in.read(buffer)) > 0;) {
			served.write(buffer, 0, n);
		}
		in.close();
		assertArrayEquals(data, served.toByteArray());
		// The local thumbnail is removed once it has been uploaded.
		assertFalse(photo.exists());
	}
}
