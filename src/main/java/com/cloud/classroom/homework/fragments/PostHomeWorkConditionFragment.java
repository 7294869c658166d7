/*
 * First step of publishing homework: it collects the subject, textbook, chapter, due date, receipt
 * flag and the students who will receive the homework. initConditions sets defaults (today,
 * receipt on) and then overlays any draft passed in the arguments. Picking a subject calls
 * loadGroupClasses, whose result in onFinish ticks the draft's students once, builds one tab per
 * class or group, and clicks the first tab. Tick changes come back through
 * onSelectStudentHomeWorkInfo, which refreshes the per-tab badges and the total. The host reads
 * the result through public getters: ids as ";"-terminated strings and the date as yyyy-MM-dd.
 */
package com.cloud.classroom.homework.fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.activity.homework.HomeWorkConfig;
import com.cloud.classroom.adapter.HomeWorkClassStudentGridAdapter;
import com.cloud.classroom.adapter.HomeWorkClassStudentGridAdapter.OnSelectStudentHomeWorkInfoListener;
import com.cloud.classroom.application.BaseFragment;
import com.cloud.classroom.bean.AppBookBean;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.bean.TeacherClassInfoBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetGroupAndClass;
import com.cloud.classroom.entry.GetGroupAndClass.GetGroupClassBeanListener;
import com.cloud.classroom.ui.HomeWrokConditionListPopuWindow;
import com.cloud.classroom.ui.HomeWrokConditionListPopuWindow.OnHomeWorkConditionItemClickListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.ui.MyGridView;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.PostHomeWorkConditionDialogListener;
import unnamed.PostHomeWorkDateSetListener;
import unnamed.PostHomeWorkGroupClickListener;

/**
 * 发布作业第一步：作业条件。学科、接收作业的学生（按班级/分组选）、课本、章节、完成日期和是否需要回执。
 * 编辑草稿时各项从PublishTaskBean恢复。
 */
public class PostHomeWorkConditionFragment extends BaseFragment implements View.OnClickListener,
		OnHomeWorkConditionItemClickListener, GetGroupClassBeanListener, OnSelectStudentHomeWorkInfoListener {

	private PublishTaskBean publishTask;
	/**
	 * Stays -1 when no type argument is given; it is used only to pick the source type for
	 * textbook and chapter queries.
	 */
	private int homeWorkType = -1;

	private TextView disciplineText, bookText, chapterText, endTimeText, studentNumberText;
	private CheckBox receiptCheck;
	private LinearLayout groupClassLayout;
	private MyGridView studentGrid;
	private LoadingCommonView studentLoadingView;
	private HomeWorkClassStudentGridAdapter studentAdapter;
	private LayoutInflater inflater;

	private HomeWrokConditionListPopuWindow conditionPopuWindow;
	private GetGroupAndClass groupClassLoader;

	private TeacherClassInfoBean teacherDiscipline;
	private AppBookBean appBook;
	private BookChapterBean bookChapter;
	// 完成日期，月份从0开始（与DatePicker一致）
	private int endYear, endMonth, endDay;

	/**
	 * Replaced by the list delivered to onFinish. groupClassTextViews and countTextViews hold one
	 * view per group, in the same order as this list.
	 */
	private List<GroupAndClassBean> groupClassList = new ArrayList<GroupAndClassBean>();
	private List<TextView> groupClassTextViews = new ArrayList<TextView>();
	private List<TextView> countTextViews = new ArrayList<TextView>();
	// 草稿中已选的学生，只在第一次加载班级时勾选
	private ArrayList<StudentHomeWorkInfo> draftStudents = new ArrayList<StudentHomeWorkInfo>();

	public static PostHomeWorkConditionFragment newInstance(PublishTaskBean publishTask, int homeWorkType) {
		PostHomeWorkConditionFragment fragment = new PostHomeWorkConditionFragment();
		Bundle args = new Bundle();
		// The draft is stored only when non-null, so onCreate's containsKey check leaves
		// publishTask null for new homework.
		if (publishTask != null) {
			args.putSerializable("PublishTaskBean", publishTask);
		}
		args.putInt("HomeWorkType", homeWorkType);
		fragment.setArguments(args);
		return fragment;
	}

	// 供外部监听器访问
	public static List<TextView> getGroupClassTextViews(PostHomeWorkConditionFragment fragment) {
		return fragment.groupClassTextViews;
	}

	public static HomeWorkClassStudentGridAdapter getStudentAdapter(PostHomeWorkConditionFragment fragment) {
		return fragment.studentAdapter;
	}

	/**
	 * Static setters for the due date. The month must be zero-based like endMonth, because
	 * getEndDateText adds 1 to it.
	 */
	public static void setEndYear(PostHomeWorkConditionFragment fragment, int year) {
		fragment.endYear = year;
	}

	public static void setEndMonth(PostHomeWorkConditionFragment fragment, int month) {
		fragment.endMonth = month;
	}

	public static void setEndDay(PostHomeWorkConditionFragment fragment, int day) {
		fragment.endDay = day;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("PublishTaskBean")) {
				publishTask = (PublishTaskBean) args.getSerializable("PublishTaskBean");
			}
			homeWorkType = args.getInt("HomeWorkType", -1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_post_assignment_condition, container, false);
		// Kept for showGroupClassTabs, which inflates tabs after the group list loads.
		this.inflater = inflater;
		initViews(view);
		// Runs after initViews because it writes into the views found there.
		initConditions();
		return view;
	}

	private void initViews(View view) {
		disciplineText = (TextView) view.findViewById(R.id.teacher_homework_discipline);
		bookText = (TextView) view.findViewById(R.id.teacher_homework_book);
		chapterText = (TextView) view.findViewById(R.id.teacher_homework_chapter);
		endTimeText = (TextView) view.findViewById(R.id.teacher_homework_end_time);
		receiptCheck = (CheckBox) view.findViewById(R.id.need_replay);
		studentNumberText = (TextView) view.findViewById(R.id.teacher_homwwork_number);
		groupClassLayout = (LinearLayout) view.findViewById(R.id.home_work_class);
		studentGrid = (MyGridView) view.findViewById(R.id.home_work_class_student);
		studentLoadingView = (LoadingCommonView) view.findViewById(R.id.homework_student_loadingcommon);

		studentAdapter = new HomeWorkClassStudentGridAdapter(getActivity());
		studentAdapter.setOnSelectStudentHomeWorkInfoListener(this);
		studentGrid.setAdapter(studentAdapter);

		disciplineText.setOnClickListener(this);
		bookText.setOnClickListener(this);
		chapterText.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		// The popup is built with this fragment as its item listener, so picks arrive in the
		// On...ListItem methods below.
		conditionPopuWindow = new HomeWrokConditionListPopuWindow(getActivity(), this);
	}

	/**
	 * 新作业：完成日期为今天，需要回执；编辑草稿：恢复草稿的各项并加载该学科的班级学生
	 */
	private void initConditions() {
		Calendar calendar = Calendar.getInstance();
		endYear = calendar.get(Calendar.YEAR);
		endMonth = calendar.get(Calendar.MONTH);
		endDay = calendar.get(Calendar.DAY_OF_MONTH);
		receiptCheck.setChecked(true);
		if (publishTask != null) {
			// The draft's subject is restored only when the draft has a discipline code.
			if (!TextUtils.isEmpty(publishTask.getDisciplineCode())) {
				teacherDiscipline = publishTask.getTeacherDisciplineBean();
			}
			appBook = publishTask.getAppBookBean();
			bookChapter = publishTask.getBookChapterBean();
			// The receipt box stays checked unless the draft's receipt is exactly "0"; a null or
			// any other value means checked.
			receiptCheck.setChecked(!"0".equals(publishTask.getReceipt()));
			// Parsed after the defaults are set, so an unreadable draft date leaves today's date
			// in place.
			parseEndDate(CommonUtils.nullToString(publishTask.getFinishDate()));
			draftStudents = publishTask.getStudentList();
		}
		showConditions();
		updateEndTime();
		// Called before any tabs exist, so it only sets the total line to zero students.
		onSelectStudentHomeWorkInfo();
		// Classes load at start only when a subject was restored from the draft.
		if (teacherDiscipline != null) {
			loadGroupClasses();
		}
	}

	/**
	 * 读取"2015-06-01"或"2015-06-01 18:00"这样的日期，读不出时保留原值
	 */
	private void parseEndDate(String finishDate) {
		// Splits on '-', space or ':', so a time after the date adds extra parts and only the
		// first three are used.
		String[] parts = finishDate.trim().split("[- :]");
		if (parts.length >= 3) {
			try {
				int year = Integer.parseInt(parts[0]);
				// The text month is one-based and is stored zero-based; for example "06" becomes
				// 5.
				int month = Integer.parseInt(parts[1]) - 1;
				int day = Integer.parseInt(parts[2]);
				// The fields are assigned only after all three parts parse, so one bad part leaves
				// all three unchanged.
				endYear = year;
				endMonth = month;
				endDay = day;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	private void showConditions() {
		if (teacherDiscipline != null) {
			disciplineText.setText(CommonUtils.nullToString(teacherDiscipline.getshowText()));
		} else {
			disciplineText.setText("请选择学科");
		}
		if (appBook != null) {
			bookText.setText(CommonUtils.nullToString(appBook.getSourceName()));
		} else {
			bookText.setText("不选择");
		}
		if (bookChapter != null) {
			// The chapter shows its title, or its chapter field when the title is empty.
			String chapterName = CommonUtils.nullToString(bookChapter.getTitle());
			if (TextUtils.isEmpty(chapterName)) {
				chapterName = CommonUtils.nullToString(bookChapter.getChapter());
			}
			chapterText.setText(chapterName);
		} else {
			chapterText.setText("不选择");
		}
	}

	/**
	 * 按所选学科的年级和学科查询老师的班级、分组及其学生
	 */
	private void loadGroupClasses() {
		if (groupClassLoader == null) {
			groupClassLoader = new GetGroupAndClass(getActivity(), this);
		}
		// Clears the previous subject's groups, tabs and student grid before the request. This
		// keeps students from the old subject out of the counts and id strings; the call below
		// then shows zero selected.
		groupClassList.clear();
		groupClassTextViews.clear();
		countTextViews.clear();
		groupClassLayout.removeAllViews();
		studentAdapter.clearStudentData();
		onSelectStudentHomeWorkInfo();
		studentLoadingView.setVisibility(View.VISIBLE);
		studentLoadingView.setLoadingState("正在查询学生信息，请稍后...");
		UserModule userModule = getUserModule();
		// Both callers set teacherDiscipline before calling, so grade and discipline code are read
		// from a non-null bean.
		groupClassLoader.getTeacherGroupClassInfo(userModule.getUserId(), teacherDiscipline.getGrade(),
				teacherDiscipline.getDisciplineCode());
	}

	@Override
	public void onFinish(String resultCode, String message, List<GroupAndClassBean> groupClassList) {
		// "-2" and "-1" show the no-data or error state in the student area. The old tabs were
		// already removed in loadGroupClasses.
		if (resultCode.equals("-2")) {
			studentLoadingView.setVisibility(View.VISIBLE);
			studentLoadingView.setNodataState(-1, "没有查询到学生信息");
		} else if (resultCode.equals("-1")) {
			studentLoadingView.setVisibility(View.VISIBLE);
			studentLoadingView.setErrorState(-1, message);
		} else if (resultCode.equals("0")) {
			// With "0" and a null list the loading view is hidden and nothing else changes.
			studentLoadingView.setVisibility(View.GONE);
			if (groupClassList != null) {
				this.groupClassList = groupClassList;
				// Draft ticks are applied before the tabs are built, so the first badge and total
				// counts include them.
				checkDraftStudents();
				showGroupClassTabs();
			}
		}
	}

	/**
	 * 草稿里的学生按班级/分组和用户id勾选；用过一次后清空，换学科后不再勾选
	 */
	private void checkDraftStudents() {
		for (GroupAndClassBean group : groupClassList) {
			for (StudentHomeWorkInfo student : group.getUserBeanList()) {
				for (StudentHomeWorkInfo draft : draftStudents) {
					// A draft student is ticked only where user id, class id and group id all
					// match, with nulls normalised. The same user listed under a class and under a
					// group is therefore ticked only in the entry the draft recorded.
					if (student.getUserId().equals(draft.getUserId())
							&& CommonUtils.nullToString(group.getClassId()).equals(CommonUtils.nullToString(draft.getClassId()))
							&& CommonUtils.nullToString(group.getGroupId()).equals(CommonUtils.nullToString(draft.getGroupId()))) {
						student.setChecked(true);
					}
				}
			}
		}
		// Replaced with an empty list, so any later subject reload ticks nothing from the draft.
		draftStudents = new ArrayList<StudentHomeWorkInfo>();
	}

	private void showGroupClassTabs() {
		groupClassTextViews.clear();
		countTextViews.clear();
		groupClassLayout.removeAllViews();
		for (GroupAndClassBean group : groupClassList) {
			// Inflated without a parent; the layout params are supplied in addView below.
			FrameLayout tabLayout = (FrameLayout) inflater.inflate(R.layout.homework_gallery_grid_item, null, false);
			TextView nameText = (TextView) tabLayout.findViewById(R.id.middle_text);
			TextView countText = (TextView) tabLayout.findViewById(R.id.bottom_text);
			// 两个视图都带着所属的班级/分组，点击时和计数时读回
			nameText.setTag(group);
			countText.setTag(group);
			nameText.setText(CommonUtils.nullToString(group.showName()));
			nameText.setTextColor(Color.parseColor("#616767"));
			nameText.setBackgroundResource(R.drawable.upload_group_class_unselect_bg);
			// Each tab gets its own click listener built with this fragment.
			nameText.setOnClickListener(new PostHomeWorkGroupClickListener(this));
			groupClassLayout.addView(tabLayout, LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			groupClassTextViews.add(nameText);
			countTextViews.add(countText);
		}
		if (groupClassTextViews.size() > 0) {
			// Clicks the first tab programmatically, running the same listener a tap would.
			groupClassTextViews.get(0).performClick();
		}
		// Recounts now that countTextViews is filled.
		onSelectStudentHomeWorkInfo();
	}

	/**
	 * 勾选变化后刷新每个班级/分组的已选人数和总人数
	 */
	@Override
	public void onSelectStudentHomeWorkInfo() {
		for (TextView countText : countTextViews) {
			// The tag is the group set in showGroupClassTabs.
			GroupAndClassBean group = (GroupAndClassBean) countText.getTag();
			int selectCount = 0;
			for (StudentHomeWorkInfo info : group.getUserBeanList()) {
				if (info.isChecked()) {
					selectCount++;
				}
			}
			if (selectCount > 0) {
				countText.setVisibility(View.VISIBLE);
				countText.setText(selectCount + "");
			} else {
				// INVISIBLE rather than GONE, so the badge keeps its space when no one in the
				// group is ticked.
				countText.setVisibility(View.INVISIBLE);
				countText.setText("");
			}
		}
		// The total counts distinct user ids. A student ticked in both a class and a group shows 1
		// on each badge but adds only 1 to the total.
		studentNumberText.setText("已选择" + getCheckedStudentIds().size() + "名学生");
	}

	// 勾选的学生id，同一学生在班级和分组里都勾选时只算一次
	private LinkedHashSet<String> getCheckedStudentIds() {
		// A LinkedHashSet drops duplicate ids and keeps first-seen order, so the ids string
		// follows the order of groupClassList.
		LinkedHashSet<String> ids = new LinkedHashSet<String>();
		for (GroupAndClassBean group : groupClassList) {
			for (StudentHomeWorkInfo info : group.getUserBeanList()) {
				if (info.isChecked()) {
					ids.add(info.getUserId());
				}
			}
		}
		return ids;
	}

	private boolean hasCheckedStudent(GroupAndClassBean group) {
		for (StudentHomeWorkInfo info : group.getUserBeanList()) {
			if (info.isChecked()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 接收作业的学生id，每个id后跟";"，例如"12;15;"；没有勾选时为""
	 */
	public String getReceieveStudentIds() {
		// Built by concatenation; ids 12 and 15 give "12;15;", and no ticks give "".
		String studentIds = "";
		for (String id : getCheckedStudentIds()) {
			studentIds += id + ";";
		}
		return studentIds;
	}

	/**
	 * 有学生被勾选的班级id（不含分组），格式同学生id
	 */
	public String getReceieveStudentClassIds() {
		String classIds = "";
		for (GroupAndClassBean group : groupClassList) {
			// Entries with an empty group id are classes; only those with at least one ticked
			// student are listed.
			if (TextUtils.isEmpty(group.getGroupId()) && hasCheckedStudent(group)) {
				classIds += group.getClassId() + ";";
			}
		}
		return classIds;
	}

	/**
	 * 有学生被勾选的分组id，格式同学生id
	 */
	public String getReceieveStudentGroupIds() {
		String groupIds = "";
		for (GroupAndClassBean group : groupClassList) {
			// Entries with a group id are groups, listed under the same ticked-student rule.
			if (!TextUtils.isEmpty(group.getGroupId()) && hasCheckedStudent(group)) {
				groupIds += group.getGroupId() + ";";
			}
		}
		return groupIds;
	}

	public TeacherClassInfoBean getTeacherDisciplineBean() {
		return teacherDiscipline;
	}

	public AppBookBean getAppBookBean() {
		return appBook;
	}

	public BookChapterBean getBookChapterBean() {
		return bookChapter;
	}

	/**
	 * 完成日期，形如"2015-06-01"
	 */
	public String getEndDateText() {
		// Zero-padded, with the month converted back to one-based; endMonth 0 and endDay 7 print
		// as "-01-07".
		return String.format("%04d-%02d-%02d", endYear, endMonth + 1, endDay);
	}

	/**
	 * "1"需要学生交作业，"0"不需要
	 */
	public String getReceipt() {
		// The checkbox state as the string the host sends.
		return receiptCheck.isChecked() ? "1" : "0";
	}

	public void updateEndTime() {
		endTimeText.setText(getEndDateText());
	}

	// 课本和章节按作业类型查询，例如评测作业查"evaluation"
	private String getSourceType() {
		// The homework type is mapped through HomeWorkConfig and null is normalised to a string.
		return CommonUtils.nullToString(HomeWorkConfig.getHomeWorkType(homeWorkType));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.teacher_homework_discipline:
			conditionPopuWindow.showTeacherDiscipline(v, teacherDiscipline);
			break;
		case R.id.teacher_homework_book:
			// A textbook needs a subject first; the chapter below needs both a subject and a
			// textbook, and each missing step shows its own prompt.
			if (teacherDiscipline == null) {
				showCommitDialog(getActivity(), "提示", "请先选择学科", "确定",
						new PostHomeWorkConditionDialogListener(this));
			} else {
				conditionPopuWindow.showTextBook(v, teacherDiscipline, appBook, getSourceType());
			}
			break;
		case R.id.teacher_homework_chapter:
			if (teacherDiscipline == null) {
				showCommitDialog(getActivity(), "提示", "请先选择学科", "确定",
						new PostHomeWorkConditionDialogListener(this));
			} else if (appBook == null) {
				showCommitDialog(getActivity(), "提示", "请先选择课本", "确定",
						new PostHomeWorkConditionDialogListener(this));
			} else {
				conditionPopuWindow.showTextAppChapter(v, teacherDiscipline, appBook, bookChapter, getSourceType());
			}
			break;
		case R.id.teacher_homework_end_time:
			// The picker opens on the current due date; its zero-based month matches endMonth.
			DatePickerDialog dialog = new DatePickerDialog(getActivity(), new PostHomeWorkDateSetListener(this),
					endYear, endMonth, endDay);
			dialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 换了学科后课本和章节清空，并重新加载该学科的班级学生
	 */
	@Override
	public void OnTeacherDisciplineListItem(TeacherClassInfoBean item) {
		// The popup is dismissed here and in OnChapterDataListItem, but not in OnTextBookListItem.
		conditionPopuWindow.dismiss();
		// Picking the subject that is already selected (by equals) changes nothing, so the ticked
		// students are kept.
		if (item != null && !item.equals(teacherDiscipline)) {
			teacherDiscipline = item;
			appBook = null;
			bookChapter = null;
			showConditions();
			loadGroupClasses();
		}
	}

	/**
	 * 换了课本后章节清空；null表示“不选择”
	 */
	@Override
	public void OnTextBookListItem(AppBookBean book) {
		// The chapter is kept only when the new book has the same source id as the old one. A null
		// book, meaning "not chosen", always clears it.
		if (book == null || appBook == null || !book.getSourceId().equals(appBook.getSourceId())) {
			bookChapter = null;
		}
		appBook = book;
		showConditions();
	}

	@Override
	public void OnChapterDataListItem(BookChapterBean chapter) {
		conditionPopuWindow.dismiss();
		bookChapter = chapter;
		showConditions();
	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {
		// Cancels a pending class query and dismisses the popup if it is open.
		if (groupClassLoader != null) {
			groupClassLoader.cancelEntry();
			groupClassLoader = null;
		}
		if (conditionPopuWindow != null) {
			conditionPopuWindow.dismiss();
		}
	}
}
