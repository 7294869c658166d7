/*
 * Replaces the media store's images table with the in-memory MediaProvider, seeds it with three
 * image files, and drives FileSelectorExplorerActivity with a limit of two pictures. The test
 * checks that a long press opens the picture without selecting it, that the confirm label counts
 * selections and a third pick is refused with a toast, that a media-scanner broadcast reloads the
 * grid, and that confirming returns the chosen paths. storeImages must run before the activity
 * starts, since the activity reads the table when it opens.
 */
package com.cloud.classroom.reading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.FileSelectorExplorerActivity;
import com.cloud.classroom.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FileSelectTest extends ReadingTestSupport {

	/**
	 * Each seeded file gets these same bytes, and their length is recorded as the image's SIZE.
	 */
	private static final byte[] PNG = Base64.decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==",
			Base64.DEFAULT);

	/** The media store's images table: rows inserted through the ContentResolver, queried back newest first. */
	public static class MediaProvider extends ContentProvider {
		private final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The id is taken before the row is added, so ids run 1, 2, 3 in insertion order.
			values.put(MediaStore.Files.FileColumns._ID, rows.size() + 1);
			// Inserting at index 0 keeps the newest row first, which is the order query returns;
			// after a, b, c the rows are c, b, a.
			rows.add(0, values);
			// After the add, rows.size() equals the id just given, so the returned URI ends with
			// that row's id.
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The cursor only has the requested columns; the provider ignores selection and sort
			// order.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					// A column the row never set comes back null; the d.jpg row inserted later has
					// no SIZE or DATE_MODIFIED.
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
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

	private String[] storeImages(String... names) throws Exception {
		// Registering under MediaStore.AUTHORITY routes the resolver's insert and query on
		// EXTERNAL_CONTENT_URI to MediaProvider.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		String[] paths = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			paths[i] = write("DCIM/" + names[i], PNG).getPath();
			ContentValues image = new ContentValues();
			image.put(MediaStore.Images.Media.DATA, paths[i]);
			image.put(MediaStore.Images.Media.SIZE, PNG.length);
			// The modification time grows with i (1000, 1001, 1002), which agrees with the
			// provider's newest-first order.
			image.put(MediaStore.Images.Media.DATE_MODIFIED, 1000 + i);
			app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		}
		return paths;
	}

	@Test
	public void selectsTwoOfThreeImagesAndReturnsTheirPaths() throws Exception {
		String[] paths = storeImages("a.jpg", "b.png", "c.jpg");
		Intent intent = new Intent(app(), FileSelectorExplorerActivity.class);
		intent.putExtra("FileCategoryType", 3);
		// The limit of 2 appears as the denominator of the confirm label, "确认(0/2)".
		intent.putExtra("LimitNumber", 2);
		intent.putExtra("FilePathList", new ArrayList<String>());
		intent.putExtra(FileSelectorExplorerActivity.Title, "选择图片");
		FileSelectorExplorerActivity a = Robolectric.buildActivity(FileSelectorExplorerActivity.class, intent).setup()
				.get();
		settle(50);
		GridView grid = (GridView) a.findViewById(R.id.grid);
		assertEquals(3, grid.getAdapter().getCount());
		TextView confirm = (TextView) a.findViewById(R.id.title_right_button);
		assertEquals("确认(0/2)", confirm.getText().toString());

		// holding a picture opens it alone, without selecting it
		View cell = grid.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Idling the main looper for a second lets the long-press timeout fire while the finger is
		// still down.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
		settle(20);
		// The long press started the image browser, and the label still shows 0 selected.
		Intent browse = shadowOf(a).getNextStartedActivity();
		assertEquals(BrowseImageFileActivity.class.getName(), browse.getComponent().getClassName());
		assertEquals("确认(0/2)", confirm.getText().toString());

		// newest first: c, b, a
		grid.getAdapter().getView(0, null, grid).performClick();
		// Positions 0 and 2 are c.jpg and a.jpg, which fills the limit at 2/2.
		grid.getAdapter().getView(2, null, grid).performClick();
		assertEquals("确认(2/2)", confirm.getText().toString());
		// A third pick, b.jpg, is refused: a toast appears and the count stays at 2.
		grid.getAdapter().getView(1, null, grid).performClick();
		assertEquals("您只能选择2张图片", toastText());
		assertEquals("确认(2/2)", confirm.getText().toString());

		// a picture taken meanwhile shows up when the media scanner finishes
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DATA, write("DCIM/d.jpg", PNG).getPath());
		app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		// The grid reloads only after this broadcast, so the new d.jpg row takes the count from 3
		// to 4.
		a.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, Uri.fromFile(new File("/sdcard"))));
		settle(50);
		assertEquals(4, grid.getAdapter().getCount());

		a.findViewById(R.id.title_right_container).performClick();
		ShadowActivity shadow = shadowOf(a);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// The result holds the two chosen paths: c.jpg (paths[2]) first, then a.jpg (paths[0]).
		assertEquals(Arrays.asList(paths[2], paths[0]), shadow.getResultIntent().getStringArrayListExtra("result"));
	}
}
