/*
 * Exercises one circle's post list as student2 in circle cc1. A post created for the test appears
 * with its own delete control, while another user's post has none. The delete is confirmed through
 * the dialog and checked on the server, the follow button is toggled both ways, and the
 * description screen is opened. Each step acts on the live screen and waits for the view to change
 * before checking the server side through postWith, ask or brief.
 */
package com.cloud.classroom.friendscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.activity.friendscircle.FriendsCircleListActivity;
import com.cloud.classroom.activity.friendscircle.FriendsDescriptionDetailActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CircleFeedTest extends CircleTestBase {

	/**
	 * J-CIRCLE-FEED as student: a circle's list shows its posts, today's count and the pinned post;
	 * delete is offered on the student's own post only and removes it; follow toggles; the circle's
	 * description opens.
	 */
	@Test
	public void circleListFollowDescriptionAndDeleteOwnPost() throws Exception {
		// nanoTime makes the post text unique, so lookups by text match only this post.
		final String mine = "我的读书笔记" + System.nanoTime();
		newPost("s2", "cc1", mine);
		loginAs("student2");
		Intent intent = new Intent().putExtra("FriendsCircleBriefBean", brief("s2", "cc1"));
		FriendsCircleListActivity screen = Robolectric.buildActivity(FriendsCircleListActivity.class, intent).setup().get();
		final ListView list = list(screen.getWindow().getDecorView(), R.id.listView);
		// waitForRow returns the row once its text appears. The other row belongs to a post by
		// someone else, so its delete control must be gone.
		View own = waitForRow(list, mine);
		View others = rowWith(list, "今天的自然课");
		assertEquals(View.VISIBLE, own.findViewById(R.id.friendscircle_item_primary_reply_delete).getVisibility());
		assertEquals(View.GONE, others.findViewById(R.id.friendscircle_item_primary_reply_delete).getVisibility());
		assertTrue(((TextView) screen.findViewById(R.id.friendscircle_today_news)).getText().toString().startsWith("今日新帖 "));
		assertNotNull(rowWith((ListView) screen.findViewById(R.id.friendscircle_top_list), "欢迎来到三年级(1)班学习圈"));

		own.findViewById(R.id.friendscircle_item_primary_reply_delete).performClick();
		// Clicking item 0 in the latest dialog's list confirms the delete, and the wait ends when
		// the row is no longer found.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rowWith(list, mine) == null;
			}
		});
		assertNull(postWith("cc1", mine));
		// A direct request to delete f2 as s2 must be refused with resultCode -1.
		assertEquals("-1", ask("circle/deleteTie", "userId", "s2", "id", "f2", "type", "send").get("resultCode").getAsString());

		final Button follow = (Button) screen.findViewById(R.id.add_friend_circle_view);
		// The first click must turn the follow flag to 0 and the second back to 1. Each click is
		// awaited through the button's label before brief reads the flag from the server.
		assertEquals("取消关注", follow.getText().toString());
		follow.performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return follow.getText().toString().equals("+加关注");
			}
		});
		assertEquals("0", brief("s2", "cc1").getFollow());
		follow.performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return follow.getText().toString().equals("取消关注");
			}
		});
		assertEquals("1", brief("s2", "cc1").getFollow());

		screen.findViewById(R.id.friend_circle_brief_layout).performClick();
		// Clicking the brief layout starts FriendsDescriptionDetailActivity, and building that
		// activity from the intent shows the circle's description text.
		Intent about = started(screen);
		assertEquals(FriendsDescriptionDetailActivity.class.getName(), about.getComponent().getClassName());
		FriendsDescriptionDetailActivity description = Robolectric.buildActivity(FriendsDescriptionDetailActivity.class,
				about).setup().get();
		assertEquals("班级同学和老师的学习交流",
				((TextView) description.findViewById(R.id.friends_circle_detail_info)).getText().toString());
	}
}
