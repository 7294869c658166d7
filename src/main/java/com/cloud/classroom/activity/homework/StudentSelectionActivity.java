/*
 * Lets a grader pick another student for the same task. readIntentExtras reads the current
 * student, the task and the full student list from the extras and keeps every student whose user
 * id differs from the current one's. initViews then shows the task title and a grid of the kept
 * students. Tapping a grid item puts that student in the result under "StudentHomeWorkInfo" with
 * RESULT_OK and closes the screen, so readIntentExtras must run before initViews.
 */
package com.cloud.classroom.activity.homework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.HomeWorkClassStudentGridAdapter;
import com.cloud.classroom.adapter.HomeWorkClassStudentGridAdapter.OnStudentHomeWorkInfoListener;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 批改作业时选择下一个学生：列出同一状态下除当前学生以外的学生，点选后把该学生
 * 以"StudentHomeWorkInfo"返回给批改界面（请求码44）。
 */
public class StudentSelectionActivity extends BaseActivity implements OnStudentHomeWorkInfoListener {

	private TextView taskTitleText;
	private GridView studentGrid;
	private HomeWorkClassStudentGridAdapter gridAdapter;
	private StudentHomeWorkInfo currentStudent;
	private PublishTaskBean publishTask;
	/**
	 * A filtered copy; the list received in the extras is not changed.
	 */
	private ArrayList<StudentHomeWorkInfo> students = new ArrayList<StudentHomeWorkInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_selection);
		initTitleBar();
		setTitle("选择学生");
		setTitleLeftWithArrowBack("返回");
		readIntentExtras();
		initViews();
	}

	@SuppressWarnings("unchecked")
	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		// Starts empty, so a missing StudentBeanList extra gives an empty grid instead of a null
		// list in the loop.
		ArrayList<StudentHomeWorkInfo> studentList = new ArrayList<StudentHomeWorkInfo>();
		if (extras != null) {
			if (extras.containsKey("StudentHomeWorkInfo")) {
				currentStudent = (StudentHomeWorkInfo) extras.getSerializable("StudentHomeWorkInfo");
			}
			if (extras.containsKey("PublishTaskBean")) {
				publishTask = (PublishTaskBean) extras.getSerializable("PublishTaskBean");
			}
			if (extras.containsKey("StudentBeanList")) {
				studentList = (ArrayList<StudentHomeWorkInfo>) extras.getSerializable("StudentBeanList");
			}
		}
		// 正在批改的学生不再列出
		for (StudentHomeWorkInfo student : studentList) {
			// With no current student every student is kept. Example: list A, B, C with B as the
			// current student gives A, C. Each student's user id is expected to be non-null.
			if (currentStudent == null || !student.getUserId().equals(currentStudent.getUserId())) {
				students.add(student);
			}
		}
	}

	private void initViews() {
		taskTitleText = (TextView) findViewById(R.id.student_selection_task_title);
		studentGrid = (GridView) findViewById(R.id.student_selection_grid);
		if (publishTask != null) {
			taskTitleText.setText(CommonUtils.nullToString(publishTask.getTitle()));
		}
		gridAdapter = new HomeWorkClassStudentGridAdapter(this, students);
		gridAdapter.setOnStudentHomeWorkInfoListener(this);
		studentGrid.setAdapter(gridAdapter);
		// The adapter is still set on an empty grid; the toast is the only notice.
		if (students.size() == 0) {
			CommonUtils.showShortToast(this, "没有其他需要批改的学生了");
		}
	}

	@Override
	public void onStudentHomeWorkInfo(StudentHomeWorkInfo info, ArrayList<StudentHomeWorkInfo> list) {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("StudentHomeWorkInfo", info);
		data.putExtras(bundle);
		// The caller receives only the tapped student.
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

	}
}
