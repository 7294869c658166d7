/*
 * Checks composing a notice, building each activity with Robolectric and handing back the picker's
 * and recorder's results through receiveResult instead of running those screens. The first test
 * follows a teacher from the box's title button through picker, editor, audio recording, the
 * upload service and send, then reads the saved notice and its one delivery record from the server
 * state. The second shows the editor refusing by toast without receivers or with blank content,
 * then posts straight to the save endpoint to show the server refuses both too. picked and type
 * build the picker's result and fill the editor's two fields.
 */
package com.cloud.classroom.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.RecordAudioActivity;
import com.cloud.classroom.activity.notification.EditNotificationActivity;
import com.cloud.classroom.activity.notification.NotificationBoxControlActivity;
import com.cloud.classroom.activity.notification.NotificationSelectReceiverActivity;
import com.cloud.classroom.upload.UpLoadFileService;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeComposeTest extends NoticeTestBase {

	/**
	 * J-NOTICE-COMPOSE as teacher: the box's "新建" opens the receiver picker, its result opens the
	 * editor with the receivers; title, content and a recorded audio are sent to exactly that receiver.
	 */
	@Test
	public void teacherSendsWithAudioToThePickedStudent() throws Exception {
		loginAs("teacher");
		// setup() takes the activity through create, start and resume so its views and title
		// button are live.
		NotificationBoxControlActivity box = Robolectric.buildActivity(NotificationBoxControlActivity.class).setup().get();
		titleRight(box);
		// started takes the next intent the box started; the title button must have opened the
		// receiver picker.
		Intent picker = started(box);
		assertEquals(NotificationSelectReceiverActivity.class.getName(), picker.getComponent().getClassName());
		// An OK result with ids "s1;" and names "李明;" makes the box start the editor carrying
		// those receivers.
		shadowOf(box).receiveResult(picker, Activity.RESULT_OK, picked("s1;", "李明;"));
		Intent edit = started(box);
		assertEquals(EditNotificationActivity.class.getName(), edit.getComponent().getClassName());

		final Activity editor = Robolectric.buildActivity(EditNotificationActivity.class, edit).setup().get();
		// Lets the editor's pending start-up work run before its receiver label is read.
		settle(50);
		assertEquals("李明;", ((TextView) editor.findViewById(R.id.notification_receiver_text_id)).getText().toString());
		// nanoTime makes the title unique, so the lookup by title finds this notice and not one
		// from an earlier test.
		String title = "家访安排" + System.nanoTime();
		type(editor, title, "下周二下午家访");
		editor.findViewById(R.id.record_audio_id).performClick();
		Intent recorder = started(editor);
		assertEquals(RecordAudioActivity.class.getName(), recorder.getComponent().getClassName());
		// The recorder's result carries the path of a small file made in the cache dir, from which
		// the editor queues an upload.
		shadowOf(editor).receiveResult(recorder, Activity.RESULT_OK,
				new Intent().putExtra(RecordAudioActivity.AudioPath, file("notice-voice.amr")));
		// The queued upload is run by hand, and the wait polls the app's broadcasts for the
		// upload-finish action so the audio is stored before send is pressed.
		runUploads();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (Intent i : shadowOf(app()).getBroadcastIntents()) {
					if (UpLoadFileService.UPLOAD_FINISH_ACTION.equals(i.getAction())) {
						return true;
					}
				}
				return false;
			}
		});
		editor.findViewById(R.id.send_notification_id).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return editor.isFinishing();
			}
		});
		// The editor finishes with RESULT_OK once the send has gone through.
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

		JsonObject notice = server().state().find("notices", "title", title);
		assertEquals("下周二下午家访", notice.get("content").getAsString());
		assertTrue(notice.get("attachUrl").getAsString().contains("notice-voice.amr"));
		// Exactly one delivery record, for "s1", shows the notice went only to the picked
		// receiver.
		List<JsonObject> copies = server().state().findAll("noticeAccepts", "noticeId", notice.get("id").getAsString());
		assertEquals(1, copies.size());
		assertEquals("s1", copies.get(0).get("receiverId").getAsString());
	}

	/** Sending is refused without receivers or content, in the app as the editor checks, and by the stand-in. */
	@Test
	public void noReceiverOrNoContentIsRefused() throws Exception {
		loginAs("student1");
		// Built without an intent, so the editor starts with no receivers.
		Activity editor = Robolectric.buildActivity(EditNotificationActivity.class).setup().get();
		type(editor, "请假", "明天请假一天");
		editor.findViewById(R.id.send_notification_id).performClick();
		// Refused in the app before any request reaches the server.
		assertEquals("没有选择收件人", toast());

		titleRight(editor);
		Intent picker = started(editor);
		assertEquals(NotificationSelectReceiverActivity.class.getName(), picker.getComponent().getClassName());
		shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, picked("t1;", "王老师;"));
		// Content of a single space counts as empty, so the editor refuses with the empty-content
		// toast.
		type(editor, "请假", " ");
		editor.findViewById(R.id.send_notification_id).performClick();
		assertEquals("通知内容不能为空", toast());
		settle(100);
		// After a short settle, no notice with this title reached the server from either refusal.
		assertTrue(server().state().find("notices", "title", "请假") == null);

		// Posts straight to the server: it answers resultCode -1 for empty receiverIds and for
		// empty content, and stores nothing either time.
		assertTrue(post("publish/save", "userId", "s1", "title", "请假", "content", "明天请假一天", "receiverIds", "",
				"attachUrl", "").contains("\"resultCode\":\"-1\""));
		assertTrue(post("publish/save", "userId", "s1", "title", "请假", "content", "", "receiverIds", "t1;",
				"attachUrl", "").contains("\"resultCode\":\"-1\""));
		assertTrue(server().state().find("notices", "title", "请假") == null);
	}

	/**
	 * Builds the picker's result with the extras the box and editor read: id and name lists, each
	 * entry ending in ";".
	 */
	static Intent picked(String ids, String names) {
		return new Intent().putExtra("ReceiverIds", ids).putExtra("ReceiverNames", names);
	}

	/**
	 * Sets both editor fields, title first.
	 */
	static void type(Activity editor, String title, String content) {
		((EditText) editor.findViewById(R.id.edit_notification_title_id)).setText(title);
		((EditText) editor.findViewById(R.id.edit_notification_content_id)).setText(content);
	}
}
