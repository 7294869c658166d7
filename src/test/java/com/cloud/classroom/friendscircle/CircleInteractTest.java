/*
 * Runs a teacher's actions on a student's post in circle cc1. The teacher opens the detail from
 * the list's reply icon, likes and unlikes, marks essence, pins, replies and deletes that reply. A
 * post with unique text is created for s2 and the teacher logs in. Each action is clicked on the
 * detail's post row and awaited in the view, then checked on the server through stored, which
 * reads the post back as t1. post rebuilds the row from the adapter on each call, so every check
 * sees current data and not a stale view.
 */
package com.cloud.classroom.friendscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.activity.friendscircle.FriendsCircleDetailActivity;
import com.cloud.classroom.activity.friendscircle.FriendsCircleListActivity;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CircleInteractTest extends CircleTestBase {

	/**
	 * J-CIRCLE-INTERACT as the circle's teacher on a student's post: the list's reply icon opens the
	 * detail with the reply box; a like counts once and a second tap takes it back; essence and pin
	 * set the flags (the post joins the pinned list); a reply is stored and listed, and the teacher's
	 * own reply can be deleted. A student may not pin.
	 */
	@Test
	public void teacherLikesMarksPinsAndReplies() throws Exception {
		final String text = "请老师看看我的作文" + System.nanoTime();
		// newPost returns the id that stored later uses to read this post back.
		final String postId = newPost("s2", "cc1", text);
		loginAs("teacher");
		Intent intent = new Intent().putExtra("FriendsCircleBriefBean", brief("t1", "cc1"));
		FriendsCircleListActivity circle = Robolectric.buildActivity(FriendsCircleListActivity.class, intent).setup().get();
		waitForRow(list(circle.getWindow().getDecorView(), R.id.listView), text)
				.findViewById(R.id.friendscircle_item_primary_operation_reply_view_user).performClick();
		Intent open = started(circle);
		assertEquals(FriendsCircleDetailActivity.class.getName(), open.getComponent().getClassName());
		// Opening through the reply icon sets ShowReplayContent, and the reply box is asserted
		// visible further down.
		assertTrue(open.getBooleanExtra("ShowReplayContent", false));
		FriendsCircleDetailActivity detail = Robolectric.buildActivity(FriendsCircleDetailActivity.class, open).setup().get();
		final ListView list = list(detail.getWindow().getDecorView(), R.id.listView);
		waitForRow(list, text);
		// The teacher did not write this post, so its delete control is gone.
		assertEquals(View.GONE, post(list).findViewById(R.id.friendscircle_item_primary_reply_delete).getVisibility());

		post(list).findViewById(R.id.friendscircle_item_primary_operation_praise_view_user).performClick();
		waitForCount(list, R.id.friendscircle_item_primary_operation_praise_view_num_user, "1");
		// After one like the stored markStatus is 1. After the second tap praiseNums is 0, so a
		// like counts once and can be taken back.
		assertEquals("1", stored(postId).get("markStatus").getAsString());
		post(list).findViewById(R.id.friendscircle_item_primary_operation_praise_view_user).performClick();
		waitForCount(list, R.id.friendscircle_item_primary_operation_praise_view_num_user, "0");
		assertEquals(0, stored(postId).get("praiseNums").getAsInt());

		post(list).findViewById(R.id.friendscircle_item_primary_operation_essence_user).performClick();
		// Essence is awaited through the top image becoming visible. Pinning is awaited through
		// the pinned list for s1 containing the post's text.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return post(list).findViewById(R.id.friendscircle_item_primary_top_img).getVisibility() == View.VISIBLE;
			}
		});
		post(list).findViewById(R.id.friendscircle_item_primary_operation_top_blog_user).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return ask("circle/getTopList", "userId", "s1").toString().contains(text);
			}
		});
		assertEquals("1", stored(postId).get("essenceFlag").getAsString());
		// A pin request sent as s2 with friend id f2 must be refused with resultCode -1, matching
		// the rule that a student may not pin.
		assertEquals("-1", ask("circle/updateTopFlag", "userId", "s2", "circleId", "cc1", "friendId", "f2")
				.get("resultCode").getAsString());

		assertEquals(View.VISIBLE, detail.findViewById(R.id.friendscircle_replay_container_bottom).getVisibility());
		((EditText) detail.findViewById(R.id.friendscircle_replay_edit)).setText("写得很好，继续加油");
		detail.findViewById(R.id.friendscircle_replay_send).performClick();
		// The reply row and a reply count of 1 must appear in the view, and replyNums on the
		// server must also be 1.
		View reply = waitForRow(list, "写得很好，继续加油");
		waitForCount(list, R.id.friendscircle_item_primary_operation_reply_view_num_user, "1");
		assertEquals(1, stored(postId).get("replyNums").getAsInt());

		// Clicking the teacher's own reply opens a dialog whose item 0 removes it. The wait ends
		// only when the row is gone and the stored count is back to 0.
		reply.findViewById(R.id.friendscircle_reply_list_item).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return rowWith(list, "写得很好，继续加油") == null && stored(postId).get("replyNums").getAsInt() == 0;
			}
		});
	}

	/** Row 0 of the detail: the post itself. */
	static View post(ListView list) {
		// Position getHeaderViewsCount() skips the list headers, so the first data item is built.
		// A new view is made on each call because convertView is null.
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
	}

	static void waitForCount(final ListView list, final int id, final String count) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Rebuilds the post row on every poll and compares the counter TextView with that
				// id to the expected text exactly.
				return ((TextView) post(list).findViewById(id)).getText().toString().equals(count);
			}
		});
	}

	/** The post as the stand-in lists it for the teacher. */
	static JsonObject stored(String postId) throws Exception {
		// Queries by circleId with the post id and myUserId t1, then takes the first entry of
		// friendSendInfoList as the post.
		JsonObject post = ask("circle/getFriendSendInfoListById", "circleId", postId, "myUserId", "t1", "pageNumber", "1")
				.getAsJsonArray("friendSendInfoList").get(0).getAsJsonObject();
		assertNotNull(post);
		return post;
	}
}
