/*
 * Checks the user page reached from a circle. The first test prepares a product share and an
 * avatar for s1 on the server. Then, as student2, it taps s1's avatar in cc1 and checks the
 * profile, the avatar viewer, the shared product and a post's detail. Each screen is built from
 * the intent the previous one started. The second test swaps teacher t2's classes for two names
 * where one contains the other. It checks that each appears on its own line, and restores the
 * seeded classes in a finally block.
 */
package com.cloud.classroom.friendscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.BrowseImageFileActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.activity.friendscircle.FriendsCircleDetailActivity;
import com.cloud.classroom.activity.friendscircle.FriendsCircleListActivity;
import com.cloud.classroom.activity.friendscircle.FriendsCircleUserCenterActivity;
import com.cloud.classroom.activity.product.ProductApplicationDetailActivity;
import com.cloud.classroom.bean.ProductResourceBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleUserTest extends CircleTestBase {

	/**
	 * J-CIRCLE-USER: a classmate's avatar in a circle opens the user's page: profile, the user's
	 * posts with the circle they came from, the avatar viewer, a shared product and a post's detail.
	 */
	@Test
	public void avatarOpensUserPageWithPostsAndSharedProduct() throws Exception {
		final String share = "推荐口算练习" + System.nanoTime();
		// A post with targetId apk1 and shareType product becomes a product share whose tap opens
		// that product.
		ask("circle/savaFriendSendInfo", "userId", "s1", "circleId", "cc1", "content", share, "attachUrl", "",
				"targetId", "apk1", "shareType", "product");
		// Giving s1 an avatar URL means the photo viewer has a file path to show.
		post("user/updateHeadLogo", "userId", "s1", "logoUrl", server().baseUrl() + "files/circle/leaf.png");
		loginAs("student2");
		Intent intent = new Intent().putExtra("FriendsCircleBriefBean", brief("s2", "cc1"));
		FriendsCircleListActivity circle = Robolectric.buildActivity(FriendsCircleListActivity.class, intent).setup().get();
		// The row holding "今天的自然课" is a post by s1, so tapping its avatar opens s1's page, as the
		// UserID check confirms.
		waitForRow(list(circle.getWindow().getDecorView(), R.id.listView), "今天的自然课")
				.findViewById(R.id.friendscircle_item_primary_left_img).performClick();
		Intent open = started(circle);
		assertEquals(FriendsCircleUserCenterActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("s1", open.getStringExtra("UserID"));

		final FriendsCircleUserCenterActivity page = Robolectric.buildActivity(FriendsCircleUserCenterActivity.class, open)
				.setup().get();
		// The profile loads after the page is built, so the test waits for the name before reading
		// the other fields.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((TextView) page.findViewById(R.id.user_name)).getText().toString().equals("Tom");
			}
		});
		assertEquals("实验小学", ((TextView) page.findViewById(R.id.user_school_name)).getText().toString());
		assertEquals("三年级(1)班", ((TextView) page.findViewById(R.id.user_class_name)).getText().toString());
		assertEquals("个性签名:好好学习", ((TextView) page.findViewById(R.id.user_signature)).getText().toString());
		page.findViewById(R.id.user_photo).performClick();
		Intent avatar = started(page);
		assertEquals(BrowseImageFileActivity.class.getName(), avatar.getComponent().getClassName());
		// The viewer must receive a non-empty list of image paths built from the avatar.
		assertTrue(avatar.getSerializableExtra("filePathList").toString().length() > 0);

		ListView posts = list(page.getWindow().getDecorView(), R.id.listView);
		waitForRow(posts, share);
		// On a user page each post names the circle it came from.
		assertTrue(contains(rowWith(posts, share), "来自:三年级(1)班学习圈"));
		rowWith(posts, share).findViewById(R.id.friendscircle_item_primary_share_layout).performClick();
		Intent product = started(page);
		assertEquals(ProductApplicationDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("apk1", ((ProductResourceBean) product.getSerializableExtra("ProductResourceBean")).getProductId());

		// Tapping the row itself, not its share block, opens the post's detail.
		waitForRow(posts, "今天的自然课").performClick();
		assertEquals(FriendsCircleDetailActivity.class.getName(), started(page).getComponent().getClassName());
	}

	/** A teacher's page lists the teacher's classes one per line, also a class whose name is part of another's. */
	@Test
	public void teacherPageListsEveryClass() throws Exception {
		// Changes go to the live server record for t2; seeded keeps the old value so the finally
		// block can restore it for later tests.
		JsonObject teacher = server().state().user("t2");
		JsonElement seeded = teacher.get("teacherClasses");
		JsonArray classes = new JsonArray();
		// "一班" is contained in "十一班". With both present, a lookup by name containment could show a
		// class twice or lose one, and the exact line list below would catch it.
		for (String[] c : new String[][] { { "c-circle-11", "十一班" }, { "c-circle-1", "一班" } }) {
			server().state().list("classes").add(JsonParser.parseString("{classId:'" + c[0] + "',className:'" + c[1]
					+ "',schoolId:'sch1',grade:'5',gradeName:'五年级'}"));
			classes.add(JsonParser.parseString("{classId:'" + c[0] + "',disciplineCode:'yuwen',disciplineName:'语文'}"));
		}
		teacher.add("teacherClasses", classes);
		try {
			loginAs("student2");
			Intent open = new Intent(app(), FriendsCircleUserCenterActivity.class).putExtra("UserID", "t2");
			FriendsCircleUserCenterActivity page = Robolectric.buildActivity(FriendsCircleUserCenterActivity.class, open)
					.setup().get();
			final TextView classNames = (TextView) page.findViewById(R.id.user_class_name);
			waitFor(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					// The class names arrive after the page is built, so the test waits until the
					// view has any text.
					return classNames.getText().length() > 0;
				}
			});
			// The view is split on "\n", and exactly two lines in this order must result.
			assertEquals(Arrays.asList("十一班", "一班"), Arrays.asList(classNames.getText().toString().split("\n")));
		} finally {
			teacher.add("teacherClasses", seeded);
		}
	}
}
