/*
 * Checks a teacher's outbox: a notice is sent through the server to two students, and one of them,
 * "s1", fetches its conversation so it counts as opened. The teacher's box is switched to the sent
 * tab, the notice's row opens the detail screen with the receiver names, and a long press with
 * confirm deletes it. Final server queries show the delete removes it from the sent list but not
 * from a receiver's inbox.
 */
package com.cloud.classroom.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.activity.notification.NotificationBoxControlActivity;
import com.cloud.classroom.activity.notification.NotificationSendDetailActivity;
import com.google.gson.JsonElement;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeOutboxTest extends NoticeTestBase {

	/**
	 * J-NOTICE-OUTBOX as teacher: the sent notice is listed; its detail shows the receivers, the one
	 * who opened it first; deleting it from the outbox leaves it in the receivers' inboxes.
	 */
	@Test
	public void teacherSeesReadStateAndDeletesFromOutboxOnly() throws Exception {
		// Receivers are listed as "s2;s1;"; the names check below shows "s1" moving first once
		// read.
		String title = send("t1", "s2;s1;", "运动会通知");
		// Fetching the reply list of the matching accept entry as "s1" marks the notice opened by
		// that student; the entry is matched by its content starting with the title.
		for (JsonElement e : ask("publish/getAcceptList", "userId", "s1", "pageNumber", "1", "pageSize", "20")
				.getAsJsonArray("acceptList")) {
			if (e.getAsJsonObject().get("content").getAsString().startsWith(title)) {
				post("publish/getAcceptReplyList", "accpetId", e.getAsJsonObject().get("accpetId").getAsString(),
						"userId", "s1", "pageNumber", "1");
			}
		}
		loginAs("teacher");
		NotificationBoxControlActivity box = Robolectric.buildActivity(NotificationBoxControlActivity.class).setup().get();
		// The send tab must be picked so the sent list's container is visible before its list is
		// searched.
		box.findViewById(R.id.notification_send_rb).performClick();
		settle(50);
		assertEquals(View.VISIBLE, box.findViewById(R.id.fragment_container_send).getVisibility());
		final ListView outbox = list(box.findViewById(R.id.fragment_container_send), R.id.fragment_notification_list);
		int row = waitForRow(outbox, title);
		outbox.performItemClick(null, row, row);
		Intent detail = started(box);
		assertEquals(NotificationSendDetailActivity.class.getName(), detail.getComponent().getClassName());

		NotificationSendDetailActivity shown = Robolectric.buildActivity(NotificationSendDetailActivity.class, detail)
				.setup().get();
		assertEquals(title, ((TextView) shown.findViewById(R.id.notification_title_view)).getText().toString());
		// The toggle reveals the receiver names, which appear asynchronously, hence the wait on
		// visibility.
		shown.findViewById(R.id.notification_title_toggle_label).performClick();
		final TextView names = (TextView) shown.findViewById(R.id.notification_receiver_names_view);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return names.getVisibility() == View.VISIBLE;
			}
		});
		// "李明", who opened the notice, comes first, then "张华".
		assertEquals("李明;张华;", names.getText().toString());

		// A long press on the same row shows a confirm dialog whose confirm button sends the
		// delete.
		outbox.getOnItemLongClickListener().onItemLongClick(outbox, null, row, row);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		final String gone = title;
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Both must hold: the success toast shown and the row gone from the outbox list.
				return "删除通知成功".equals(toast()) && rowWith(outbox, gone) < 0;
			}
		});
		// Gone from "t1"'s sent list, still in receiver "s2"'s inbox.
		assertFalse(post("publish/getSendList", "userId", "t1", "keyword", title, "pageNumber", "1").contains(title));
		assertTrue(post("publish/getAcceptList", "userId", "s2", "pageNumber", "1", "pageSize", "20").contains(title));
	}
}
