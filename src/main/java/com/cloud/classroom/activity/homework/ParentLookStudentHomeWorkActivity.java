/*
 * Shows a parent one child's homework: it loads the published task and the homework detail, then
 * fills three containers with the job content, student answer and teacher review fragments, and
 * plays audio attachments in a bottom board. There are two entry paths. An Intent carrying a
 * PublishTaskBean requests the detail directly. An Intent carrying a HomeWorkDetailBean first
 * fetches the published task by its task id; onGetPublishTaskFinish stores it and then requests
 * the detail. onFinish merges source and catalog fields from the task into the detail before
 * showing the fragments, and releaseResources cancels both requests and stops audio.
 */
package com.cloud.classroom.activity.homework;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.entry.GetHomeWorkDetail;
import com.cloud.classroom.entry.GetHomeWorkDetail.GetHomeWorkDetailListener;
import com.cloud.classroom.entry.GetPublishHomeWorkTask;
import com.cloud.classroom.entry.GetPublishHomeWorkTask.GetPublishTaskListener;
import com.cloud.classroom.homework.fragments.JobContentFragment;
import com.cloud.classroom.homework.fragments.StudentHomeWorkFragment;
import com.cloud.classroom.homework.fragments.StudentHomeWorkFragment.OnStudentHomeWorkListener;
import com.cloud.classroom.homework.fragments.TeacherHomeWorkFragment;
import com.cloud.classroom.homework.fragments.TeacherHomeWorkFragment.OnTeacherFragmentListener;
import com.cloud.classroom.ui.CommonDialog;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.ui.PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener;
import com.cloud.classroom.utils.CommonUtils;

import java.util.List;

import unnamed.ParentLookStudentHomeWorkDialogListener;
import unnamed.ParentLookStudentHomeWorkFinishListener;
import unnamed.ParentLookStudentHomeWorkNoopListener;

/**
 * 家长查看孩子的作业容器
 */
public class ParentLookStudentHomeWorkActivity extends BaseActivity  
		implements GetHomeWorkDetail.GetHomeWorkDetailListener, GetPublishHomeWorkTask.GetPublishTaskListener,
		StudentHomeWorkFragment.OnStudentHomeWorkListener, TeacherHomeWorkFragment.OnTeacherFragmentListener,
		PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener {
	/**
	 * 家长查看孩子作业详情时，Activity回传码
	 */
	public static final int ActivityResultCode = 28;
	/**
	 * Covers the content area with a no-data message when the detail request fails or finds
	 * nothing, and is hidden once a detail arrives.
	 */
	private LoadingCommonView loadingView;
	private TeacherHomeWorkFragment teacherFragment;
	private StudentHomeWorkFragment studentFragment;
	private JobContentFragment jobFragment;
	private FrameLayout teacherContainer;
	private FrameLayout studentContainer;
	private FrameLayout jobContainer;
	private PlayAudioRecordBottomBoardControl audioControl;
	private View bottomBoard;
	/**
	 * Created lazily on first use and reused for later requests; releaseResources cancels it and
	 * sets it to null, so the next request builds a new one.
	 */
	private GetHomeWorkDetail homeWorkDetailRequest;
	private HomeWorkDetailBean homeWorkDetail;
	private PublishTaskBean publishTask;
	/**
	 * Records which Intent bean started the screen. requestHomeWorkDetail uses it to pick where
	 * the student and task ids come from, and it is passed on to the student and teacher
	 * fragments.
	 */
	private boolean fromHomeWorkDetail = false;
	private GetPublishHomeWorkTask publishTaskRequest;

	/**
	 * 读取Intent
	 */
	private void readIntentData() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("PublishTaskBean")) {
				publishTask = (PublishTaskBean) bundle
						.getSerializable("PublishTaskBean");
				fromHomeWorkDetail = false;
				// The title joins the student's name, the literal "的" and the homework type name
				// that HomeWorkConfig gives for the task type.
				setTitle(publishTask.getStudentName()
						+ "的"
						+ HomeWorkConfig.getHomeWorkName(publishTask
								.getTaskType()));
				requestHomeWorkDetail();
			} else if (bundle.containsKey("HomeWorkDetailBean")) {
				homeWorkDetail = (HomeWorkDetailBean) bundle
						.getSerializable("HomeWorkDetailBean");
				fromHomeWorkDetail = true;
				setTitle(homeWorkDetail.getStudentName()
						+ "的"
						+ HomeWorkConfig.getHomeWorkName(homeWorkDetail
								.getTaskType()));
				// In this path publishTask is still null until onGetPublishTaskFinish sets it, and
				// only then is the detail requested.
				getPublishTaskDetail(homeWorkDetail.getTaskId());
			}
		}
	}

	/**
	 * 展示学生的界面
	 */
	private void showStudentFragment(HomeWorkDetailBean detail,
			PublishTaskBean publishTask, int isJobContent) {
		// Every show method follows the same pattern: use the cached field, else the fragment
		// restored in the container, else a new instance. A fragment not yet added is attached;
		// one already added is refreshed in place with the new data.
		FragmentTransaction trans = this.getFragmentManager().beginTransaction();
		if (studentFragment == null) {
			studentFragment = (StudentHomeWorkFragment) this.getFragmentManager().findFragmentById(R.id.student_container);
		}
		if (studentFragment == null) {
			studentFragment = StudentHomeWorkFragment.newInstance(detail,
					publishTask, null, isJobContent, fromHomeWorkDetail);
		}
		// The listener is set again on every call, so a restored fragment also routes audio clicks
		// to this activity.
		studentFragment.setOnAttachAudioClickListener(this);
		if (!studentFragment.isAdded()) {
			trans.add(R.id.student_container, studentFragment);
		} else {
			studentFragment.showStudentContent(detail, publishTask, null,
					isJobContent);
		}
		trans.commitAllowingStateLoss();
	}

	/**
	 * 展示作业的东西
	 */
	private void showJobFragment(PublishTaskBean publishTask,
			HomeWorkDetailBean detail) {
		FragmentTransaction trans = this.getFragmentManager().beginTransaction();
		if (jobFragment == null) {
			jobFragment = (JobContentFragment) this.getFragmentManager().findFragmentById(R.id.job_container);
		}
		if (jobFragment == null) {
			jobFragment = JobContentFragment.newInstance(publishTask, detail,
					true);
		}
		jobFragment.setOnAttachAudioClickListener(this);
		if (!jobFragment.isAdded()) {
			trans.add(R.id.job_container, jobFragment);
		} else {
			jobFragment.showJobContent(publishTask, detail);
		}
		trans.commitAllowingStateLoss();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		bottomBoard = findViewById(R.id.audio_bottom_board);
		audioControl = new PlayAudioRecordBottomBoardControl(this);
		audioControl.onCreateView(bottomBoard);
		loadingView = (LoadingCommonView) findViewById(R.id.loading_common_view);
		teacherContainer = (FrameLayout) findViewById(R.id.teacher_container);
		teacherContainer.setVisibility(View.VISIBLE);
		studentContainer = (FrameLayout) findViewById(R.id.student_container);
		studentContainer.setVisibility(View.VISIBLE);
		jobContainer = (FrameLayout) findViewById(R.id.job_container);
		jobContainer.setVisibility(View.VISIBLE);
		// The error layout's click goes to ParentLookStudentHomeWorkNoopListener rather than to a
		// reload.
		loadingView.setErrorLayoutClick(new ParentLookStudentHomeWorkNoopListener(this));
	}

	/**
	 * 展示教师的界面
	 */
	private void showTeacherFragment(HomeWorkDetailBean detail,
			PublishTaskBean publishTask, int isJobContent) {
		FragmentTransaction trans = this.getFragmentManager().beginTransaction();
		if (teacherFragment == null) {
			teacherFragment = (TeacherHomeWorkFragment) this.getFragmentManager().findFragmentById(R.id.teacher_container);
		}
		if (teacherFragment == null) {
			teacherFragment = TeacherHomeWorkFragment.newInstance(detail,publishTask, isJobContent, fromHomeWorkDetail);
		}
		teacherFragment.setOnAttachAudioClickListener(this);
		if (!teacherFragment.isAdded()) {
			trans.add(R.id.teacher_container, teacherFragment);
		} else {
			teacherFragment.showTeacherContent(detail, publishTask,
					isJobContent);
		}
		trans.commitAllowingStateLoss();
	}
	
	/**
	 * 请求作业详情
	 */
	private void requestHomeWorkDetail() {
		if (homeWorkDetailRequest == null) {
			homeWorkDetailRequest = new GetHomeWorkDetail(this, this);
		}
		// If fromHomeWorkDetail is true, the ids come from the Intent's detail bean; otherwise
		// they come from publishTask, which either path has set before this runs.
		String studentId = null;
		String taskId = null;
		if (fromHomeWorkDetail) {
			studentId = homeWorkDetail.getStudentId();
			taskId = homeWorkDetail.getTaskId();
		} else {
			studentId = publishTask.getStudentId();
			taskId = publishTask.getTaskId();
		}
		showProgressDialog(this, "正在加载作业详情...");
		// The two middle arguments are sent as empty strings, and the request is made in the
		// Parent role. The result arrives in onFinish.
		homeWorkDetailRequest.getHomeWorkDetail(studentId, "", "", taskId,
				UserBeanFactory.Parent);
	}

	/**
	 * 获取发布作业详情
	 */
	public void getPublishTaskDetail(String taskId) {
		// A null or empty task id does nothing: no progress dialog is shown and no request is
		// sent.
		if (!TextUtils.isEmpty(taskId)) {
			showProgressDialog(this, "正在加载，请稍后...");
			if (publishTaskRequest == null) {
				publishTaskRequest = new GetPublishHomeWorkTask(this, this);
			}
			String userId = this.getUserModule().getUserId();
			// The current user's id is sent with the task id, and the result arrives in
			// onGetPublishTaskFinish.
			publishTaskRequest.getPublishTaskDetail(taskId, userId, "");
		}
	}

	@Override
	public void onAttachAucio(AttachBean audio) {
		// After releaseResources sets audioControl to null, attachment clicks are ignored.
		if (audioControl != null) {
			audioControl.startAudioFileUrl(audio.getBrowFileUrl());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_look_student_homework_activity);
		initTitleBar();
		readIntentData();
		setTitleLeftWithArrowBack("作业列表");
		setTitleLeftClick(new ParentLookStudentHomeWorkFinishListener(this));
		initViews();

	}

	@Override
	public void onFinish(String errorNo, String msg, HomeWorkDetailBean detail) {
		dismissProgressDialog();
		// "0" means success, "-2" gets a fixed not-found message, and any other code shows the
		// server's msg. A success with a null detail dismisses the dialog but leaves the screen
		// unchanged.
		if (errorNo.equals("0")) {
			if (detail != null) {
				loadingView.setVisibility(View.GONE);
				if(publishTask!=null){
					// The detail response is given the source, catalog and chapter fields taken
					// from the published task, so the fragments can read them from the detail
					// alone.
					detail.setSourceId(publishTask.getSourceId());
					detail.setSourceName(publishTask.getSourceName());
					detail.setCatalogId(publishTask.getCatalogId());
					detail.setChapter(publishTask.getChapter());
					detail.setCatalogTitle(publishTask.getCatalogTitle());
				}
				this.homeWorkDetail = detail;
				// The job fragment is shown first, then the student and teacher fragments, each
				// with isJobContent set to 1.
				showJobFragment(this.publishTask, detail);
				showStudentFragment(detail, publishTask, 1);
				showTeacherFragment(detail, publishTask, 1);
			}
		} else if (errorNo.equals("-2")) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, "没有查询到相应的作业信息");
		} else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, msg);
		}
	}

	@Override
	public void onGetPublishTaskFinish(String errorNo, String msg,
			List<PublishTaskBean> tasks) {
		dismissProgressDialog();
		if (errorNo.equals("0")) {
			// Only the first task in the list is used. An empty or null list stops the flow after
			// the dialog closes, with no detail request and no message.
			if (tasks != null && tasks.size() > 0) {
				this.publishTask = tasks.get(0);
				requestHomeWorkDetail();
			}
		} else {
			// A failure is reported only as a toast; the loading view is not changed in this path.
			CommonUtils.showShortToast(this, msg);
		}
	}

	@Override
	public void onReceiver(Intent msg) {

	}

	/**
	 * These fragment callbacks for student commits and teacher corrections are empty here, so such
	 * events have no effect in this activity.
	 */
	@Override
	public void onStudentCommitHomeWork(String codeID,
			List<AttachBean> attachBean, String msg, int isJobContent) {

	}
	
	@Override
	public void onTeacherCorrectingHomeWork(String recommendID,
			String topicScore, List<AttachBean> fail) {

	}

	@Override
	public void onTeacherPassHomeWork(String recommendID, String topicScore,
			List<AttachBean> fail) {

	}

	@Override
	public void releaseResources() {
		if (homeWorkDetailRequest != null) {
			// Cancelling stops a pending request from calling back into this activity. Setting the
			// field to null makes the next request create a fresh entry.
			homeWorkDetailRequest.cancelEntry();
			homeWorkDetailRequest = null;
		}
		if (publishTaskRequest != null) {
			publishTaskRequest.cancelEntry();
			publishTaskRequest = null;
		}

		if (audioControl != null) {
			audioControl.stopPlayAudio();
			audioControl = null;
		}

		// With the cached fragments cleared, a later show call falls back to findFragmentById or
		// builds a new instance.
		teacherFragment = null;
		jobFragment = null;
		studentFragment = null;

	}

	public void showAttachNotCommitDialog(Context context) {
		// Builds a new dialog on every call, with a single OK button whose click is handled by
		// ParentLookStudentHomeWorkDialogListener.
		CommonDialog mDialog = new CommonDialog(context);
		mDialog.setTitle("提示");
		mDialog.setMsg("您还有附件尚未提交成功，请先处理这些未提交的附件!");
		mDialog.setShowOkButtonText("确定");
		mDialog.setListener(new ParentLookStudentHomeWorkDialogListener(this));
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	/**
	 * 学生做题界面有关事件回调接口
	 */
	public interface OnStudentDoHomeWorkFragmentListener {
		/**
		 * 学生做完作业返回
		 * 
		 * @param doHomeWorkSuccess
		 *            做完作业返回
		 */
		public void OnStudentDoHomeWorkFragmentBack(boolean doHomeWorkSuccess);
	}
}
