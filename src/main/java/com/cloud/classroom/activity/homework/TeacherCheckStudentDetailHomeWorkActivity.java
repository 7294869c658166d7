/*
 * Lets a teacher open one student's submitted homework for a published task, then correct it, pass
 * it, or switch to another student. onCreate reads the task, student and student list from the
 * intent. getPublishTaskDetail then fetches the task, and its callback calls
 * requestHomeWorkDetail, whose result in onFinish fills the student, job-content and teacher
 * fragments. onFinish also sets up the correction board and the title-right button from the
 * homework status. Corrections go through commitCorrectingHomeWork, and a successful commit
 * reloads the detail and sets isCorrected, which becomes RESULT_OK when the screen is left.
 * Choosing another student (request 44) replaces studentHomeWorkInfo and reloads.
 */
package com.cloud.classroom.activity.homework;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.entry.CommiteCorrectingHomeWork;
import com.cloud.classroom.entry.CommiteCorrectingHomeWork.CommiteCorrectingHomeWorkListener;
import com.cloud.classroom.entry.GetHomeWorkDetail;
import com.cloud.classroom.entry.GetHomeWorkDetail.GetHomeWorkDetailListener;
import com.cloud.classroom.entry.GetPublishHomeWorkTask;
import com.cloud.classroom.entry.GetPublishHomeWorkTask.GetPublishTaskListener;
import com.cloud.classroom.homework.fragments.JobContentFragment;
import com.cloud.classroom.homework.fragments.StudentHomeWorkFragment;
import com.cloud.classroom.homework.fragments.StudentHomeWorkFragment.OnStudentHomeWorkListener;
import com.cloud.classroom.homework.fragments.TeacherCorrectHomeWorkBottomBoardControl;
import com.cloud.classroom.homework.fragments.TeacherCorrectHomeWorkBottomBoardControl.BottomBoardControlListener;
import com.cloud.classroom.homework.fragments.TeacherHomeWorkFragment;
import com.cloud.classroom.homework.fragments.TeacherHomeWorkFragment.OnTeacherFragmentListener;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.TeacherCheckStudentDetailHomeWorkDialogListener;

/**
 * 教师批改学生作业的详情
 */
public class TeacherCheckStudentDetailHomeWorkActivity extends BaseActivity implements
		OnStudentHomeWorkListener, OnTeacherFragmentListener,BottomBoardControlListener,
		OnAttachAudioClickListener, GetHomeWorkDetailListener, CommiteCorrectingHomeWorkListener, GetPublishTaskListener {


	/**
	 * Title-right handler opens StudentSelectionActivity with the current student, the remaining
	 * student list and the task, so the teacher can pick the next student to review.
	 */
	private OnClickListener titleRightListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("StudentHomeWorkInfo", studentHomeWorkInfo);
			bundle.putSerializable("StudentBeanList", studentList);
			bundle.putSerializable("PublishTaskBean", publishTask);

			// Must match the case in onActivityResult; any other value there would route the
			// picker's result to teacherFragment instead of switching student.
			int requestCode = 44;
			TeacherCheckStudentDetailHomeWorkActivity.this.openActivityForResult(StudentSelectionActivity.class, bundle, requestCode);
		}
	};

	/**
	 * Back arrow behaves like the hardware back key in onKeyDown: RESULT_OK is set only when a
	 * correction was committed successfully on this screen, so the caller can tell whether
	 * anything changed.
	 */
	private OnClickListener titleLeftListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (isCorrected)
				setResult(RESULT_OK);

			finish();
		}
	};

	/**
	 * Loads the current student's homework for publishTask, and the reply arrives in onFinish. A
	 * missing student shows a toast, while a missing task returns silently with no progress
	 * dialog. The request object is created once and reused until releaseResources cancels and
	 * clears it.
	 */
	private void requestHomeWorkDetail() {
		if (studentHomeWorkInfo == null) {
			CommonUtils.showShortToast(this, "您还没有选择学生");
			return;
		}
		if (publishTask != null) {
			if (homeWorkDetailRequest == null)
				homeWorkDetailRequest = new GetHomeWorkDetail(this, this);

			this.showProgressDialog(this, "正在加载作业详情...");
			String classId = "";//暂时可传空
			String userId = studentHomeWorkInfo.getUserId();
			String recordId = "";//暂时可传空
			String taskId = publishTask.getTaskId();
			String userIdentity = UserBeanFactory.Teacher;
			homeWorkDetailRequest.getHomeWorkDetail(userId, classId, recordId,taskId, userIdentity);
		}
	}

	/**
	 * Guards against double submission. It is set just before the correction request is sent and
	 * cleared in onCorrectingFinish and onFinish.
	 */
	private boolean isCommitting = false;

	public static final int ActivityResultCode = 43;
	/**
	 * Students still offered by the title-right picker. Entries are removed in onFinish for some
	 * statuses, and its size (more than one) decides whether the title-right image is shown.
	 */
	private ArrayList<StudentHomeWorkInfo> studentList = new ArrayList<StudentHomeWorkInfo>();
	private StudentHomeWorkInfo studentHomeWorkInfo;

	private FrameLayout studentContainer;
	private StudentHomeWorkFragment studentFragment;

	private FrameLayout jobContentContainer;
	private JobContentFragment jobContentFragment;

	private FrameLayout teacherContainer;
	private TeacherHomeWorkFragment teacherFragment;
	private HomeWorkDetailBean homeWorkDetail;

	private PublishTaskBean publishTask;
	private GetHomeWorkDetail homeWorkDetailRequest;
	private CommiteCorrectingHomeWork commitCorrectingRequest;
	private GetPublishHomeWorkTask publishTaskRequest;
	private LoadingCommonView loadingView;
	private TeacherCorrectHomeWorkBottomBoardControl correctBoard;
	private PlayAudioRecordBottomBoardControl audioRecordBoard;
	/**
	 * Set only by a successful correction commit and never cleared here; it is read by both back
	 * paths and by isCorrectedState.
	 */
	private boolean isCorrected = false;

	/**
	 * Wires the correction board and audio playback board to their containers with this activity
	 * as listener, and makes all three fragment containers visible. The error-layout click handler
	 * does nothing.
	 */
	private void initViews() {
		correctBoardView = findViewById(R.id.correct_bottom_board_container);
		correctBoard = new TeacherCorrectHomeWorkBottomBoardControl(
				this, correctBoardView, this);
		correctBoard.setListener(this);
		correctBoard.onCreateView(correctBoardView);

		audioRecordBoardView = findViewById(R.id.audio_attach_bottom_board_container);
		audioRecordBoard = new PlayAudioRecordBottomBoardControl(this);
		audioRecordBoard.setListener(this);
		audioRecordBoard.onCreateView(audioRecordBoardView);

		loadingView = (LoadingCommonView) findViewById(R.id.custom_loading);
		teacherContainer = (FrameLayout) findViewById(R.id.teacher_container);
		teacherContainer.setVisibility(View.VISIBLE);
		studentContainer = (FrameLayout) findViewById(R.id.student_container);
		studentContainer.setVisibility(View.VISIBLE);
		jobContentContainer = (FrameLayout) findViewById(R.id.frag_content_container);
		jobContentContainer.setVisibility(View.VISIBLE);
		loadingView.setErrorLayoutClick(new OnClickListener() {
			@Override
			public void onClick(View paramView) {

			}
		});
	}

	/**
	 * Creates the fragment once. The first call adds it to its container, and later calls keep the
	 * same instance and push new data through showStudentContent, so newInstance arguments only
	 * reflect the first load. commitAllowingStateLoss lets the transaction run from a request
	 * callback even after the activity state has been saved, where commit() would throw.
	 */
	private void showStudentFragment(HomeWorkDetailBean homeWork,
			PublishTaskBean task, int showType) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();

		if (studentFragment == null) {
			//学生界面不可编辑
			studentFragment = StudentHomeWorkFragment.newInstance(
					homeWork, task,studentHomeWorkInfo, showType, false);
			studentFragment.setOnAttachAudioClickListener(this);
		}

		if (!studentFragment.isAdded()) {
			transaction.add(R.id.student_container, studentFragment);
		} else
			studentFragment.showStudentContent(homeWork, task, studentHomeWorkInfo, showType);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Same create-once, add-or-refresh pattern as showStudentFragment, for the task's job content.
	 */
	private void showJobContentFragment(PublishTaskBean task,
			HomeWorkDetailBean homeWork) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (jobContentFragment == null) {
			jobContentFragment = JobContentFragment.newInstance(
					task, homeWork,false);
			jobContentFragment.setOnAttachAudioClickListener(this);
		}

		if (!jobContentFragment.isAdded()) {
			transaction.add(R.id.frag_content_container, jobContentFragment);
		}else{
		    jobContentFragment.showJobContent(task, homeWork);
		}
		transaction.commitAllowingStateLoss();

	}
	/**
	 * Same pattern again. This fragment is the one whose content, attachments and edit state the
	 * submission and board logic read back.
	 */
	private void showTeacherFragment(HomeWorkDetailBean homeWork,
			PublishTaskBean task, int showType) {
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (teacherFragment == null) {
			teacherFragment = TeacherHomeWorkFragment.newInstance(
					homeWork, task, showType, false);
			teacherFragment.setOnAttachAudioClickListener(this);
		}

		if (!teacherFragment.isAdded()) {
			transaction.add(R.id.teacher_container, teacherFragment);
		} else
			teacherFragment.showTeacherContent(homeWork, task, showType);
		transaction.commitAllowingStateLoss();
	}


	/**
	 * Linear scan in which theIndex is incremented before the comparison, so on a match it holds
	 * that entry's position. Example: [A, B, C] with B's id gives index 1, and B is removed. Only
	 * the first match is removed, and an unknown id leaves the list unchanged.
	 */
	private void removeStudentFromList(String userId) {
		int theIndex = -1;
		boolean found = false;
		for (StudentHomeWorkInfo student : studentList) {
			theIndex++;
			if (student.getUserId().equals(userId)) {
				found = true;
				break;
			}
		}
		if (found)
			studentList.remove(theIndex);
	}

	private View correctBoardView;

	private View audioRecordBoardView;

	/**
	 * initTitleBar must run before readIntentExtras, because readIntentExtras sets the title.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_check_student_detail_homework);
		initTitleBar();
		this.readIntentExtras();
		this.setTitleLeftWithArrowBack("作业列表");
		this.setTitleRightClick(titleRightListener);
		this.setTitleLeftClick(titleLeftListener);
		initViews();
	}

	/**
	 * Each extra is read only if its key is present, and StudentBeanList replaces the default
	 * empty list. The title is set and loading starts only when both the task and the student are
	 * present; otherwise no request is made and the fragments stay empty.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null
				&& extras.containsKey("PublishTaskBean")) {
			this.publishTask = (PublishTaskBean) extras
					.getSerializable("PublishTaskBean");
		}
		if (extras != null
				&& extras.containsKey("StudentHomeWorkInfo"))
			this.studentHomeWorkInfo = (StudentHomeWorkInfo) extras
					.getSerializable("StudentHomeWorkInfo");

		if (extras != null
				&& extras.containsKey("StudentBeanList"))
			this.studentList = (ArrayList<StudentHomeWorkInfo>) extras
					.getSerializable("StudentBeanList");


		if (this.publishTask != null && this.studentHomeWorkInfo != null) {
			this.setTitle(this.studentHomeWorkInfo.getUserName() + "的作业");
			String taskId = this.publishTask.getTaskId();
			this.getPublishTaskDetail(taskId);
		}
	}

	/**
	 * Cancels outstanding requests and stops audio, then drops the references. Because the
	 * fragment fields are nulled, a later show call would build new fragment instances.
	 */
	@Override
	public void releaseResources() {
		if (this.homeWorkDetailRequest != null) {
			this.homeWorkDetailRequest.cancelEntry();
			this.homeWorkDetailRequest = null;
		}

		if (this.commitCorrectingRequest != null) {
			this.commitCorrectingRequest.cancelEntry();
			this.commitCorrectingRequest = null;
		}

		if (publishTaskRequest != null) {
			this.publishTaskRequest.cancelEntry();
			this.publishTaskRequest = null;
		}

		if (audioRecordBoard != null) {
			audioRecordBoard.stopPlayAudio();
			this.audioRecordBoard = null;
		}
		teacherFragment = null;
		jobContentFragment = null;
		studentFragment = null;
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	/**
	 * 单击提交作业的时候回调方法
	 *
	 * @param title
	 *            标题
	 * @param attachList
	 *            附件列表
	 * @param content
	 *            提交内容
	 */
	@Override
	public void onStudentCommitHomeWork(String title, List<AttachBean> attachList, String content, int workType) {

	}

	/**
	 * Callback for the detail request. It first resets the title-right image, the commit flag, the
	 * board and the dialog, then sets them again according to the result.
	 */
	@Override
	public void onFinish(String resultCode, String resultMsg,
			HomeWorkDetailBean homeWork) {
		setTitleRightImage(-1);
		this.isCommitting = false;
		this.correctBoard.hide();
		dismissProgressDialog();
		// Fragments are shown only on "0" with a non-null detail; "-2" and other codes show the
		// loading view's no-data state instead.
		if (resultCode.equals("0")) {

			if(homeWork != null) {
				//使任务中的细节信息不会空
				if(publishTask != null){
					homeWork.setSourceId(this.publishTask.getSourceId());
					homeWork.setSourceName(this.publishTask.getSourceName());
					homeWork.setCatalogId(this.publishTask.getCatalogId());
					homeWork.setChapter(this.publishTask.getChapter());
					homeWork.setCatalogTitle(this.publishTask.getCatalogTitle());
				}
			    homeWorkDetail = homeWork;
			    loadingView.setVisibility(View.GONE);
			    showStudentFragment(homeWorkDetail, this.publishTask, 1);
			    
			    showTeacherFragment(homeWorkDetail, this.publishTask, 1);
			    showJobContentFragment(this.publishTask,homeWorkDetail);

			    // The title-right image is shown only when more than one student remains, except
			    // for "3", which always shows it. The board is shown for "1" and for "2" with
			    // reply status "0". Current-student removal happens for "3", for "0", and for "2"
			    // with reply status "1". Example: two students, status "0": one is removed, size
			    // becomes 1, and the image stays at -1.
			    if (homeWorkDetail.getStatus().equals("3")){
					this.removeStudentFromList(homeWorkDetail.getStudentId());
					setTitleRightImage(R.drawable.task_launch_finished_news_selector);
				} else if (homeWorkDetail.getStatus().equals("2")) {
                    // A reply status other than "0" or "1" leaves the board hidden and the image
                    // at -1 from the reset above.
                    String replyStatu = CommonUtils.nullToString(homeWorkDetail.getReplyStatu());
                    if (replyStatu.equals("0")) {
                            this.correctBoard.show();
                            if (studentList.size() > 1) {
                                setTitleRightImage(R.drawable.task_launch_finished_news_selector);
                            } else {
                                setTitleRightImage(-1);
							}
                        } else if (replyStatu.equals("1")) {
                            this.removeStudentFromList(homeWorkDetail.getStudentId());
                            if (studentList.size() > 1) {
                                setTitleRightImage(R.drawable.task_launch_finished_news_selector);
                            } else {
                                setTitleRightImage(-1);
                            }
                        }
                } else if (homeWorkDetail.getStatus().equals("1")) {
					this.correctBoard.show();
					if (studentList.size() > 1) {
						setTitleRightImage(R.drawable.task_launch_finished_news_selector);
					} else {
						setTitleRightImage(-1);
					}
				} else if (homeWorkDetail.getStatus().equals("0")) {
                    this.removeStudentFromList(homeWorkDetail.getStudentId());
                    setTitleRightImage(-1);
                    if (studentList.size() > 1) {
                        setTitleRightImage(R.drawable.task_launch_finished_news_selector);
                    } else {
                        setTitleRightImage(-1);
                    }
                }
			}

		} else if (resultCode.equals("-2")) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, "没有查询到相应的作业信息");

		} else { // 其他错误
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, resultMsg);

		}
	}
	//点击附件的回调函数
	@Override
	public void onAttachAucio(AttachBean attachBean) {
		this.correctBoard.hide();
		// When the teacher fragment's edit state is 0, the UI thread waits 300 ms before playing.
		// Playback sits in finally, so it still starts if the sleep is interrupted or
		// teacherFragment is null, because the return in catch does not skip finally.
		try {

			if (teacherFragment.getEditState() == 0)
				Thread.sleep(300);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			audioRecordBoard.startAudioFileUrl(attachBean.getBrowFileUrl());
		}

	}

	/**
	 * On success, reloading the detail lets onFinish refresh the status, the board and the student
	 * list; on failure the server message is shown as a toast. isCommitting is cleared in both
	 * cases.
	 */
	@Override
	public void onCorrectingFinish(String resultCode, String resultMessage, String flag) {
		isCommitting = false;
		dismissProgressDialog();

		if (resultCode.equals("0")) {

			this.requestHomeWorkDetail();
			isCorrected = true;
		} else  {
			// 其他错误
			CommonUtils.showShortToast(this,resultMessage);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key is consumed here with the same result rule as the title-left handler, so super
		// never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isCorrected)
				setResult(RESULT_OK);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Checks run in order and the first failing one shows a toast and stops; only when all pass is
	 * a request sent. correctingResult is "0" for correction and "1" for pass, as the two teacher
	 * callbacks pass it. The student id comes from studentHomeWorkInfo, the task and record ids
	 * from homeWorkDetail, and the teacher id from the logged-in user.
	 */
	public void commitCorrectingHomeWork(String correctingResult, String correctingTitle,
			String score, List<AttachBean> attachList) {
		if (this.isCommitting == true) { // 正在提交中
			CommonUtils.showShortToast(this, "正在提交中,请稍后");

		} else if (homeWorkDetail == null) { // 信息错误

			CommonUtils.showShortToast(this, "作业类型错误");

		} else if (score.equals("")) { // 没有评分

			CommonUtils.showShortToast(this, "请输入评分");

		}else if (score.equals("") && correctingTitle.equals("") && attachList.size() == 0) { // 没有提交数据

			CommonUtils.showShortToast(this, "没有提交的批改作业数据");

		} else if (attachList.size() > 0
				&& CommonUtils.hasAttachNotCommit(attachList)) { // 有附件没有提交成功
			this.showAttachNotCommitDialog(this);

		} else {
			// Attachment URLs are joined into a single string by CommonUtils for the request.
			String theAttachUrlString = CommonUtils
					.getAttachCommitUrls(attachList);


			String userId = this.getUserModule().getUserId();
			String recordId = homeWorkDetail.getRecordId();

			if (commitCorrectingRequest == null)
				commitCorrectingRequest = new CommiteCorrectingHomeWork(this, this);

			// Set before sending, so a second tap while waiting hits the first check and gets the
			// in-progress toast.
			isCommitting = true;
			if(correctingResult.equals("0"))
				this.showProgressDialog(this,"作业订正提交中，请稍后...");
			else
				this.showProgressDialog(this,"作业通过提交中，请稍后...");

			commitCorrectingRequest.correctStudentHomeWrok(studentHomeWorkInfo.getUserId(),
					homeWorkDetail.getTaskId(),recordId,
					userId, correctingTitle, correctingResult, score, theAttachUrlString);

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are handled; cancelled or failed activities are ignored entirely.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 44:
				Bundle extras = data.getExtras();
				if (extras != null
						&& extras.containsKey("StudentHomeWorkInfo")) {
					StudentHomeWorkInfo student = (StudentHomeWorkInfo) extras
							.getSerializable("StudentHomeWorkInfo");

					this.studentHomeWorkInfo = student;
					this.setTitle(this.studentHomeWorkInfo.getUserName() + "的作业");
					// The board is hidden before reloading; onFinish shows it again only if the
					// newly selected student's status calls for it.
					this.correctBoard.hide();
					requestHomeWorkDetail();

				}
				break;
			default:
				// Any other request code is forwarded to teacherFragment if it exists.
				if(this.teacherFragment != null)
					this.teacherFragment.onActivityResult(requestCode, resultCode, data);
				break;
			}
		}

	}

	/**
	 * Only score is taken from the arguments; the content and attachments are read again from
	 * teacherFragment, so the correctingContent and attachList arguments are not used.
	 */
	@Override
	public void onTeacherCorrectingHomeWork(String correctingContent, String score,
			List<AttachBean> attachList) {
		this.commitCorrectingHomeWork("0",
				teacherFragment.getTeacherContent(), score, teacherFragment.getAttachList());

	}

	/**
	 * Same as the correction callback, but it submits "1".
	 */
	@Override
	public void onTeacherPassHomeWork(String correctingContent, String score,
			List<AttachBean> attachList) {
		this.commitCorrectingHomeWork("1",
				teacherFragment.getTeacherContent(), score, teacherFragment.getAttachList());

	}

	@Override
	public void onHide(int currentEditState) {

		// The board comes back only when the board reports -1 and the teacher fragment's edit
		// state is 0.
		if ((currentEditState == -1) && teacherFragment.getEditState() == 0)
			correctBoard.show();

	}

	/**
	 * An empty or null taskId does nothing. Otherwise the request is created once, sent with the
	 * logged-in user as teacher and an empty third argument, and answered in
	 * onGetPublishTaskFinish.
	 */
	public void getPublishTaskDetail(String taskId) {
		if (!TextUtils.isEmpty(taskId)) {
			showProgressDialog(this, "正在加载，请稍后...");

			if (publishTaskRequest == null)
				publishTaskRequest = new GetPublishHomeWorkTask(this, this);
			String teacherId = getUserModule().getUserId();
			publishTaskRequest.getPublishTaskDetail(taskId, teacherId, "");
		}
	}

	@Override
	public void onGetPublishTaskFinish(String resultCode, String resultMsg,
			List<PublishTaskBean> taskList) {
		dismissProgressDialog();

		// On success the first task from the server replaces the one from the extras before the
		// detail is loaded. An empty list only closes the dialog, so no detail is requested.
		if (resultCode.equals("0")) {

			if (taskList != null && taskList.size() > 0) {
				this.publishTask = taskList.get(0);
				requestHomeWorkDetail();
			}

		} else
			CommonUtils.showShortToast(this, resultMsg);

	}
	public void showAttachNotCommitDialog(Context context)
	{
		// The dialog's listener receives this activity and can reach its state through the static
		// accessors below.
		this.showCommitDialog(context, "提示", "您还有附件尚未提交成功，请先处理这些未提交的附件!",
				"确定", new TeacherCheckStudentDetailHomeWorkDialogListener(this));
	}

	// 供外部监听器访问
	public static boolean isCorrectedState(TeacherCheckStudentDetailHomeWorkActivity activity) {
		// Returns the live flag, which stays true once any correction on this screen has
		// succeeded.
		return activity.isCorrected;
	}

	public static TeacherHomeWorkFragment getTeacherFragment(TeacherCheckStudentDetailHomeWorkActivity activity) {
		// May be null before the first successful detail load and after releaseResources.
		return activity.teacherFragment;
	}

	public static HomeWorkDetailBean getHomeWorkDetailBean(TeacherCheckStudentDetailHomeWorkActivity activity) {
		// Null until onFinish receives a successful, non-null detail.
		return activity.homeWorkDetail;
	}

	public static ArrayList<StudentHomeWorkInfo> getStudentList(TeacherCheckStudentDetailHomeWorkActivity activity) {
		// Returns the field itself, so any change a caller makes also changes the title-right
		// decisions in onFinish.
		return activity.studentList;
	}

	public static void launchActivity(TeacherCheckStudentDetailHomeWorkActivity activity, Class<?> cls, Bundle bundle) {
		// Delegates to the BaseActivity helper on the given activity.
		activity.openActivity(cls, bundle);
	}

	public static void launchActivityForResult(TeacherCheckStudentDetailHomeWorkActivity activity, Class<?> cls,
			Bundle bundle, int requestCode) {
		// Results come back through onActivityResult; any code other than 44 is passed on to
		// teacherFragment.
		activity.openActivityForResult(cls, bundle, requestCode);
	}
}
