package com.cloud.classroom.homework;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.AppTestSupport;
import com.cloud.classroom.HomeActivity;
import com.cloud.classroom.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Homework test helpers: tasks published through the stand-in as a second client, home tab 2. */
public abstract class HomeworkTestSupport extends AppTestSupport {

	/** Publishes (isDraft "0") or saves a draft ("1") as the teacher to student1 and student2 in 三年级(1)班; returns the taskId. */
	static String publish(String title, int type, String isDraft) throws Exception {
		String json = post("task/saveTask", "userId", "t1", "grade", "3", "title", title, "content", title + "的内容",
				"disciplineCode", "yuwen", "studentIds", "s1;s2;", "classIds", "c301;", "groupIds", "",
				"isDraft", isDraft, "attachUrl", "", "publisherId", "t1", "receipt", "1", "finishDate", "2030-01-01",
				"taskType", String.valueOf(type), "sourceId", type == 3 ? "eval1" : "", "catalogId",
				type == 3 ? "cat-ev-1" : "");
		return new JSONObject(json).getString("taskId");
	}

	/** An objective task with one question (options A right, B wrong), published; returns the taskId. */
	static String publishObjective(String title) throws Exception {
		String taskId = publish(title, 2, "1");
		post("task/saveItemOption", "taskId", taskId, "itemList", "[{\"id\":\"\",\"content\":\"1+1=?\","
				+ "\"selectionNumber\":1,\"taskId\":\"" + taskId + "\",\"optionList\":[{\"id\":\"\",\"content\":\"2\","
				+ "\"optionState\":\"1\"},{\"id\":\"\",\"content\":\"3\",\"optionState\":\"0\"}]}]");
		post("task/updateTask", "taskId", taskId, "userId", "t1", "grade", "3", "title", title, "content", "",
				"disciplineCode", "yuwen", "studentIds", "s1;s2;", "classIds", "c301;", "groupIds", "", "isDraft", "0",
				"attachUrl", "", "receipt", "1", "finishDate", "2030-01-01", "taskType", "2");
		return taskId;
	}

	/** The student hands in text for a task as a second client. */
	static void submitText(String studentId, String taskId, String text) throws Exception {
		post("record/savehwkText", "userId", studentId, "taskId", taskId, "content", text, "attachUrl", "",
				"taskType", "written");
	}

	/** The student answers the objective task's first question with option index (0 right, 1 wrong). */
	static void answer(String studentId, String taskId, int option) throws Exception {
		com.google.gson.JsonObject item = stored("tasks", "taskId", taskId).getAsJsonArray("itemList").get(0)
				.getAsJsonObject();
		String optionId = item.getAsJsonArray("optionList").get(option).getAsJsonObject().get("id").getAsString();
		post("record/savehwkText", "userId", studentId, "taskId", taskId, "taskType", "objective", "authorId",
				"[{\"id\":\"" + item.get("id").getAsString() + "\",\"selectionIds\":\"" + optionId + ";\"}]");
	}

	/** A task bean as the lists hand it on, carrying only its id. */
	static com.cloud.classroom.bean.PublishTaskBean taskBean(String taskId) {
		com.cloud.classroom.bean.PublishTaskBean bean = new com.cloud.classroom.bean.PublishTaskBean();
		bean.setTaskId(taskId);
		return bean;
	}

	/** Waits until the list shows at least count rows. */
	static void waitForRows(final android.widget.AdapterView<?> list, final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() >= count;
			}
		});
	}

	/** Logs in as account and opens home tab 2; returns the home activity. */
	static HomeActivity homeTab2(String account) throws Exception {
		loginAs(account);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.switchHomeMenu(2, true);
		settle(100);
		return home;
	}

	/** The list of the homework fragment shown in home tab 2, once it holds a row whose text contains text. */
	static ListView listWith(Activity home, final String text) throws Exception {
		final View tab = home.findViewById(R.id.home_tabs_homework_fragemnt_container);
		final ListView[] list = new ListView[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				list[0] = (ListView) tab.findViewById(android.R.id.list);
				return list[0] != null && rowWith(list[0], text) > 0;
			}
		});
		return list[0];
	}

	/** The list position (header counted) of the row showing text, or -1. */
	static int rowWith(ListView list, String text) {
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (contains(row, text)) {
				return i;
			}
		}
		return -1;
	}

	static boolean contains(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (contains(g.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	static Intent started(Activity a) {
		return org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
	}

	static Fragment fragmentIn(Activity a, int containerId) {
		return a.getFragmentManager().findFragmentById(containerId);
	}

	/** Clicks OK in the latest CommonDialog. */
	static void confirmDialog() {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		View ok = d.findViewById(R.id.confirm_btn);
		(ok != null && ok.isShown() ? ok : d.findViewById(R.id.ok_btn_all)).performClick();
	}

	/** A task bean as a list row hands it on. */
	static com.cloud.classroom.bean.PublishTaskBean rowBean(String taskId, String type, String studentId) {
		return new com.google.gson.Gson().fromJson("{taskId:'" + taskId + "',isDraft:'0',receipt:'1',taskType:'"
				+ type + "',studentId:'" + studentId + "'}", com.cloud.classroom.bean.PublishTaskBean.class);
	}

	/** The user waits before the next tap, so CommonUtils.isFastDoubleClick does not take it for a double tap. */
	static void pause() throws Exception {
		lastTapLongAgo();
	}

	/** Clicks the title bar's right action. */
	static void titleRight(Activity a) {
		a.findViewById(R.id.title_right_container).performClick();
	}

	/** The list shown by the latest popup window. */
	static ListView popupList(int listId) {
		return (ListView) org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow()
				.getContentView().findViewById(listId);
	}

	/** A small picture file, as the camera or album would hand it back. */
	static String pictureFile(String name) throws Exception {
		java.io.File f = new java.io.File(app().getCacheDir(), name);
		java.io.FileOutputStream out = new java.io.FileOutputStream(f);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		out.close();
		return f.getAbsolutePath();
	}

	/** The album's result for the given files (RichMediaToolsUtils.GetPhotoRequestCode). */
	static Intent albumResult(String... paths) {
		Intent data = new Intent();
		data.putStringArrayListExtra("result", new java.util.ArrayList<String>(java.util.Arrays.asList(paths)));
		return data;
	}

	/** Runs the upload service for every upload the app queued. */
	static void runUploads() {
		Intent i;
		while ((i = org.robolectric.Shadows.shadowOf(app()).getNextStartedService()) != null) {
			if (i.getComponent().getClassName().equals(com.cloud.classroom.upload.UpLoadFileService.class.getName())) {
				Robolectric.buildService(com.cloud.classroom.upload.UpLoadFileService.class, i).create().startCommand(0, 1);
			}
		}
	}

	/** The stand-in's stored object of a collection whose field has the value. */
	static com.google.gson.JsonObject stored(String collection, String field, String value) {
		return server().state().find(collection, field, value);
	}
}
