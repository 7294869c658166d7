/*
 * Checks the parent's homework screens under Robolectric against the test server. It sets up a
 * task sent only to s2, plus a published task that s1 answers and the teacher corrects. Then it
 * logs in as the parent and opens tab 2 of the home screen. The list must hold only s1's task,
 * marked 需订正. Opening that task must show both the child's text and the teacher's reply.
 */
package com.cloud.classroom.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.activity.homework.ParentLookStudentHomeWorkActivity;
import com.cloud.classroom.bean.PublishTaskBean;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParentHomeworkTest extends HomeworkTestSupport {

	/**
	 * J-HW-P-LIST and J-HW-P-VIEW: the child's task in tab 2 (and no other student's) opens with the
	 * child's work and the teacher's reply.
	 */
	@Test
	public void parentSeesChildsWorkAndReply() throws Exception {
		// Saves a non-draft task straight through the server API, with studentIds naming only s2
		// (each id ends in ';'); the later rowWith check expects -1 for its title, so the parent
		// must not see it.
		post("task/saveTask", "userId", "t1", "title", "只给张华", "taskType", "1", "isDraft", "0", "studentIds", "s2;",
				"classIds", "c301;", "receipt", "1");
		String taskId = publish("家长看作业", 1, "0");
		submitText("s1", taskId, "孩子的作业");
		JsonObject record = server().state().findAll("homeworkRecords", "taskId", taskId).get(0);
		// Corrects s1's record, found by the recordId of the first stored record of the task; its
		// reply text is the one the parent screen must later show in text_teacher_content.
		post("record/correct", "studentId", "s1", "taskId", taskId, "recordId", record.get("recordId").getAsString(),
				"replyContent", "请再检查一遍", "teacherId", "t1", "replyStatus", "0", "score", "80", "attachUrl", "");
		HomeActivity home = homeTab2("parent");
		ListView list = listWith(home, "家长看作业");
		// getView builds the row for that position afresh, so its texts can be searched without
		// scrolling the list.
		assertTrue(contains(list.getAdapter().getView(rowWith(list, "家长看作业"), null, list), "需订正"));
		assertEquals(-1, rowWith(list, "只给张华"));
		list.performItemClick(null, rowWith(list, "家长看作业"), 0);
		Intent open = started(home);
		// The started intent must name s1, the child, as the student, not the parent's account.
		assertEquals("s1", ((PublishTaskBean) open.getSerializableExtra("PublishTaskBean")).getStudentId());
		final ParentLookStudentHomeWorkActivity view = Robolectric
				.buildActivity(ParentLookStudentHomeWorkActivity.class, open).setup().get();
		// The reply only fills in after setup, once the screen has loaded it, so the test polls
		// for it instead of reading it once.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				EditText reply = (EditText) view.findViewById(R.id.text_teacher_content);
				return reply != null && reply.getText().toString().equals("请再检查一遍");
			}
		});
		assertEquals("孩子的作业",
				((EditText) view.findViewById(R.id.et_studenthomework_content_bottom)).getText().toString());
	}
}
