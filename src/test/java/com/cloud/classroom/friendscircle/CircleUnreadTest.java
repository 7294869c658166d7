/*
 * Checks how a classmate's reply to a student's post moves through the app. The reply is made
 * straight on the server, and the count from home/getHomeModleNumber must rise. The student's home
 * screen, on tab 3, then shows the unread tip once the message service has run. Opening the tip
 * lists the reply and clears the count. Tapping the reply and sending an answer stores that answer
 * under the same post. The helper unread reads the count each time.
 */
package com.cloud.classroom.friendscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.activity.friendscircle.FriendsCircleUnReadMessageActivity;
import com.cloud.classroom.phone.service.GetModelMessageService;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleUnreadTest extends CircleTestBase {

	/**
	 * J-CIRCLE-UNREAD: a classmate's reply to the student's post counts on tab 3; the tip opens the
	 * replies to me, which are then read; tapping one answers it under the same post.
	 */
	@Test
	public void replyToMeShowsOnTabAndIsAnswered() throws Exception {
		final String text = "这片叶子是银杏叶吗？" + System.nanoTime();
		// s2 replies to post f2 in cc1 with an empty parentId. That post's text ("今天的自然课") is
		// later expected beside the reply.
		ask("circle/savaFriendReplyInfo", "userId", "s2", "circleId", "cc1", "friendId", "f2", "content", text,
				"parentId", "");
		assertTrue(unread("s1") > 0);
		loginAs("student1");
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		((ViewGroup) home.findViewById(R.id.sliding_rootlayout_id)).getChildAt(2).performClick();
		Intent service;
		// The tip depends on GetModelMessageService, which Robolectric only queues. The loop runs
		// every queued start of that service and skips the rest.
		while ((service = shadowOf(app()).getNextStartedService()) != null) {
			if (service.getComponent().getClassName().equals(GetModelMessageService.class.getName())) {
				Robolectric.buildService(GetModelMessageService.class, service).create().startCommand(0, 1);
			}
		}
		final View tip = home.findViewById(R.id.friends_circle_unread_layout);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return tip.getVisibility() == View.VISIBLE;
			}
		});
		// The tip's text includes "条新回复", the wording for new replies.
		assertTrue(((TextView) home.findViewById(R.id.friends_circle_unread_text)).getText().toString().contains("条新回复"));
		tip.performClick();
		Intent open = started(home);
		assertEquals(FriendsCircleUnReadMessageActivity.class.getName(), open.getComponent().getClassName());

		FriendsCircleUnReadMessageActivity replies = Robolectric.buildActivity(FriendsCircleUnReadMessageActivity.class,
				open).setup().get();
		final ListView list = list(replies.getWindow().getDecorView(), R.id.listView);
		waitForRow(list, text);
		// The reply row also shows the post it answers, so the user sees what the reply refers to.
		assertTrue(contains(rowWith(list, text), "今天的自然课"));
		// Loading the replies-to-me list marks them read, so the count drops to 0.
		assertEquals(0, unread("s1"));

		int row = positionOf(list, text);
		// The row's view, position and id are passed as a real tap would pass them, which opens
		// the reply box for that reply.
		list.performItemClick(rowWith(list, text), row, row);
		((EditText) replies.findViewById(R.id.friendscircle_replay_edit)).setText("是的，是银杏叶");
		replies.findViewById(R.id.friendscircle_replay_send).performClick();
		// Polls the server until the answer text appears anywhere in post f2's thread.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return ask("circle/getFriendSendInfoListById", "circleId", "f2", "pageNumber", "1").toString()
						.contains("是的，是银杏叶");
			}
		});
		JsonObject answer = null;
		// The thread holds one post, f2, at index 0. Its reply list is scanned, and the last reply
		// with the answer text is kept.
		for (com.google.gson.JsonElement e : ask("circle/getFriendSendInfoListById", "circleId", "f2", "pageNumber", "1")
				.getAsJsonArray("friendSendInfoList").get(0).getAsJsonObject().getAsJsonArray("friendReplyInfoList")) {
			if (e.getAsJsonObject().get("content").getAsString().equals("是的，是银杏叶")) {
				answer = e.getAsJsonObject();
			}
		}
		assertEquals("s1", answer.get("userId").getAsString());
		// puserName names the user being answered. This shows the answer was tied to the tapped
		// reply, not just added to the post.
		assertEquals("张华", answer.get("puserName").getAsString());
		// The student's own answer does not add to the student's unread count.
		assertEquals(0, unread("s1"));
	}

	/**
	 * The count is the replyMeInfoNums field of homePageInfo in the home counters reply.
	 */
	static int unread(String userId) throws Exception {
		return ask("home/getHomeModleNumber", "userId", userId).getAsJsonObject("homePageInfo").get("replyMeInfoNums")
				.getAsInt();
	}
}
