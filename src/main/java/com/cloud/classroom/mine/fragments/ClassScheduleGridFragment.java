/*
 * Shows a fixed 9×7 class timetable (nine periods by seven weekdays) where each cell is a TextView
 * for display paired with an EditText for editing, plus a single-row grid of subject buttons.
 * onCreateView finds the cells by tag, builds the subject row and requests the user's schedule;
 * the load callback fills the cells. The host's title button switches between view and edit mode,
 * and leaving edit mode sends every non-empty cell as JSON through the commit task. Dragging a
 * subject button onto a cell writes its name there and commits at once; each successful commit
 * reloads the schedule from the server.
 */
package com.cloud.classroom.mine.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.ScheduleDisciplineAdapter;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.ClassSheduleBean;
import com.cloud.classroom.bean.DictionaryBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.CommitCourseTable;
import com.cloud.classroom.entry.CommitCourseTable.CommitCourseTableListener;
import com.cloud.classroom.entry.GetClassShedule;
import com.cloud.classroom.entry.GetClassShedule.GetClassSheduleListener;
import com.cloud.classroom.ui.ClassScheduleGroupView;
import com.cloud.classroom.ui.ClassScheduleGroupView.OnClassScheduleDragImageListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.ui.MyGridView;
import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClassScheduleRefreshClickListener;

/**
 * 课表Fragment
 */
public class ClassScheduleGridFragment extends BaseFragment implements OnClickListener, OnTouchListener,
		CommitCourseTableListener, GetClassSheduleListener, OnClassScheduleDragImageListener {
	
	/** 内容布局 */
	private View contentView;
	/** 加载布局 */
	private LoadingCommonView loadingView;

	/** 课表布局 */
	private LinearLayout scheduleContainer;

	/** 获取课表 */
	private GetClassShedule classScheduleTask;
	/** 提交课表 */
	private CommitCourseTable commitCourseTableTask;

	/** 课表 */
	private List<ClassSheduleBean> courseList = new ArrayList<ClassSheduleBean>();

	/** 科目列表 */
	private List<DictionaryBean> disciplineList = new ArrayList<DictionaryBean>();
	/** 科目适配器 */
	private ScheduleDisciplineAdapter disciplineAdapter;
	/** 科目 */
	private MyGridView disciplineGridView;

	/** 拖动的快照 */
	private ClassScheduleGroupView dragGroupView;

	/** 科目数组 */
	private String[] disciplineNames;

	/** 课程文本 */
	private TextView[][] textViews;
	/** 课程 */
	private EditText[][] editTexts;
	/** textView的区域 */
	private RectF[][] cellRects;

	/**
	 * Host callback that relabels the title button; it is dereferenced without a null check in
	 * setEditMode, so it must be set before the schedule load finishes or the title button is
	 * pressed.
	 */
	OnClassScheduleGridRightClickListener rightClickListener;

	/**
	 * 获取View在屏幕中的位置-矩形
	 * 
	 * @param view
	 * @return
	 */
	private Rect getViewScreenRect(View view) {
		// touch_view在屏幕中的位置
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		// Example: a view at screen (40, 300) sized 120×60 gives the rectangle (40, 300, 160,
		// 360).
		return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
	}

	/**
	 * 创建单行的科目GridView
	 * 
	 * @param column 列数
	 * @param columnWidth 列宽
	 * @return
	 */
	private MyGridView createColumnGrid(int column, int columnWidth) {
		// 间隔宽度
		int margin = CommonUtils.dip2px(getActivity(), 10);
		// 科目控件GridView的总宽度
		int width = column * columnWidth + (column - 1) * margin;
		MyGridView mgv = new MyGridView(getActivity());

		LayoutParams params = new LayoutParams(width, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		mgv.setLayoutParams(params);
		mgv.setColumnWidth(columnWidth);
		mgv.setHorizontalSpacing(CommonUtils.dip2px(getActivity(), 10));
		// NO_STRETCH keeps every column at columnWidth so the items fill exactly the width
		// computed above.
		mgv.setStretchMode(GridView.NO_STRETCH);
		mgv.setNumColumns(column);

		return mgv;
	}

	/**
	 * 刷新科目GridView
	 */
	private void refreshDisciplineGrid() {
		// The old grid is removed first because onCreateView builds this row twice, and without
		// removal the container would hold two subject rows.
		if (disciplineGridView != null) {
			scheduleContainer.removeView(disciplineGridView);
		}

		int columnWidth = getResources().getDimensionPixelSize(R.dimen.schedule_discipline_item);

		disciplineGridView = createColumnGrid(disciplineList.size(), columnWidth);
		scheduleContainer.addView(disciplineGridView);
		disciplineAdapter = new ScheduleDisciplineAdapter(getActivity(), disciplineList);
		disciplineGridView.setAdapter(disciplineAdapter);
		disciplineAdapter.setDataList(disciplineList);
		// Passes this fragment to the adapter as the listener for its items.
		disciplineAdapter.setOnLongClickListener(this);
	}

	/**
	 * 设置编辑模式，打开编辑模式，课程编辑控件将显示出来
	 * 
	 * @param edit
	 */
	private void setEditMode(boolean edit) {
		// Each mode puts one view of every pair on screen and hides the other with INVISIBLE, so
		// the cells keep their layout size.
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 7; j++) {
				if (edit) {
					editTexts[i][j].setVisibility(View.VISIBLE);
					textViews[i][j].setVisibility(View.INVISIBLE);

					// 设置右标题为提交

					rightClickListener.changeRightText("提交");
				} else {
					editTexts[i][j].setVisibility(View.INVISIBLE);
					textViews[i][j].setVisibility(View.VISIBLE);

					// 设置右标题为编辑

					rightClickListener.changeRightText("编辑");
				}
			}

		}
	}

	/**
	 * 获取课表控件的矩形区域
	 * 
	 * @param view
	 * @return
	 */
	private RectF getViewRectF(View view) {
		// touch_view在屏幕中的位置
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
	}

	/**
	 * 填充固定9*7大小的课表
	 */
	private void fillScheduleTable() {
		// 非编辑状态
		setEditMode(false);

		// Clears every cell first so that courses missing from the new list do not leave old names
		// behind.
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 7; j++) {
				textViews[i][j].setText("");
			}
		}

		for (ClassSheduleBean scheduleBean : courseList) {
			// The week selects the grid column and the course number selects the grid row, both
			// 1-based: week 3, course number 2 lands in textViews[1][2].
			int row = scheduleBean.getWeek();
			int column = scheduleBean.getCourseNumber();
			int index = (column - 1) * 5 + row - 1;

			String courseName = CommonUtils.nullToString(scheduleBean.getCourseName());
			// Entries outside periods 1–9 or weekdays 1–7 are skipped rather than indexing past
			// the arrays.
			if (column - 1 < 0 || column - 1 >= 9) {
				continue;
			}

			if (row - 1 < 0 || row - 1 >= 7) {
				continue;
			}

			textViews[column - 1][row - 1].setText(courseName);
			editTexts[column - 1][row - 1].setText(courseName);
		}
	}

	/**
	 * 提交课表
	 */
	private void submitSchedule() {
		List<ClassSheduleBean> shedulelsts = new ArrayList<ClassSheduleBean>();
		// Only the EditTexts are read, so whatever is in edit fields (including names written by a
		// drop) is what gets sent; empty cells are left out of the list.
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 7; j++) {
				String courseName = editTexts[i][j].getText().toString();

				if (!TextUtils.isEmpty(courseName)) {
					/* 将输入框中的非空数据添加到列表 */
					shedulelsts.add(new ClassSheduleBean(courseName, i + 1, j + 1));
				}
			}
		}

		Gson gson = new Gson();
		String json = gson.toJson(shedulelsts);

		// 显示提交进度框
		showProgressDialog("正在提交...");
		// The commit task is created once and reused; releaseResources nulls it so it is rebuilt
		// on the next submission.
		if (commitCourseTableTask == null) {
			commitCourseTableTask = new CommitCourseTable(getActivity(), this);
		}

		// 用户模型
		UserModule userModule = getUserModule();
		String userId = userModule.getUserId();
		commitCourseTableTask.commitCourseTable(userId, json);
	}

	/**
	 * 按tag查找课表控件并初始化科目列表
	 */
	private void initTableViews(View v) {
		textViews = new TextView[9][7];
		editTexts = new EditText[9][7];

		String prefixTag = "1";
		// TextView tags are the 1-based row digit followed by the column digit ("11" to "97");
		// EditText tags put "1" in front, so period 3, weekday 5 is TextView "35" and EditText
		// "135".
		for (int i = 1; i < 10; i++) {
			String row = String.valueOf(i);
			for (int j = 1; j < 8; j++) {
				String column = String.valueOf(j);

				textViews[i - 1][j - 1] = (TextView) v.findViewWithTag(row + column);
				editTexts[i - 1][j - 1] = (EditText) v.findViewWithTag(prefixTag + row + column);
			}
		}

		// Each subject name from the string array becomes a DictionaryBean with its other fields
		// empty; these beans are what a drag carries to a cell.
		disciplineNames = getActivity().getResources().getStringArray(R.array.dic_discipline);
		disciplineList.clear();
		for (String discipline : disciplineNames) {
			disciplineList.add(new DictionaryBean("", "", discipline, "", ""));
		}

		refreshDisciplineGrid();
	}

	/**
	 * 计算TextView的矩形区域
	 */
	private void computeCellRects() {
		// Screen positions are taken at drop time, so they reflect the current layout and any
		// scrolling.
		cellRects = new RectF[9][7];
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 7; j++) {
				cellRects[i][j] = getViewRectF(textViews[i][j]);
			}
		}
	}

	/**
	 * 获取ClassScheduleGridFragment的实例
	 * 
	 * @return
	 */
	public static ClassScheduleGridFragment newInstance() {
		return new ClassScheduleGridFragment();
	}

	// 供外部监听器访问
	public static List<ClassSheduleBean> getCourseList(ClassScheduleGridFragment fragment) {
		// Returns the fragment's own list, not a copy.
		return fragment.courseList;
	}

	public void SetClassScheduleGridRightClickListener(OnClassScheduleGridRightClickListener listener) {
		rightClickListener = listener;
	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void fragmentVisiable() {

	}

	/**
	 * 获取课表
	 */
	public void getClassShedule() {
		// The content is hidden and the loading mask shown until onFinish reports the result.
		contentView.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingState("正在加载...");
		if (classScheduleTask == null) {
			classScheduleTask = new GetClassShedule(getActivity(), this);
		}
		UserModule userModule = getUserModule();
		String userId = userModule.getUserId();
		classScheduleTask.getClassShedule(userId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_button:
			// The first EditText's visibility stands in for the current mode: visible means edit
			// mode, so the press submits and returns to view mode.
			if (editTexts[0][0].getVisibility() == View.VISIBLE) {
				submitSchedule();

				// 设置为非编辑模式
				setEditMode(false);
			} else if (editTexts[0][0].getVisibility() == View.INVISIBLE) {
				setEditMode(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_class_schedule_grid, container, false);

		/* 拖动快照布局 */
		dragGroupView = (ClassScheduleGroupView) v.findViewById(R.id.class_schedule_drag_snapshot);
		dragGroupView.setOnClassScheduleDragImageListener(this);
		/* 课表布局 */
		scheduleContainer = (LinearLayout) v.findViewById(R.id.schedule_table_layout);
		/* 内容布局 */
		contentView = v.findViewById(R.id.content_view);
		/* 加载布局 */
		loadingView = (LoadingCommonView) v.findViewById(R.id.loading_mask);
		// Tapping the error layout is handed to a listener built with this fragment, letting the
		// load be retried.
		loadingView.setErrorLayoutClick(new ClassScheduleRefreshClickListener(this));

		// 初始化课表控件
		initTableViews(v);
		// 获取课程表
		getClassShedule();
		// 刷新科目GridView控件
		refreshDisciplineGrid();
		return v;
	}

	@Override
	public void onFinish(String result, String message) {
		// 关闭提交进度框
		dismissProgressDialog();

		// Callback of the commit task; "0" means success and triggers a reload so the grid shows
		// what the server stored, any other result shows the server message.
		String text = result.equals("0") ? "课表修改成功" : message;
		CommonUtils.showShortToast(getActivity(), text);

		/* 提交成功 */
		if (result.equals("0")) {
			getClassShedule();
		}
	}

	@Override
	public void onFinish(String result, String message, List<ClassSheduleBean> courseList) {
		// 清空旧数据
		if (result.equals("-2")) {
			contentView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			this.courseList = new ArrayList<ClassSheduleBean>();
			fillScheduleTable();
		}
		// 显示错误信息
		if (result.equals("-1")) {
			contentView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			// The error state replaces the content until the user taps it to reload.
			loadingView.setErrorState(-1, message);
			CommonUtils.showShortToast(getActivity(), message);
		}
		// 成功且不为空的时候填充数据
		if (result.equals("0") && null != courseList) {
			contentView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			this.courseList = courseList;
			fillScheduleTable();
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void onRemoveDragImage(float x, float y, DictionaryBean dictionary) {
		// Called when a dragged subject is released at screen point (x, y); the snapshot is hidden
		// whether or not it landed on a cell.
		dragGroupView.setVisibility(View.GONE);
		// 拖动 提交课表
		boolean submit = false;
		computeCellRects();
		// 填充课表
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 7; j++) {
				// break leaves only the inner loop, so later rows are still tested; a drop outside
				// every cell leaves submit false and nothing is sent.
				if (cellRects[i][j].contains(x, y)) {
					textViews[i][j].setText(dictionary.getDicName());
					editTexts[i][j].setText(dictionary.getDicName());

					// 提交课表
					submit = true;
					break;
				}
			}
		}

		if (submit) {
			submitSchedule();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consume = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The snapshot is taken from the item's button drawing cache, and the subject travels
			// as the DictionaryBean stored in that button's tag.
			Button button = (Button) v.findViewById(R.id.discipline_item_name);
			button.buildDrawingCache();
			Bitmap bmp = button.getDrawingCache();

			Rect rect = getViewScreenRect(v);

			DictionaryBean dicitionary = (DictionaryBean) button.getTag();

			// 分发拖动事件
			dragGroupView.setVisibility(View.VISIBLE);
			dragGroupView.createDragImage(event.getRawX(), event.getRawY(), bmp, dicitionary, rect);
			// Only ACTION_DOWN returns true; returning true claims the gesture, while other
			// actions return false.
			consume = true;
			break;
		default:
			break;
		}
		return consume;
	}

	@Override
	public void releaseResources() {
		// 释放缓存数据
		courseList.clear();
		// Each running task is cancelled and dropped, so a late callback is not delivered to this
		// fragment and the next load or commit creates a fresh task.
		if (classScheduleTask != null) {
			classScheduleTask.cancelEntry();
			classScheduleTask = null;
		}

		if (commitCourseTableTask != null) {
			commitCourseTableTask.cancelEntry();
			commitCourseTableTask = null;
		}
	}

	public void titleRightButtonClick() {
		if (editTexts[0][0].getVisibility() == View.VISIBLE) {
			submitSchedule();

			// 设置为非编辑模式
			setEditMode(false);
		} else if (editTexts[0][0].getVisibility() == View.INVISIBLE || editTexts[0][0].getVisibility() == View.GONE) {
			// 设置可编辑模式
			setEditMode(true);
		}

	}

	/**
	 * 右标题接口
	 */
	public interface OnClassScheduleGridRightClickListener {
		/**
		 * Receives "提交" when edit mode starts and "编辑" when it ends.
		 */
		public void changeRightText(String name);

	}
}
