package com.cloud.classroom.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import com.cloud.classroom.R;
import com.cloud.classroom.homework.fragments.PostHomeWorkContentFragment;
import com.google.gson.JsonObject;
import java.util.concurrent.Callable;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.widget.ListView;

import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.activity.homework.TeacherCheckClassHomeWorkStateActivity;
import com.cloud.classroom.activity.homework.TeacherPostHomeWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeacherHomeworkTest extends HomeworkTestSupport {

	/** J-HW-T-POST: subject, all students, title and a picture; publishing hands the task to both students. */
	@Test
	public void postPublishesToChosenStudents() throws Exception {
		loginAs("teacher");
		Intent intent = new Intent(app(), TeacherPostHomeWorkActivity.class).putExtra("HomeWorkType", 1);
		final TeacherPostHomeWorkActivity post = Robolectric.buildActivity(TeacherPostHomeWorkActivity.class, intent)
				.setup().get();
		post.findViewById(R.id.teacher_homework_discipline).performClick();
		ListView subjects = popupList(R.id.lv_classes_list);
		subjects.performItemClick(null, rowWith(subjects, "语文"), 0);
		final GridView students = (GridView) post.findViewById(R.id.home_work_class_student);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return students.getAdapter().getCount() == 3;
			}
		});
		students.getAdapter().getView(0, null, students)
				.findViewById(R.id.children_assignment_select_function_button).performClick();
		titleRight(post);
		((EditText) post.findViewById(R.id.assignment_title)).setText("背诵古诗");
		post.onActivityResult(82, Activity.RESULT_OK, albumResult(pictureFile("poem.png")));
		runUploads();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !post.isFinishing() && !((PostHomeWorkContentFragment) fragmentIn(post, R.id.contentContainer2))
						.getAttachList().get(0).getFileWebUrl().isEmpty();
			}
		});
		titleRight(post);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return post.isFinishing();
			}
		});
		JsonObject task = stored("tasks", "title", "背诵古诗");
		assertEquals("0", task.get("isDraft").getAsString());
		assertTrue(task.get("attachUrl").getAsString().contains("poem.png"));
		assertNotNull(stored("homeworkRecords", "taskId", task.get("taskId").getAsString()));
		assertEquals(2, server().state().findAll("homeworkRecords", "taskId", task.get("taskId").getAsString()).size());
	}

	/** J-HW-T-LIST: today's tasks in tab 2; a sent task opens the class check page, a draft the editor. */
	@Test
	public void listOpensSentTaskAndDraft() throws Exception {
		publish("列表里的作业", 1, "0");
		publish("列表里的草稿", 0, "1");
		HomeActivity home = homeTab2("teacher");
		ListView list = listWith(home, "列表里的草稿");
		list.performItemClick(null, rowWith(list, "列表里的作业"), 0);
		Intent sent = started(home);
		assertEquals(TeacherCheckClassHomeWorkStateActivity.class.getName(), sent.getComponent().getClassName());
		list.performItemClick(null, rowWith(list, "列表里的草稿"), 0);
		assertEquals(TeacherPostHomeWorkActivity.class.getName(), started(home).getComponent().getClassName());
	}
}
