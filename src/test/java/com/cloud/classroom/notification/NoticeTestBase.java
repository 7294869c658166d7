package com.cloud.classroom.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.AppTestSupport;
import com.cloud.classroom.R;
import com.cloud.classroom.upload.UpLoadFileService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Notice test helpers: notices sent through the stand-in as a second client, lists searched by text. */
public abstract class NoticeTestBase extends AppTestSupport {

	/** Sends a notice as senderId to the receivers ("s1;p1;") and returns the title, made unique. */
	static String send(String senderId, String receiverIds, String title) throws Exception {
		title = title + System.nanoTime();
		post("publish/save", "userId", senderId, "title", title, "content", "内容", "receiverIds", receiverIds,
				"attachUrl", "");
		return title;
	}

	/** The stand-in's answer to path as a JSON object. */
	static JsonObject ask(String path, String... keyValues) throws Exception {
		return JsonParser.parseString(post(path, keyValues)).getAsJsonObject();
	}

	/** Waits until the list holds a row showing text and returns its position (headers counted). */
	static int waitForRow(final ListView list, final String text) throws Exception {
		final int[] row = { -1 };
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				row[0] = rowWith(list, text);
				return row[0] >= 0;
			}
		});
		return row[0];
	}

	static int rowWith(ListView list, String text) {
		for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (contains(list.getAdapter().getView(i, null, list), text)) {
				return i;
			}
		}
		return -1;
	}

	static boolean contains(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (contains(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The list view inside the PullToRefreshListView with the given id. */
	static ListView list(View root, int id) {
		return (ListView) root.findViewById(id).findViewById(android.R.id.list);
	}

	static Intent started(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static void titleRight(Activity a) {
		a.findViewById(R.id.title_right_container).performClick();
	}

	/** A small file, as a capture screen hands it back. */
	static String file(String name) throws Exception {
		File f = new File(app().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[] { 1, 2, 3, 4 });
		out.close();
		return f.getAbsolutePath();
	}

	/** Runs the upload service for every upload the app queued. */
	static void runUploads() {
		Intent i;
		while ((i = shadowOf(app()).getNextStartedService()) != null) {
			if (i.getComponent().getClassName().equals(UpLoadFileService.class.getName())) {
				Robolectric.buildService(UpLoadFileService.class, i).create().startCommand(0, 1);
			}
		}
	}
}
