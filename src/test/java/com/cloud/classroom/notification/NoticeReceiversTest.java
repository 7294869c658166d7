/*
 * Checks the receiver picker for each role by reading its class tabs and tapping cells in its
 * grid, then pressing the title button to return the picks. The teacher test switches from the
 * student grid to the parent grid and expects both picks joined in order into the id and name
 * extras. The other test shows a parent with one tab per child, a student with the class tab, and
 * the refusal when nothing is picked. tabs and pick wait for the asynchronously loaded views
 * before reading them.
 */
package com.cloud.classroom.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.activity.notification.NotificationSelectReceiverActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeReceiversTest extends NoticeTestBase {

	/** J-NOTICE-RECEIVERS as teacher: class tabs with their students, then the parents; the picks are returned. */
	@Test
	public void teacherPicksAStudentAndAParent() throws Exception {
		loginAs("teacher");
		Activity picker = Robolectric.buildActivity(NotificationSelectReceiverActivity.class).setup().get();
		// Tabs in display order, joined by "|".
		assertEquals("三年级(1)班|第一小组|三年级(2)班", tabs(picker));
		pick(picker, "李明");
		// The parent type button swaps the grid's people; the first pick is kept, as the result
		// holds both.
		picker.findViewById(R.id.rbReceiveTypeParent).performClick();
		pick(picker, "李爸爸");
		titleRight(picker);
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Each pick adds its id and name followed by ";", in the order picked.
		assertEquals("s1;p1;", result.getStringExtra("ReceiverIds"));
		assertEquals("李明;李爸爸;", result.getStringExtra("ReceiverNames"));
	}

	/** Parents get one tab per child with the child's teachers, students their class's teachers; nothing picked is refused. */
	@Test
	public void parentAndStudentPickTeachers() throws Exception {
		loginAs("parent");
		Activity picker = Robolectric.buildActivity(NotificationSelectReceiverActivity.class).setup().get();
		assertEquals("李明", tabs(picker));
		// The group container is hidden for parents.
		assertEquals(View.GONE, picker.findViewById(R.id.homework_group_container).getVisibility());
		titleRight(picker);
		// The title button with nothing picked only shows this toast; a result is read only after
		// a pick.
		assertEquals("请选择收件人", toast());
		pick(picker, "王老师");
		titleRight(picker);
		assertEquals("t1;", shadowOf(picker).getResultIntent().getStringExtra("ReceiverIds"));

		// Logging in again and building a fresh picker repeats the checks for the student role.
		loginAs("student1");
		picker = Robolectric.buildActivity(NotificationSelectReceiverActivity.class).setup().get();
		assertEquals("三年级(1)班", tabs(picker));
		pick(picker, "王老师");
		titleRight(picker);
		assertEquals("t1;", shadowOf(picker).getResultIntent().getStringExtra("ReceiverIds"));
	}

	/** The class tabs' names, once loaded, joined by "|". */
	static String tabs(Activity picker) throws Exception {
		// Waits for at least one tab, since tabs are added after the class data has loaded.
		final ViewGroup tabs = (ViewGroup) picker.findViewById(R.id.homework_class_tab_container);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return tabs.getChildCount() > 0;
			}
		});
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// Each tab's label is read from its class_tab_view child; the first gets no separator.
			names.append(i == 0 ? "" : "|").append(((TextView) tabs.getChildAt(i).findViewById(R.id.class_tab_view)).getText());
		}
		return names.toString();
	}

	/** Taps the cell of the named person, once the grid of the selected tab offers it. */
	static void pick(Activity picker, final String name) throws Exception {
		// The grid is the android.R.id.list view inside the receiver grid container.
		final GridView grid = (GridView) picker.findViewById(R.id.homework_receiver_grid).findViewById(android.R.id.list);
		final View[] cell = new View[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Cells are built from the adapter rather than taken from the grid's children, so
				// people outside the laid-out area are found too; the scan stops at the first
				// match.
				for (int i = 0; i < grid.getAdapter().getCount() && cell[0] == null; i++) {
					View v = grid.getAdapter().getView(i, null, grid);
					// Storing null on a miss leaves the slot empty, so the loop goes on until a
					// match is stored.
					cell[0] = contains(v, name) ? v : null;
				}
				return cell[0] != null;
			}
		});
		// Clicking the adapter-built view runs that cell's own click listener rather than the
		// grid's item click.
		cell[0].performClick();
	}
}
