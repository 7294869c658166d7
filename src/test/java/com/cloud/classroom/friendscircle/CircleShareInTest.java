/*
 * Shares a product and then a homework into circles through the share screen and checks what the
 * server stored for each post. The product bean is read from the server's own product record. The
 * homework exists only as records added straight to the server state. The static share helper runs
 * the screen each time: pick a circle by its title, type the comment, confirm, and expect
 * RESULT_OK with the success toast. The test ends by opening the shared homework from the second
 * circle's list.
 */
package com.cloud.classroom.friendscircle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.cloud.classroom.R;
import com.cloud.classroom.ShareInnerActivity;
import com.cloud.classroom.activity.friendscircle.FriendsCircleListActivity;
import com.cloud.classroom.activity.homework.ParentLookStudentHomeWorkActivity;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleShareInTest extends CircleTestBase {

	/**
	 * J-CIRCLE-SHARE-IN: a product and a homework are shared into chosen circles with a comment; the
	 * posts carry the shared object, and the shared homework opens from the circle's list.
	 */
	@Test
	public void shareProductAndHomeworkIntoCircles() throws Exception {
		loginAs("student1");
		// Building the bean from the server's stored product keeps its fields the same as the ones
		// the server will embed in the post.
		ProductResourceBean product = new Gson().fromJson(server().state().find("products", "productId", "ebook1"),
				ProductResourceBean.class);
		String comment = "这本电子课本很好用" + System.nanoTime();
		share("ProductResourceBean", product, "三年级(1)班学习圈", comment);
		JsonObject stored = postWith("cc1", comment);
		// The stored post records the shared object's id and kind, embeds the product, and takes
		// the chosen circle's title as its title.
		assertEquals("ebook1", stored.get("objectId").getAsString());
		assertEquals("product", stored.get("shareType").getAsString());
		assertEquals("三年级语文上册", stored.getAsJsonObject("productResource").get("productName").getAsString());
		assertEquals("三年级(1)班学习圈", stored.get("title").getAsString());

		// a done homework of the homework area's records (ids of no seeded user or task list)
		server().state().list("tasks").add(JsonParser.parseString(
				"{taskId:'tk-circle',userId:'t-none',title:'观察秋天的树叶',content:'写一段观察日记',taskType:'written'}"));
		server().state().list("homeworkRecords").add(JsonParser.parseString(
				"{recordId:'rec-circle',taskId:'tk-circle',studentId:'s-none',status:'3',textContent:'银杏叶是扇形的',read:true,parentRead:true}"));
		// The bean holds only recordId, taskId and title. The test later checks that recordId
		// comes back unchanged in the intent the post opens.
		HomeWorkDetailBean homework = new Gson().fromJson("{recordId:'rec-circle',taskId:'tk-circle',title:'观察秋天的树叶'}",
				HomeWorkDetailBean.class);
		String note = "我的观察日记" + System.nanoTime();
		share("HomeWorkDetailBean", homework, "阅读分享圈", note);
		// The homework post lands in cc2 ("阅读分享圈") and embeds the homework detail, whose title is
		// checked here.
		assertEquals("观察秋天的树叶", postWith("cc2", note).getAsJsonObject("homeWorkDetail").get("title").getAsString());

		Intent intent = new Intent().putExtra("FriendsCircleBriefBean", brief("s1", "cc2"));
		FriendsCircleListActivity circle = Robolectric.buildActivity(FriendsCircleListActivity.class, intent).setup().get();
		// Tapping the share block of the matching row opens the shared object, and for a homework
		// this is the parent's view of a student's work.
		waitForRow(list(circle.getWindow().getDecorView(), R.id.listView), note)
				.findViewById(R.id.friendscircle_item_primary_share_layout).performClick();
		Intent open = started(circle);
		assertEquals(ParentLookStudentHomeWorkActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("rec-circle", ((HomeWorkDetailBean) open.getSerializableExtra("HomeWorkDetailBean")).getRecordId());
	}

	/** Runs the share screen: picks the circle by title, writes the comment, shares. */
	static void share(String key, Serializable bean, String circleTitle, String comment) throws Exception {
		final ShareInnerActivity screen = Robolectric
				.buildActivity(ShareInnerActivity.class, new Intent().putExtra(key, bean)).setup().get();
		GridView circles = (GridView) screen.findViewById(R.id.gridview);
		waitForRow(circles, circleTitle);
		// GridView is not a ListView, so positionOf skips no header rows and the returned index is
		// the adapter position. It is -1 if the title is missing.
		int at = positionOf(circles, circleTitle);
		// A null view is allowed because the click is driven through the adapter position and id.
		circles.performItemClick(null, at, at);
		settle(100);
		((EditText) screen.findViewById(R.id.edittext_share)).setText(comment);
		// The share button sends the post; the screen is expected to finish once the server
		// accepts it.
		screen.findViewById(R.id.text_share).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		// Both checks depend on the screen having finished, which the wait above guarantees.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("分享成功", toast());
	}
}
