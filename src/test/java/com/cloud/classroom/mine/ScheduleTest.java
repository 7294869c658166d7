/*
 * Opens the teacher's timetable, which starts empty, and checks its subject grid. It types two
 * subjects in edit mode and submits them. It then waits for the success toast and for the reloaded
 * cells, and compares the server's stored courseInfo. Edit cells and display cells are found by
 * their view tags.
 */
package com.cloud.classroom.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.classroom.ClassScheduleGridActivity;
import com.cloud.classroom.R;

import classroom.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest extends MineTestBase {

	/** J-SCHEDULE: an empty 9x7 table; "编辑", type a subject, "提交" saves and reloads it. */
	@Test
	public void editedTimetableIsSavedAndShown() throws Exception {
		login("mineteacher");
		ClassScheduleGridActivity a = open(ClassScheduleGridActivity.class);
		View content = a.findViewById(R.id.content_view);
		// The content view stays hidden until the timetable has loaded.
		waitFor(() -> content.getVisibility() == View.VISIBLE);
		TextView right = (TextView) a.findViewById(R.id.title_right_text);
		// The subject list is the first child of the table layout, and it must have 14 entries.
		GridView subjects = (GridView) ((ViewGroup) a.findViewById(R.id.schedule_table_layout)).getChildAt(0);
		assertEquals(14, subjects.getAdapter().getCount());
		// The first tap switches to edit mode, and the title changes to "提交".
		click(a.findViewById(R.id.title_right_container));
		assertEquals("提交", right.getText().toString());
		((EditText) content.findViewWithTag("123")).setText("数学");
		((EditText) content.findViewWithTag("197")).setText("体育");
		// The second tap submits and puts the title back to "编辑".
		click(a.findViewById(R.id.title_right_container));
		assertEquals("编辑", right.getText().toString());
		waitFor(() -> "课表修改成功".equals(toast()));
		waitFor(() -> "数学".equals(((TextView) content.findViewWithTag("23")).getText().toString()));
		assertEquals("体育", ((TextView) content.findViewWithTag("97")).getText().toString());
		// The tags trace to the stored entries. Edit tag "123" is "1" + courseNumber 2 + week 3,
		// and shows under display tag "23". Edit tag "197" gives courseNumber 9 and week 7, shown
		// under "97".
		String saved = server().state().find("courseTables", "userId", "m4").get("courseInfo").toString();
		assertEquals("[{\"course\":\"数学\",\"courseNumber\":2,\"week\":3},{\"course\":\"体育\",\"courseNumber\":9,\"week\":7}]",
				saved);
	}
}
