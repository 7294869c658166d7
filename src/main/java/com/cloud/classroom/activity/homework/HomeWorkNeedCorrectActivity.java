/*
 * Shows, in a grid, the students whose homework needs correcting, taken from the "StudentBeanList"
 * extra. Selecting a student is handled by HomeWorkStudentSelectListener. The list is read before
 * the views are built so that the adapter created in initViews receives it. When the extra is
 * missing, the grid starts with an empty list. The layout's own header text and left icon serve as
 * the title and the back button, and a click on that icon finishes the activity.
 */
package com.cloud.classroom.activity.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.HomeWorkClassStudentGridAdapter;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.StudentHomeWorkInfo;

import java.util.ArrayList;

import unnamed.HomeWorkStudentSelectListener;

/***********************************************************
 ** 功能描述: 选择要批改作业的学生界面
************************************************************/
public class HomeWorkNeedCorrectActivity extends BaseActivity implements View.OnClickListener {
	public static final int ActivityResultCode = 0x2c;
	private GridView gridView;
	private TextView titleText;
	private ImageView backButton;
	private HomeWorkClassStudentGridAdapter gridAdapter;
	private ArrayList<StudentHomeWorkInfo> students = new ArrayList<StudentHomeWorkInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadStudentsFromIntent();
		setContentView(R.layout.activity_homework_need_correct);
		initTitleBar();
		initViews();
	}

	@SuppressWarnings("unchecked")
	private void loadStudentsFromIntent() {
		Bundle extars = this.getIntent().getExtras();
		if (extars != null && extars.containsKey("StudentBeanList")) {
			students = (ArrayList<StudentHomeWorkInfo>) extars
					.getSerializable("StudentBeanList");
		}
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.student_grid_view);
		backButton = (ImageView) findViewById(R.id.foot_icon_lft);
		titleText = (TextView) findViewById(R.id.head_txt);
		titleText.setText("需要批改的学生");
		backButton.setOnClickListener(this);

		gridAdapter = new HomeWorkClassStudentGridAdapter(this,
				students, "#ffffff");
		// What happens on a student selection is handled in the listener, which receives this
		// activity.
		gridAdapter.setOnStudentHomeWorkInfoListener(new HomeWorkStudentSelectListener(this));
		gridView.setAdapter(gridAdapter);
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void onClick(View clickView) {
		switch (clickView.getId()) {
		case R.id.foot_icon_lft:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void releaseResources() {
	}

}
