/*
 * Follows a student's reply to a notice: the notice is sent through the server, the student's box
 * opens its conversation screen, and a text reply and a photo reply are sent from it. The notice's
 * id comes from the sender's sent list and the conversation's accept id from the intent that
 * opened the screen; both drive direct server checks of the read list, the order of the messages
 * and the teacher's unread count. The photo path is fed through onActivityResult and its upload
 * run by hand, as no album screen runs.
 */
package com.cloud.classroom.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cloud.classroom.R;
import com.cloud.classroom.activity.notification.NotificationBoxControlActivity;
import com.cloud.classroom.activity.notification.ReceiveNotificationReplyActivity;
import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.utils.RichMediaToolsUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeReplyTest extends NoticeTestBase {

	/**
	 * J-NOTICE-REPLY as student: tapping the notice opens its conversation (marked read for the
	 * sender's read list); a text reply and a photo reply are stored and listed after the notice, in
	 * order; the teacher then has the conversation in the inbox with both replies unread.
	 */
	@Test
	public void studentRepliesWithTextAndPhoto() throws Exception {
		// Sent to "s2" alone; send makes the title unique.
		final String title = send("t1", "s2;", "作业提醒");
		// The first entry of the sent list searched by the unique title is this notice.
		String noticeId = ask("publish/getSendList", "userId", "t1", "keyword", title, "pageNumber", "1")
				.getAsJsonArray("sendList").get(0).getAsJsonObject().get("id").getAsString();
		// Taken before any reply so the later check counts only the two replies.
		int teacherUnread = NoticeInboxTest.unread("t1");
		loginAs("student2");
		NotificationBoxControlActivity box = Robolectric.buildActivity(NotificationBoxControlActivity.class).setup().get();
		ListView inbox = list(box.findViewById(R.id.fragment_container_receive), R.id.receverList);
		int row = waitForRow(inbox, title);
		inbox.performItemClick(null, row, row);
		Intent open = started(box);
		assertEquals(ReceiveNotificationReplyActivity.class.getName(), open.getComponent().getClassName());

		ReceiveNotificationReplyActivity reply = Robolectric.buildActivity(ReceiveNotificationReplyActivity.class, open)
				.setup().get();
		// The thread list is found from the window's decor view through the pull-to-refresh list
		// helper.
		final ListView thread = list(reply.getWindow().getDecorView(), R.id.replayList);
		waitForRow(thread, title);
		// Opening the conversation puts the student's name on the notice's read list.
		assertTrue(readers(noticeId).contains("张华"));

		((EditText) reply.findViewById(R.id.addNotificationEdit)).setText("老师好，已收到");
		reply.findViewById(R.id.sendTextView).performClick();
		// The text reply shows in the thread once sent.
		waitForRow(thread, "老师好，已收到");

		Intent album = new Intent().putStringArrayListExtra("result",
				new ArrayList<String>(Arrays.asList(file("reply-photo.jpg"))));
		// Calls onActivityResult directly with the photo request code and a "result" list holding
		// one file path, as the album screen would return it.
		reply.onActivityResult(RichMediaToolsUtils.GetPhotoRequestCode, Activity.RESULT_OK, album);
		runUploads();
		// The accept id comes from the bean in the intent that opened the screen.
		final String accpetId = ((NotificationChatBean) open.getSerializableExtra("NotificationChatBean")).getAccpetId();
		// Waits for 3 messages on the server (the notice and two replies) and 4 rows in the thread
		// adapter.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return ask("publish/getAcceptReplyList", "accpetId", accpetId, "userId", "s2", "pageNumber", "1")
						.getAsJsonArray("replyList").size() == 3 && thread.getAdapter().getCount() == 4;
			}
		});
		JsonArray messages = ask("publish/getAcceptReplyList", "accpetId", accpetId, "userId", "s2", "pageNumber", "1")
				.getAsJsonArray("replyList");
		// The server keeps them in order: the notice first, then the text, then the photo, whose
		// attach URL names the uploaded file.
		assertTrue(messages.get(0).getAsJsonObject().get("content").getAsString().startsWith(title));
		assertEquals("老师好，已收到", messages.get(1).getAsJsonObject().get("content").getAsString());
		assertTrue(messages.get(2).getAsJsonObject().get("attachUrl").getAsString().contains("reply-photo.jpg"));

		// Each reply adds one unread item for the teacher.
		assertEquals(teacherUnread + 2, NoticeInboxTest.unread("t1"));
		// The conversation heads the teacher's accept list, from "张华" with both replies unread.
		JsonObject conversation = ask("publish/getAcceptList", "userId", "t1", "pageNumber", "1", "pageSize", "20")
				.getAsJsonArray("acceptList").get(0).getAsJsonObject();
		assertEquals(accpetId, conversation.get("accpetId").getAsString());
		assertEquals("张华", conversation.get("userName").getAsString());
		assertEquals(2, conversation.get("noReadNums").getAsInt());
	}

	/**
	 * The notice's read list as JSON text, for a contains check on a name.
	 */
	static String readers(String noticeId) throws Exception {
		return ask("publish/getAllAcceptUserList", "notificationId", noticeId).getAsJsonArray("readedList").toString();
	}
}
