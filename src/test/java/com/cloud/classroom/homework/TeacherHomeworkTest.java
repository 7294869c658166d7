/*
 * Drives the teacher side of homework under Robolectric against the test server. It covers posting
 * a written task to chosen students, leaving a draft and reopening it from the list, and adding a
 * question to an objective draft. It also covers checking a class's states, correcting work and
 * picking the next student, reading per-question statistics, and the tab's list, date filter and
 * hiding. Each next activity is built by hand from the intent the previous one recorded, and
 * waitFor polls until server data has arrived before acting. Results are then read back from the
 * server state through stored and findAll. chooseSubjectAndStudents is shared by the three posting
 * tests; its two-argument form is package-visible.
 */
package com.cloud.classroom.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.view.View;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import org.robolectric.shadows.ShadowDialog;
import android.widget.RadioButton;
import com.cloud.classroom.activity.homework.HomeWorkStatisticalActivity;
import com.cloud.classroom.activity.homework.HomeWorkTopicStatisticsActivity;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.PublishTaskBean;
import static org.robolectric.Shadows.shadowOf;
import com.cloud.classroom.activity.homework.StudentSelectionActivity;
import com.cloud.classroom.homework.fragments.TeacherHomeWorkFragment;
import java.util.ArrayList;
import java.util.Arrays;
import android.widget.TextView;
import com.cloud.classroom.activity.homework.TeacherCheckStudentDetailHomeWorkActivity;
import com.cloud.classroom.activity.homework.TeacherPublishHomeWorkDetailActivity;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.activity.homework.NewTopicActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.homework.fragments.PostHomeWorkContentFragment;
import com.google.gson.Gson;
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

	/** J-HW-T-POST: "新建作业" > 书面作业; subject, all students, title and a picture; publishing hands the task to both students. */
	@Test
	public void postPublishesToChosenStudents() throws Exception {
		HomeActivity home = homeTab2("teacher");
		// The parent of the homework fragment's container holds the tab's own title bar, so the
		// search for the title buttons starts there, not at the whole home screen.
		View tab = (View) home.findViewById(R.id.home_tabs_homework_fragemnt_container).getParent();
		tab.findViewById(R.id.titlebar).findViewById(R.id.title_right_container).performClick();
		// The title button opens a popup; item_1 is clicked in the latest popup window, and the
		// started intent must carry HomeWorkType 1.
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.item_1).performClick();
		Intent intent = started(home);
		assertEquals(1, intent.getIntExtra("HomeWorkType", -1));
		final TeacherPostHomeWorkActivity post = Robolectric.buildActivity(TeacherPostHomeWorkActivity.class, intent)
				.setup().get();
		chooseSubjectAndStudents(post);
		// The title's right button is pressed once here, before the title is typed, and again
		// after the upload; the second press is the one followed by the wait for finishing.
		titleRight(post);
		((EditText) post.findViewById(R.id.assignment_title)).setText("背诵古诗");
		post.onActivityResult(82, Activity.RESULT_OK, albumResult(pictureFile("poem.png")));
		runUploads();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for both the screen to be still open and the first attachment to have a
				// web address, so the publishing press comes after the upload and before any
				// close.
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
		// The task is found by its title; it must not be a draft, its attachUrl must contain
		// poem.png, and it must have exactly two homework records, one per receiving student.
		JsonObject task = stored("tasks", "title", "背诵古诗");
		assertEquals("0", task.get("isDraft").getAsString());
		assertTrue(task.get("attachUrl").getAsString().contains("poem.png"));
		assertNotNull(stored("homeworkRecords", "taskId", task.get("taskId").getAsString()));
		assertEquals(2, server().state().findAll("homeworkRecords", "taskId", task.get("taskId").getAsString()).size());
	}

	/** J-HW-T-DRAFT: a draft saved on leaving, reopened from the list, still shows its receivers and publishes to them. */
	@Test
	public void draftReopenedFromListKeepsReceivers() throws Exception {
		HomeActivity home = homeTab2("teacher");
		View tab = (View) home.findViewById(R.id.home_tabs_homework_fragemnt_container).getParent();
		tab.findViewById(R.id.titlebar).findViewById(R.id.title_right_container).performClick();
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.item_1).performClick();
		TeacherPostHomeWorkActivity post = Robolectric.buildActivity(TeacherPostHomeWorkActivity.class, started(home))
				.setup().get();
		chooseSubjectAndStudents(post);
		titleRight(post);
		((EditText) post.findViewById(R.id.assignment_title)).setText("草稿里的作业");
		// The left title button is pressed twice before the dialog appears that confirmDialog
		// accepts, which stores the task as a draft.
		post.findViewById(R.id.title_left_container).performClick();
		post.findViewById(R.id.title_left_container).performClick();
		confirmDialog();
		// Saving reaches the server asynchronously, so the test polls until a task with this title
		// is stored.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return stored("tasks", "title", "草稿里的作业") != null;
			}
		});
		assertEquals("1", stored("tasks", "title", "草稿里的作业").get("isDraft").getAsString());

		// The home screen is built again so tab 2 loads its list anew, now including the draft.
		home = homeTab2("teacher");
		ListView list = listWith(home, "草稿里的作业");
		list.performItemClick(null, rowWith(list, "草稿里的作业"), 0);
		final TeacherPostHomeWorkActivity draft = Robolectric
				.buildActivity(TeacherPostHomeWorkActivity.class, started(home)).setup().get();
		final TextView receivers = (TextView) draft.findViewById(R.id.teacher_homwwork_number);
		// The receivers text fills in only after the draft's students have loaded; 已选择2名学生 shows
		// the two receivers were kept through the save.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return receivers.getText().toString().equals("已选择2名学生");
			}
		});
		// Two title-right presses, as in first posting, take the reopened draft through to
		// publishing.
		titleRight(draft);
		titleRight(draft);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return draft.isFinishing();
			}
		});
		// The same title must now read isDraft "0" and have two records, so publishing the
		// reopened draft reached both stored receivers.
		JsonObject task = stored("tasks", "title", "草稿里的作业");
		assertEquals("0", task.get("isDraft").getAsString());
		assertEquals(2, server().state().findAll("homeworkRecords", "taskId", task.get("taskId").getAsString()).size());
	}

	/** J-HW-T-TOPIC: adding the first question saves a draft, then a question with its right option is stored. */
	@Test
	public void topicIsAddedToObjectiveDraft() throws Exception {
		loginAs("teacher");
		// Opens the posting screen directly with HomeWorkType 2, without going through the tab's
		// popup.
		Intent intent = new Intent(app(), TeacherPostHomeWorkActivity.class).putExtra("HomeWorkType", 2);
		TeacherPostHomeWorkActivity post = Robolectric.buildActivity(TeacherPostHomeWorkActivity.class, intent)
				.setup().get();
		chooseSubjectAndStudents(post);
		titleRight(post);
		((EditText) post.findViewById(R.id.assignment_title)).setText("口算题");
		ListView topics = (ListView) post.findViewById(R.id.topic_list);
		// Clicking the 新增题目 row first saves the task as a draft, so the next activity may start
		// only after the server answers.
		topics.performItemClick(null, rowWith(topics, "新增题目"), 0);
		// Anonymous classes can only read final locals, so the intent found inside the poll is
		// passed out through this one-element array, and the activity through the final alias
		// posting.
		final Intent[] next = new Intent[1];
		final TeacherPostHomeWorkActivity posting = post;
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = started(posting);
				return next[0] != null;
			}
		});
		final NewTopicActivity topic = Robolectric.buildActivity(NewTopicActivity.class, next[0]).setup().get();
		((EditText) topic.findViewById(R.id.title_edit)).setText("3+4=?");
		ListView options = (ListView) topic.findViewById(R.id.option_list);
		String[] answers = { "7", "8", "9" };
		// Each option row is built with getView and its option_message filled with 7, 8 and 9 in
		// order.
		for (int i = 0; i < answers.length; i++) {
			View row = options.getAdapter().getView(i, null, options);
			((EditText) row.findViewById(R.id.option_message)).setText(answers[i]);
		}
		// Clicking option_type on row 0 marks 7 as the right option, so optionState must be 1 for
		// it and 0 for 8.
		options.getAdapter().getView(0, null, options).findViewById(R.id.option_type).performClick();
		titleRight(topic);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return topic.isFinishing();
			}
		});
		// The task stays a draft (isDraft "1") while its itemList holds the new question with its
		// content and options.
		JsonObject task = stored("tasks", "title", "口算题");
		assertEquals("1", task.get("isDraft").getAsString());
		JsonObject item = task.getAsJsonArray("itemList").get(0).getAsJsonObject();
		assertEquals("3+4=?", item.get("content").getAsString());
		assertEquals(1, item.getAsJsonArray("optionList").get(0).getAsJsonObject().get("optionState").getAsInt());
		assertEquals(0, item.getAsJsonArray("optionList").get(1).getAsJsonObject().get("optionState").getAsInt());
	}

	/** Picks 语文 and checks every student of the first class. */
	private static void chooseSubjectAndStudents(Activity post) throws Exception {
		chooseSubjectAndStudents(post, "语文");
	}

	/** Picks the subject and checks every student of its first class. */
	static void chooseSubjectAndStudents(Activity post, String subject) throws Exception {
		// Clicks the subject field, then picks the subject by its text in the popup list; the
		// student grid loads for that subject afterwards.
		post.findViewById(R.id.teacher_homework_discipline).performClick();
		ListView subjects = popupList(R.id.lv_classes_list);
		subjects.performItemClick(null, rowWith(subjects, subject), 0);
		final GridView students = (GridView) post.findViewById(R.id.home_work_class_student);
		// Polls until the grid's adapter holds 3 entries, so the select button is not clicked on a
		// grid that is still empty.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return students.getAdapter().getCount() == 3;
			}
		});
		// Clicks the select button on the grid's first entry; the posting tests then expect two
		// homework records for the task.
		students.getAdapter().getView(0, null, students)
				.findViewById(R.id.children_assignment_select_function_button).performClick();
	}

	/** J-HW-T-CHECK and J-HW-T-DETAIL: students sorted by state; a submitted one opens for correction; the task opens. */
	@Test
	public void checkShowsStatesAndOpensWorkAndTask() throws Exception {
		String taskId = publish("查看完成情况", 1, "0");
		submitText("s1", taskId, "我写完了");
		loginAs("teacher");
		Intent intent = new Intent(app(), TeacherCheckClassHomeWorkStateActivity.class)
				.putExtra("PublishTaskBean", taskBean(taskId));
		TeacherCheckClassHomeWorkStateActivity check = Robolectric
				.buildActivity(TeacherCheckClassHomeWorkStateActivity.class, intent).setup().get();
		settle(300);
		final ListView states = (ListView) check.findViewById(R.id.listview);
		// Four rows are awaited; row 0 must be the correction group holding s1, who handed in, and
		// row 2 the not-done group holding s2, so the order of the state groups is part of what is
		// checked.
		waitForRows(states, 4);
		View submitted = states.getAdapter().getView(0, null, states);
		assertTrue(contains(submitted, "批改(1人)"));
		assertTrue(contains(states.getAdapter().getView(2, null, states), "未做(1人)"));
		GridView students = (GridView) submitted.findViewById(R.id.homework_student_grid);
		// Clicking the first student of the correction group must start the correction screen with
		// s1's info.
		students.getAdapter().getView(0, null, students).performClick();
		Intent work = started(check);
		assertEquals(TeacherCheckStudentDetailHomeWorkActivity.class.getName(), work.getComponent().getClassName());
		assertEquals("s1", ((StudentHomeWorkInfo) work.getSerializableExtra("StudentHomeWorkInfo")).getUserId());

		// The check page's title-right button opens the task's detail page; its content text is
		// loaded later, so it is polled.
		titleRight(check);
		TeacherPublishHomeWorkDetailActivity detail = Robolectric
				.buildActivity(TeacherPublishHomeWorkDetailActivity.class, started(check)).setup().get();
		final TextView content = (TextView) detail.findViewById(R.id.tvJobContent);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return content.getText().toString().equals("内容:查看完成情况的内容");
			}
		});
	}

	/** J-HW-T-CORRECT: reply, score and a picture pass the work; the next student is picked from the others. */
	@Test
	public void correctPassesWorkAndPicksNextStudent() throws Exception {
		String taskId = publish("批改作文", 1, "0");
		submitText("s1", taskId, "作文写完了");
		submitText("s2", taskId, "我也写完了");
		loginAs("teacher");
		// Gson's fromJson reads this JSON leniently, so unquoted keys and values are accepted;
		// both students carry status "1", like their handed-in records.
		StudentHomeWorkInfo s1 = new Gson().fromJson("{userId:s1,userName:李明,status:'1'}", StudentHomeWorkInfo.class);
		StudentHomeWorkInfo s2 = new Gson().fromJson("{userId:s2,userName:张华,status:'1'}", StudentHomeWorkInfo.class);
		// The whole list goes along with s1 as the current student, so the student picker later
		// offers only the one remaining, s2.
		ArrayList<StudentHomeWorkInfo> both = new ArrayList<StudentHomeWorkInfo>(Arrays.asList(s1, s2));
		Intent intent = new Intent(app(), TeacherCheckStudentDetailHomeWorkActivity.class)
				.putExtra("StudentHomeWorkInfo", s1).putExtra("StudentBeanList", both)
				.putExtra("PublishTaskBean", taskBean(taskId));
		final TeacherCheckStudentDetailHomeWorkActivity correct = Robolectric
				.buildActivity(TeacherCheckStudentDetailHomeWorkActivity.class, intent).setup().get();
		final View board = correct.findViewById(R.id.correct_bottom_board_container);
		// Reply and score are typed only once the bottom board has become visible, after s1's work
		// has loaded.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return board.getVisibility() == View.VISIBLE;
			}
		});
		((EditText) correct.findViewById(R.id.edit_teacher_content)).setText("写得很好");
		((EditText) correct.findViewById(R.id.et_score)).setText("95");
		correct.onActivityResult(82, Activity.RESULT_OK, albumResult(pictureFile("good.png")));
		runUploads();
		// The reply fragment in teacher_container holds the attachment list that the upload fills
		// in.
		final TeacherHomeWorkFragment reply = (TeacherHomeWorkFragment) fragmentIn(correct, R.id.teacher_container);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !reply.getAttachList().get(0).getFileWebUrl().isEmpty();
			}
		});
		// Confirm on the board sends the correction; the poll waits until the first stored
		// record's status reads "3" on the server.
		board.findViewById(R.id.confirm).performClick();
		final String recordTask = taskId;
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "3".equals(server().state().findAll("homeworkRecords", "taskId", recordTask).get(0)
						.get("status").getAsString());
			}
		});
		// Record 0 is s1's, the corrected one: it must carry score 95, the reply text and good.png
		// in replyAttachUrl.
		JsonObject record = server().state().findAll("homeworkRecords", "taskId", taskId).get(0);
		assertEquals("95", record.get("score").getAsString());
		assertEquals("写得很好", record.get("replyContent").getAsString());
		assertTrue(record.get("replyAttachUrl").getAsString().contains("good.png"));

		// The title's right button opens the next-student picker, whose grid must hold one entry
		// because s1 is the current student.
		titleRight(correct);
		StudentSelectionActivity pick = Robolectric.buildActivity(StudentSelectionActivity.class, started(correct))
				.setup().get();
		GridView others = (GridView) pick.findViewById(R.id.student_selection_grid);
		assertEquals(1, others.getAdapter().getCount());
		others.getAdapter().getView(0, null, others).performClick();
		// Clicking that entry sets the picker's result, whose StudentHomeWorkInfo must be s2.
		assertEquals("s2", ((StudentHomeWorkInfo) shadowOf(pick).getResultIntent()
				.getSerializableExtra("StudentHomeWorkInfo")).getUserId());
	}

	/** J-HW-T-STATS: right answers per question of the class; a question lists who got it right and wrong. */
	@Test
	public void statisticsCountAnswersAndListStudents() throws Exception {
		String taskId = publishObjective("统计客观题");
		// s1 answers with option 0 and s2 with option 1; the checks below expect one right answer
		// out of two.
		answer("s1", taskId, 0);
		answer("s2", taskId, 1);
		loginAs("teacher");
		PublishTaskBean task = taskBean(taskId);
		// The statistics screen is opened for class c301 together with the task bean.
		GroupAndClassBean c301 = new Gson().fromJson("{classId:c301,className:'三年级(1)班'}", GroupAndClassBean.class);
		Intent intent = new Intent(app(), HomeWorkStatisticalActivity.class).putExtra("PublishTaskBean", task)
				.putExtra("GroupAndClassBean", c301);
		HomeWorkStatisticalActivity stats = Robolectric.buildActivity(HomeWorkStatisticalActivity.class, intent)
				.setup().get();
		ListView items = (ListView) stats.findViewById(android.R.id.list);
		// Two rows are awaited; row 1 must read 答对1人,共2人,正确率50%, that is 1 right of 2 students
		// gives 50%.
		waitForRows(items, 2);
		assertTrue(contains(items.getAdapter().getView(1, null, items), "答对1人,共2人,正确率50%"));
		// Clicking position 1, the question's row, starts the per-question detail screen, which is
		// built from the recorded intent.
		items.performItemClick(null, 1, 0);
		final HomeWorkTopicStatisticsActivity topic = Robolectric
				.buildActivity(HomeWorkTopicStatisticsActivity.class, started(stats)).setup().get();
		final RadioButton right = (RadioButton) topic.findViewById(R.id.topic_details_right_radio);
		// The right-answers radio reads 正确(1) only once loaded; after clicking it, the grid's
		// first entry must show s1's name as stored on the server.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return right.getText().toString().equals("正确(1)");
			}
		});
		right.performClick();
		GridView students = (GridView) topic.findViewById(android.R.id.list);
		assertTrue(contains(students.getAdapter().getView(0, null, students), "李明"));
	}

	/** J-HW-T-LIST: today's tasks in tab 2; a sent task opens the class check page, a draft the editor. */
	@Test
	public void listOpensSentTaskAndDraft() throws Exception {
		publish("列表里的作业", 1, "0");
		// One sent task (isDraft "0") and one draft (isDraft "1") are published, so the list holds
		// a row of each kind.
		publish("列表里的草稿", 0, "1");
		HomeActivity home = homeTab2("teacher");
		ListView list = listWith(home, "列表里的草稿");
		// A sent task must start the class check page, and the draft the posting editor.
		list.performItemClick(null, rowWith(list, "列表里的作业"), 0);
		Intent sent = started(home);
		assertEquals(TeacherCheckClassHomeWorkStateActivity.class.getName(), sent.getComponent().getClassName());
		list.performItemClick(null, rowWith(list, "列表里的草稿"), 0);
		assertEquals(TeacherPostHomeWorkActivity.class.getName(), started(home).getComponent().getClassName());

		View tab = (View) home.findViewById(R.id.home_tabs_homework_fragemnt_container).getParent();
		// The tab's left title button opens a date picker; choosing another day and pressing the
		// positive button must reload the list, which then shows 抄写生字 and no longer holds today's
		// sent task.
		tab.findViewById(R.id.titlebar).findViewById(R.id.title_left_container).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2015, 8, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		list = listWith(home, "抄写生字");
		assertEquals(-1, rowWith(list, "列表里的作业"));

		// The homework fragment is taken before switching; switching the home menu to 5 must hide
		// it and switching back to 2 show it again, with settle giving each switch time to apply.
		android.app.Fragment shown = home.getFragmentManager().findFragmentById(R.id.home_tabs_homework_fragemnt_container);
		home.switchHomeMenu(5, true);
		settle(100);
		assertTrue(shown.isHidden());
		home.switchHomeMenu(2, true);
		settle(100);
		assertEquals(false, shown.isHidden());
	}
}
