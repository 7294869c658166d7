/*
 * Follows a student from the home screen into the circles tab. It opens the third tab, waits for
 * the circle list, and checks the first circle of the first group. Tapping that circle must open
 * its post list. It then taps the selected item of the pinned gallery and checks that the opened
 * post is flagged as pinned on the server. Child views are built straight from the adapters, so
 * the checks do not depend on what the list has laid out on screen.
 */
package com.cloud.classroom.friendscircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.activity.friendscircle.FriendsCircleDetailActivity;
import com.cloud.classroom.activity.friendscircle.FriendsCircleListActivity;
import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.ui.CloudGallery;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleHomeTest extends CircleTestBase {

	/**
	 * J-CIRCLE-HOME as student: tab 3 lists the circles the student can see, grouped, and the pinned
	 * posts; tapping a circle opens its post list, tapping a pinned post opens its detail.
	 */
	@Test
	public void homeListsCirclesAndPinnedPosts() throws Exception {
		loginAs("student1");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The anonymous Callable below needs a final reference to the activity.
		final HomeActivity h = home;
		((ViewGroup) home.findViewById(R.id.sliding_rootlayout_id)).getChildAt(2).performClick();
		// The tab at index 2 of the sliding root layout builds its list later, so the test waits
		// until the expandable list exists.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return h.findViewById(R.id.pull_refresh_expandable_list) != null;
			}
		});
		// The ExpandableListView is the android.R.id.list child inside the pull-to-refresh
		// container.
		final ExpandableListView circles = (ExpandableListView) home.findViewById(R.id.pull_refresh_expandable_list)
				.findViewById(android.R.id.list);
		waitForRow(circles, "兴趣");
		// getChildView(0, 0, ...) builds the first child of group 0, which holds a grid of
		// circles. Item 0 of that grid must be cc1.
		GridView classCircles = (GridView) circles.getExpandableListAdapter().getChildView(0, 0, true, null, circles)
				.findViewById(R.id.friendscircle_child_grid);
		assertEquals("三年级(1)班学习圈", ((FriendsCircleBriefBean) classCircles.getAdapter().getItem(0)).getTitle());
		classCircles.getAdapter().getView(0, null, classCircles).findViewById(R.id.friend_circle_child_image).performClick();
		Intent open = started(home);
		assertEquals(FriendsCircleListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("cc1", ((FriendsCircleBriefBean) open.getSerializableExtra("FriendsCircleBriefBean")).getId());

		final CloudGallery pinned = (CloudGallery) home.findViewById(R.id.friendscircle_fragment_header_gallery);
		// The gallery gets its adapter only after loading, so the click waits until the adapter is
		// set.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pinned.getAdapter() != null;
			}
		});
		// Clicking the selected position opens the detail for that pinned post. Asking the server
		// for that id must then return topFlag 1 on its first entry.
		pinned.performItemClick(null, pinned.getSelectedItemPosition(), 0);
		Intent detail = started(home);
		assertEquals(FriendsCircleDetailActivity.class.getName(), detail.getComponent().getClassName());
		FriendsCirclrBlogBean post = (FriendsCirclrBlogBean) detail.getSerializableExtra("FriendsCirclrBlogBean");
		assertNotNull(post);
		assertEquals("1", ask("circle/getFriendSendInfoListById", "circleId", post.getId(), "pageNumber", "1")
				.getAsJsonArray("friendSendInfoList").get(0).getAsJsonObject().get("topFlag").getAsString());
	}
}
