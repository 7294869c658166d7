/*
 * Follows a notice into a parent's inbox: it is sent through the server as the teacher to a parent
 * and a student, and the parent's unread count is read before and after. Logged in as the parent,
 * the test taps the home screen's bell to start the box, finds the notice's row and long-presses
 * it to open the operate screen. Its delete must remove the notice from that parent's accept list
 * only, leaving the other receiver's copy and the sender's sent list, and bring the unread count
 * back. unread is static so NoticeReplyTest can reuse it.
 */
package com.cloud.classroom.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;

import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.activity.notification.NotificationBoxControlActivity;
import com.cloud.classroom.ui.NotificaitonDragImageView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeInboxTest extends NoticeTestBase {

	/**
	 * J-NOTICE-INBOX as parent: the bell counts the new notice and opens the box; the inbox lists it;
	 * long-press opens the operate screen, whose delete hides it from this parent only.
	 */
	@Test
	public void parentDeletesFromInboxOnly() throws Exception {
		// Counted before sending, so the check compares against whatever unread notices "p1"
		// already has.
		int before = unread("p1");
		String title = send("t1", "p1;s2;", "春游通知");
		assertEquals(before + 1, unread("p1"));
		loginAs("parent");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Drives the bell through its touch handlers; the home screen must then start the box
		// screen.
		tap(HomeActivity.getNotificationImage(home));
		Intent boxIntent = started(home);
		assertEquals(NotificationBoxControlActivity.class.getName(), boxIntent.getComponent().getClassName());

		NotificationBoxControlActivity box = Robolectric.buildActivity(NotificationBoxControlActivity.class, boxIntent)
				.setup().get();
		ListView list = list(box.findViewById(R.id.fragment_container_receive), R.id.receverList);
		// The returned position counts header rows, matching what the long-click listener expects
		// as position and id.
		int row = waitForRow(list, title);
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		Intent operate = started(box);
		assertEquals(NotificationCollectOperateActivity.class.getName(), operate.getComponent().getClassName());

		final Activity op = Robolectric.buildActivity(NotificationCollectOperateActivity.class, operate).setup().get();
		op.findViewById(R.id.notification_operate_delete).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return op.isFinishing();
			}
		});
		// The toast and RESULT_OK confirm the delete succeeded before the server is queried.
		assertEquals("删除消息成功", toast());
		assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(op).getResultCode());
		// "p1" no longer sees the title, while "s2", also a receiver, and the sender "t1" still
		// do.
		assertTrue(!post("publish/getAcceptList", "userId", "p1", "pageNumber", "1", "pageSize", "20").contains(title));
		assertTrue(post("publish/getAcceptList", "userId", "s2", "pageNumber", "1", "pageSize", "20").contains(title));
		assertTrue(post("publish/getSendList", "userId", "t1", "keyword", title, "pageNumber", "1").contains(title));
		// Back to the starting count, as the deleted notice was the one added.
		assertEquals(before, unread("p1"));
	}

	/** A tap on the bell bubble (bottom right corner of the view), through the view's own touch handling. */
	static void tap(NotificaitonDragImageView bell) {
		// Set first so the bubble counts as shown; the tap lands 5 pixels inside the view's bottom
		// right corner.
		bell.setShowNotificaiton(true);
		float x = bell.getWidth() - 5, y = bell.getHeight() - 5;
		// DOWN through the intercept handler, then UP through the touch handler at the same point
		// and time 0, make one tap.
		bell.onOverrideInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		bell.onOverrideTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	static int unread(String userId) throws Exception {
		// Reads the unread notice count from the home module numbers the server returns for the
		// user.
		return ask("home/getHomeModleNumber", "userId", userId).getAsJsonObject("homePageInfo")
				.get("noReadPublishInfoStuatsNum").getAsInt();
	}
}
