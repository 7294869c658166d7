/*
 * Checks the rules that homework flows rely on, using the helpers of HomeworkTestSupport. Tasks
 * are made on the server as a second client through publish and publishObjective, and results are
 * read back through stored and the home counters. Some tests drive screens: the teacher's publish
 * form, a student's work screen, or home tab 2. Others post straight to the server to show that it
 * enforces the same rule. Taps that follow one another use pause, which makes the previous tap
 * look long ago, and confirmDialog for the latest dialog.
 */
package com.cloud.classroom.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.activity.homework.HomeWorkDoObjectiveActivity;
import com.cloud.classroom.activity.homework.StudentDoHomeWorkActivity;
import com.cloud.classroom.activity.homework.TeacherPostHomeWorkActivity;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the homework jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkRulesTest extends HomeworkTestSupport {

	/** Evaluation homework is refused until a book and then a chapter are chosen (the stand-in refuses it too). */
	@Test
	public void evaluationNeedsBookAndChapter() throws Exception {
		loginAs("teacher");
		// HomeWorkType 3 is evaluation homework, the type that needs a book and a chapter.
		Intent intent = new Intent(app(), TeacherPostHomeWorkActivity.class).putExtra("HomeWorkType", 3);
		final TeacherPostHomeWorkActivity post = Robolectric.buildActivity(TeacherPostHomeWorkActivity.class, intent)
				.setup().get();
		TeacherHomeworkTest.chooseSubjectAndStudents(post, "英语");
		titleRight(post);
		((EditText) post.findViewById(R.id.assignment_title)).setText("跟读课文");
		titleRight(post);
		assertEquals("请选择课本", toast());
		// The title bar's left action leaves the step that raised the toast so that the missing
		// condition can be picked.
		post.findViewById(R.id.title_left_container).performClick();
		pick(post, R.id.teacher_homework_book, "三年级英语口语测评");
		titleRight(post);
		titleRight(post);
		assertEquals("请选择章节", toast());
		post.findViewById(R.id.title_left_container).performClick();
		pick(post, R.id.teacher_homework_chapter, "Hello! 跟读");
		titleRight(post);
		titleRight(post);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return post.isFinishing();
			}
		});
		// The saved task records the picked book as sourceId and the picked chapter as catalogId.
		JsonObject task = stored("tasks", "title", "跟读课文");
		assertEquals("eval1", task.get("sourceId").getAsString());
		assertEquals("cat-ev-1", task.get("catalogId").getAsString());
		// Sent straight to the server, type 3 with a book but no catalogId gets resultCode "-1".
		assertEquals("-1", new JSONObject(post("task/saveTask", "userId", "t1", "title", "没有章节", "taskType", "3",
				"isDraft", "0", "studentIds", "s1;", "sourceId", "eval1")).getString("resultCode"));
	}

	/** Picks the row showing text in the popup the condition opens, once it has loaded. */
	private static void pick(Activity post, int condition, final String text) throws Exception {
		// The condition view opens a popup whose list loads after it appears, hence the wait for
		// the row.
		post.findViewById(condition).performClick();
		final ListView list = popupList(R.id.lv_classes_list);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rowWith(list, text) >= 0;
			}
		});
		// The click uses the row's position and id 0.
		list.performItemClick(null, rowWith(list, text), 0);
	}

	/** Handing in nothing: oral work is stopped by the screen, written work by the stand-in; the task stays to do. */
	@Test
	public void submitWithNothingDoneIsRefused() throws Exception {
		String oral = publish("口头空交", 0, "0");
		StudentDoHomeWorkActivity work = StudentHomeworkTest.openWork("student1", oral, "oral");
		// Without pause, the screen's double-tap guard could swallow the tap on the title bar.
		pause();
		titleRight(work);
		assertEquals("没有可以提交的作业数据", toast());

		final String written = publish("书面空交", 1, "0");
		work = StudentHomeworkTest.openWork("student1", written, "written");
		pause();
		titleRight(work);
		// Written work asks for confirmation first; only then does the server refuse and the toast
		// appear.
		confirmDialog();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "没有可以提交的作业数据".equals(toast());
			}
		});
		// After the refusal the work screen stays open.
		assertTrue(!work.isFinishing());
		// The record stays at status "0", still to do.
		assertEquals("0", server().state().findAll("homeworkRecords", "taskId", written).get(0).get("status")
				.getAsString());
	}

	/** Answers are scored against the stored right options, not the state the client sends; the student sees the verdict. */
	@Test
	public void objectiveAnswersScoredAgainstRightOptions() throws Exception {
		String taskId = publishObjective("判分客观题");
		JsonObject item = stored("tasks", "taskId", taskId).getAsJsonArray("itemList").get(0).getAsJsonObject();
		// Option index 1 is the wrong answer ("3"). The answer sent below claims optionState 1,
		// yet the score must follow the stored options.
		String wrong = item.getAsJsonArray("optionList").get(1).getAsJsonObject().get("id").getAsString();
		post("record/savehwkText", "userId", "s1", "taskId", taskId, "taskType", "objective", "authorId",
				"[{\"id\":\"" + item.get("id").getAsString() + "\",\"optionState\":1,\"selectionIds\":\"" + wrong + ";\"}]");
		assertEquals("0%", server().state().findAll("homeworkRecords", "taskId", taskId).get(0).get("score")
				.getAsString());
		// The right option's statNum stays "0" because no one chose it.
		assertEquals("0", new JSONObject(post("task/getTaskResult", "taskId", taskId, "classId", "c301"))
				.getJSONObject("taskInfo").getJSONArray("optionList").getJSONObject(0).getString("statNum"));

		StudentDoHomeWorkActivity work = StudentHomeworkTest.openWork("student1", taskId, "objective");
		// The action button starts the objective screen, which is built from the intent it
		// started.
		work.findViewById(R.id.btn_studenthomework_action).performClick();
		final HomeWorkDoObjectiveActivity topics = Robolectric
				.buildActivity(HomeWorkDoObjectiveActivity.class, started(work)).setup().get();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TextView verdict = (TextView) topics.findViewById(R.id.answer);
				return verdict != null && verdict.getText().toString().equals("回答:错误");
			}
		});
	}

	/** Long-pressing a sent task tells how many students did it; confirming deletes the task and its work. */
	@Test
	public void deletingSentTaskWarnsAndRemovesIt() throws Exception {
		String taskId = publish("要删除的作业", 1, "0");
		submitText("s2", taskId, "做完了");
		HomeActivity home = homeTab2("teacher");
		ListView list = listWith(home, "要删除的作业");
		// The long-click listener is called directly with the row's position and a null view, as
		// the list would call it.
		list.getOnItemLongClickListener().onItemLongClick(list, null, rowWith(list, "要删除的作业"), 0);
		final TextView[] message = new TextView[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
				message[0] = d == null ? null : (TextView) d.findViewById(R.id.msg_tv);
				// The warning counts one student because only s2 handed in work.
				return message[0] != null && message[0].getText().toString().contains("已经有1个学生做过作业");
			}
		});
		confirmDialog();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "作业删除成功".equals(toast());
			}
		});
		// Deleting removes both the task and every record of work on it.
		assertNull(stored("tasks", "taskId", taskId));
		assertNull(stored("homeworkRecords", "taskId", taskId));
	}

	/** A draft reaches nobody; a published task counts as new homework for the student until opened. */
	@Test
	public void draftReachesNobodyAndNewTaskCountsUntilOpened() throws Exception {
		// Other tests may leave tasks for s2, so counts are compared with this starting value
		// rather than with a fixed number.
		int before = newHomework("s2");
		publish("还没发布", 1, "1");
		assertEquals(before, newHomework("s2"));
		String taskId = publish("新作业", 1, "0");
		assertEquals(before + 1, newHomework("s2"));
		// Asking for the task's records as student s2 counts as opening it, which takes it off the
		// new count.
		post("record/hwkList", "studentId", "s2", "taskId", taskId, "userType", "student");
		assertEquals(before, newHomework("s2"));
		// The draft title must not appear anywhere in s2's task list.
		assertTrue(new JSONObject(post("task/stuTaskList", "userId", "s2", "studentId", "s2", "pageNumber", "1"))
				.getJSONArray("taskInfo").toString().indexOf("还没发布") < 0);
	}

	/**
	 * The new-homework count is the lookTaskNums field of homePageInfo in the home counters reply.
	 */
	private static int newHomework(String userId) throws Exception {
		return new JSONObject(post("home/getHomeModleNumber", "userId", userId)).getJSONObject("homePageInfo")
				.getInt("lookTaskNums");
	}
}
