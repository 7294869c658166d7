/*
 * Drives a student's post into a circle from start to finish. It opens the circle's list, reaches
 * the editor through the title bar, and checks that an empty post is refused both on screen and by
 * the server. It then attaches a recorded audio file and runs the queued upload by hand. Finally
 * it publishes text and checks that the server stored the post with its attachment, and that the
 * list shows the post once the editor's result is handed back. Server queries and row searches
 * come from the helpers of CircleTestBase.
 */
package com.cloud.classroom.friendscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cloud.classroom.R;
import com.cloud.classroom.RecordAudioActivity;
import com.cloud.classroom.activity.friendscircle.FriendsCircleListActivity;
import com.cloud.classroom.activity.friendscircle.FriendsCirclePublishBlogActivity;
import com.cloud.classroom.friendscircle.fragments.PublishBlogFragment;
import com.cloud.classroom.upload.UpLoadFileService;
import com.cloud.classroom.utils.RichMediaToolsUtils;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CirclePublishTest extends CircleTestBase {

	/**
	 * J-CIRCLE-PUBLISH as student: "发帖" on a circle opens the editor; an empty post is refused
	 * (by the screen and by the stand-in); text with a recorded audio attachment is uploaded,
	 * stored in the circle and listed after the editor returns.
	 */
	@Test
	public void publishTextWithRecordingIntoCircle() throws Exception {
		loginAs("student1");
		// brief looks up cc1 among the circles the server lists for s1, so the intent carries the
		// same bean the app's own circle list would pass on.
		Intent intent = new Intent().putExtra("FriendsCircleBriefBean", brief("s1", "cc1"));
		FriendsCircleListActivity circle = Robolectric.buildActivity(FriendsCircleListActivity.class, intent).setup().get();
		circle.findViewById(R.id.title_right_container).performClick();
		// Robolectric only records the launch and does not run it, so the editor is built by hand
		// from the very intent the circle screen started.
		Intent open = started(circle);
		assertEquals(FriendsCirclePublishBlogActivity.class.getName(), open.getComponent().getClassName());
		final FriendsCirclePublishBlogActivity editor = Robolectric
				.buildActivity(FriendsCirclePublishBlogActivity.class, open).setup().get();

		editor.findViewById(R.id.publishBlog).performClick();
		assertEquals("请输入内容", toast());
		// The same blank content (two spaces) is sent straight to the server, and resultCode "-1"
		// shows it refuses a blank post even without the screen's check.
		assertEquals("-1", ask("circle/savaFriendSendInfo", "userId", "s1", "circleId", "cc1", "content", "  ",
				"attachUrl", "", "targetId", "", "shareType", "").get("resultCode").getAsString());

		// Four arbitrary bytes are enough here: later the test only needs the upload's URL to
		// contain this file name.
		File voice = new File(app().getCacheDir(), "circle-voice.amr");
		FileOutputStream out = new FileOutputStream(voice);
		out.write(new byte[] { 1, 2, 3, 4 });
		out.close();
		// Delivers the recorder's result directly; the request code tells the editor to read the
		// file path from the AudioPath extra.
		editor.onActivityResult(RichMediaToolsUtils.RecordAudioRequestCode, Activity.RESULT_OK,
				new Intent().putExtra(RecordAudioActivity.AudioPath, voice.getAbsolutePath()));
		Intent upload;
		// Service starts are only queued under Robolectric. The loop drains the queue, creates and
		// runs each UpLoadFileService start and drops any other service.
		while ((upload = shadowOf(app()).getNextStartedService()) != null) {
			if (upload.getComponent().getClassName().equals(UpLoadFileService.class.getName())) {
				Robolectric.buildService(UpLoadFileService.class, upload).create().startCommand(0, 1);
			}
		}
		// The nanoTime suffix keeps the text unique, so postWith and waitForRow match this run's
		// post and not one left by an earlier run.
		final String text = "我录了一段课文朗读" + System.nanoTime();
		((EditText) editor.findViewById(R.id.publish_blog_edittxtview)).setText(text);
		final PublishBlogFragment form = (PublishBlogFragment) editor.getFragmentManager()
				.findFragmentById(R.id.fragment_content);
		// Publishing before the first attached file reports a web URL would send a local path, so
		// the test waits for the upload to finish.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return form.getFileList().get(0).isWebUrl();
			}
		});
		editor.findViewById(R.id.publishBlog).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return editor.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		JsonObject stored = postWith("cc1", text);
		assertEquals("s1", stored.get("userId").getAsString());
		assertTrue(stored.get("attachUrl").getAsString().contains("circle-voice.amr"));

		// The circle list gets the editor's RESULT_OK as if the editor had returned, and only then
		// is the new post expected as a row.
		shadowOf(circle).receiveResult(open, Activity.RESULT_OK, null);
		waitForRow(list(circle.getWindow().getDecorView(), R.id.listView), text);
		// The refused blank post must never have been stored.
		assertNull(postWith("cc1", "  "));
	}
}
