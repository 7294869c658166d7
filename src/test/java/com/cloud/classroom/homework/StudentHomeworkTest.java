/*
 * Drives the student side of homework under Robolectric against the test server. It covers opening
 * a task from tab 2, handing in written work with text and an uploaded picture, and answering an
 * objective question on its own page with the answers passed back. It also covers handing in a
 * speech evaluation's recordings. Each hand-in keeps the same order: fill the screen, wait for
 * uploads or loads, pause, press the title's right button, accept the dialog, wait for the
 * activity to finish, then read the stored record from the server state. openWork builds the
 * homework screen directly from a task bean and returns it only once its fragment has a view.
 */
package com.cloud.classroom.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import static org.robolectric.Shadows.shadowOf;
import com.cloud.classroom.activity.homework.HomeWorkDoObjectiveActivity;

import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.activity.homework.StudentDoHomeWorkActivity;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.homework.fragments.StudentHomeWorkFragment;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudentHomeworkTest extends HomeworkTestSupport {

	/** J-HW-S-LIST: the student's tasks in tab 2; a task opens the homework screen. */
	@Test
	public void listOpensTask() throws Exception {
		publish("学生列表里的作业", 1, "0");
		HomeActivity home = homeTab2("student1");
		ListView list = listWith(home, "学生列表里的作业");
		// Under Robolectric a started activity is only recorded, so the test reads the intent back
		// with started and checks its target class and the bean's title.
		list.performItemClick(null, rowWith(list, "学生列表里的作业"), 0);
		Intent open = started(home);
		assertEquals(StudentDoHomeWorkActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("学生列表里的作业", ((PublishTaskBean) open.getSerializableExtra("PublishTaskBean")).getTitle());
	}

	/** J-HW-S-DO: text and a picture handed in after confirming; the record is submitted. */
	@Test
	public void doHandsInTextAndPicture() throws Exception {
		final String taskId = publish("写日记", 1, "0");
		final StudentDoHomeWorkActivity work = openWork("student1", taskId, "written");
		((EditText) work.findViewById(R.id.et_studenthomework_content_top)).setText("今天很开心");
		// Feeds the activity a result under request code 82 carrying a generated png, as if the
		// picker had returned; runUploads is called next so the upload can run before the poll.
		work.onActivityResult(82, Activity.RESULT_OK, albumResult(pictureFile("diary.png")));
		runUploads();
		// The poll ends once the fragment's first attachment has a non-empty web address, so the
		// hand-in is not pressed while that address is still empty.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !((StudentHomeWorkFragment) fragmentIn(work, R.id.student_layout_id)).getAttachList().get(0)
						.getFileWebUrl().isEmpty();
			}
		});
		pause();
		titleRight(work);
		// confirmDialog accepts the dialog raised by the title button; the poll after it waits for
		// the activity to finish before the record is read.
		confirmDialog();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return work.isFinishing();
			}
		});
		// Record 0 is expected to be student1's (s1), matching the objective test, which expects
		// record 1 to be s2's; status "1", the typed text and the picture's file name inside
		// attachUrl are checked.
		JsonObject record = server().state().findAll("homeworkRecords", "taskId", taskId).get(0);
		assertEquals("1", record.get("status").getAsString());
		assertEquals("今天很开心", record.get("textContent").getAsString());
		assertTrue(record.get("attachUrl").getAsString().contains("diary.png"));
	}

	/** J-HW-S-OBJECTIVE: the question is answered on its page; the answers come back and are scored on hand-in. */
	@Test
	public void objectiveAnswersAreHandedInAndScored() throws Exception {
		final String taskId = publishObjective("学生做客观题");
		final StudentDoHomeWorkActivity work = openWork("student2", taskId, "objective");
		// The action button starts the question page; the test builds that activity itself from
		// the intent the homework screen recorded.
		work.findViewById(R.id.btn_studenthomework_action).performClick();
		final HomeWorkDoObjectiveActivity topics = Robolectric
				.buildActivity(HomeWorkDoObjectiveActivity.class, started(work)).setup().get();
		final TextView progress = (TextView) topics.findViewById(R.id.topic_progress);
		// The progress text reads 当前第1题,共1题 only after the question has loaded, so it is polled
		// before any option is touched.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return progress.getText().toString().equals("当前第1题,共1题");
			}
		});
		ListView options = (ListView) topics.findViewById(R.id.listView1);
		// Builds the first option's row with getView and clicks it, choosing option 0.
		options.getAdapter().getView(0, null, options).performClick();
		titleRight(topics);
		// The title's right button ends the question page with a result intent, which shadowOf
		// exposes so it can be handed back to the homework screen under request code 33.
		Intent answers = shadowOf(topics).getResultIntent();
		assertTrue(topics.isFinishing());
		work.onActivityResult(33, Activity.RESULT_OK, answers);
		pause();
		titleRight(work);
		confirmDialog();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return work.isFinishing();
			}
		});
		// Record index 1 is expected to be s2's, the account student2 logs in as; answering the
		// only question with option 0 must give 100%, so that option is taken as the right one,
		// and status must be "3".
		JsonObject record = server().state().findAll("homeworkRecords", "taskId", taskId).get(1);
		assertEquals("s2", record.get("studentId").getAsString());
		assertEquals("3", record.get("status").getAsString());
		assertEquals("100%", record.get("score").getAsString());
	}

	/** J-HW-S-DO, evaluation: the speech practice's recording and score are handed in; the score is kept. */
	@Test
	public void evaluationScoreIsHandedIn() throws Exception {
		final String taskId = publish("跟读评测", 3, "0");
		final StudentDoHomeWorkActivity work = openWork("student1", taskId, "evaluation");
		work.findViewById(R.id.btn_studenthomework_action).performClick();
		Intent practise = started(work);
		// The practice intent must carry the chapter bean whose catalogId is cat-ev-1, the catalog
		// of this evaluation task.
		assertEquals("cat-ev-1", ((BookChapterBean) practise.getSerializableExtra("BookChapterBean")).getCatalogId());
		// A first try, then the practice is done again: each recording keeps its own address.
		work.onActivityResult(31, Activity.RESULT_OK, new Intent()
				.putExtra("resultFileUrl", server().baseUrl() + "files/u1/try.mp3").putExtra("score", 60));
		Intent result = new Intent().putExtra("resultFileUrl", server().baseUrl() + "files/u1/read.mp3")
				.putExtra("score", 86);
		// The second result's score, 86, must be the one stored; the first result's 60 must not
		// survive.
		work.onActivityResult(31, Activity.RESULT_OK, result);
		pause();
		titleRight(work);
		confirmDialog();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return work.isFinishing();
			}
		});
		JsonObject record = server().state().findAll("homeworkRecords", "taskId", taskId).get(0);
		// The later score wins, but attachUrl must contain both the try.mp3 and read.mp3
		// addresses.
		assertEquals("86", record.get("score").getAsString());
		assertTrue(record.get("attachUrl").getAsString().contains("read.mp3"));
		assertTrue(record.get("attachUrl").getAsString().contains("try.mp3"));
	}

	/** Opens the homework screen for the task as the list would, once its parts have loaded. */
	static StudentDoHomeWorkActivity openWork(String account, String taskId, String type) throws Exception {
		// Logs in first so the screen acts for that account; rowBean builds the task bean a list
		// row would hand over, with the given type and an empty last argument.
		loginAs(account);
		Intent intent = new Intent(app(), StudentDoHomeWorkActivity.class).putExtra("PublishTaskBean",
				rowBean(taskId, type, ""));
		final StudentDoHomeWorkActivity work = Robolectric.buildActivity(StudentDoHomeWorkActivity.class, intent)
				.setup().get();
		// setup returns before the fragment is attached and laid out, so the helper polls until
		// the fragment in student_layout_id exists and has a view; both checks are needed because
		// a fragment can be found before its view is created.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return fragmentIn(work, R.id.student_layout_id) != null
						&& fragmentIn(work, R.id.student_layout_id).getView() != null;
			}
		});
		return work;
	}
}
