/*
 * Shows one published homework task to a student or parent and lets the student submit it. The
 * task arrives as a serialized PublishTaskBean extra, and its id starts a publish-task request.
 * The first task returned replaces that bean and starts a homework-detail request. The detail
 * response fills three fragments (task content, student work, teacher guidance) and sets the
 * title-bar submit control. Submission runs from the student fragment callback through
 * onDoHomeWork, a confirmation dialog and postHomeWork to the commit request, and the committing
 * flag blocks a second submission until onFinish clears it.
 */
package com.cloud.classroom.activity.homework;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cloud.classroom.R;
import com.cloud.classroom.adapter.HomeWorkClassStudentGridAdapter.OnStudentHomeWorkInfoListener;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.bean.UserBeanFactory;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.CommitStudentHomeWrok;
import com.cloud.classroom.entry.CommitStudentHomeWrok.CommitStudentHomeWrokListener;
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

import java.util.ArrayList;
import java.util.List;

import unnamed.StudentDoHomeWorkBackListener;
import unnamed.StudentDoHomeWorkConfirmListener;
import unnamed.StudentDoHomeWorkDialogListener;
import unnamed.StudentDoHomeWorkNoopListener;
import unnamed.StudentDoHomeWorkSubmitListener;
import com.cloud.classroom.adapter.HomeWorkClassStudentGridAdapter;

public class StudentDoHomeWorkActivity extends BaseActivity implements
		HomeWorkClassStudentGridAdapter.OnStudentHomeWorkInfoListener, TeacherHomeWorkFragment.OnTeacherFragmentListener,
		CommitStudentHomeWrok.CommitStudentHomeWrokListener,
		PlayAudioRecordBottomBoardControl.OnAttachAudioClickListener, GetHomeWorkDetail.GetHomeWorkDetailListener,
		GetPublishHomeWorkTask.GetPublishTaskListener, StudentHomeWorkFragment.OnStudentHomeWorkListener {
	
	/**
	 * 请求码，请求应该设置的结果码
	 */
	public static final int ActivityResultCode = 28;
	/**
	 * Each request object is created on first use and then reused; releaseResources cancels it and
	 * sets it back to null.
	 */
	private GetPublishHomeWorkTask publishTaskRequest;
	private GetHomeWorkDetail homeWorkDetailRequest;
	/**
	 * Set from the intent extra, then replaced by the first task returned by the publish-task
	 * request.
	 */
	private PublishTaskBean publishTask;
	/**
	 * Stays null until the detail request succeeds; while it is null, onDoHomeWork takes source
	 * and discipline from publishTask and sends an empty recordId.
	 */
	private HomeWorkDetailBean homeWorkDetail;
	private LoadingCommonView loadingView;
	private FrameLayout teacherLayout;
	private FrameLayout studentLayout;
	private FrameLayout jobLayout;

	private PlayAudioRecordBottomBoardControl audioBoard;
	private View audioBoardView;
	private TeacherHomeWorkFragment teacherFragment;
	private StudentHomeWorkFragment studentFragment;
	private JobContentFragment jobFragment;
	
	/**
	 * True from postHomeWork until the commit onFinish callback; while true, onDoHomeWork rejects
	 * a new submission with a toast.
	 */
	private boolean committing = false;
	/**
	 * Copied only from the intent's task; onFinish shows submit controls only when it equals "1",
	 * so when the extra is missing it stays empty and no controls appear.
	 */
	private String receipt = "";
	private CommitStudentHomeWrok commitHomeWork;

	/**
	 * 作业是否提交成功
	 */
	private boolean homeWorkSubmitted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_do_homework_layout);
		initTitleBar();
		// Must run before the publishTask check below, which skips all loading when the extra was
		// absent.
		loadPublishTask();
		setTitleLeftWithArrowBack("作业列表");
		setTitleRightClick(new StudentDoHomeWorkSubmitListener(this));
		this.setTitleLeftClick(new StudentDoHomeWorkBackListener(this));
		initViews();
		if (publishTask != null) {
			// Issued after initViews so the loading view and fragment containers exist before the
			// response handlers touch them.
			getPublishTaskDetail(publishTask.getTaskId());
		}
	}

	private void loadPublishTask() {
		Bundle bd = this.getIntent().getExtras();
		if (bd != null && bd.containsKey("PublishTaskBean")) {
			this.publishTask = (PublishTaskBean) bd.getSerializable("PublishTaskBean");
			// Taken from the intent's bean; when publishTask is later replaced from the server
			// list, this value is not refreshed.
			receipt = publishTask.getReceipt();
			this.setTitle(HomeWorkConfig.getHomeWorkName(publishTask.getTaskType()));
		}
	}

	private void initViews() {
		audioBoardView = this.findViewById(R.id.audio_oper_board_view);
		// The audio board is built on the bottom view and plays attachment audio for all three
		// fragments through onAttachAucio.
		audioBoard = new PlayAudioRecordBottomBoardControl(this);
		audioBoard.onCreateView(audioBoardView);
		loadingView = (LoadingCommonView) this.findViewById(R.id.loading_common_view_id);
		teacherLayout = (FrameLayout) this.findViewById(R.id.teacher_layout_id);
		teacherLayout.setVisibility(View.VISIBLE);
		studentLayout = (FrameLayout) this.findViewById(R.id.student_layout_id);
		studentLayout.setVisibility(View.VISIBLE);
		jobLayout = (FrameLayout) this.findViewById(R.id.job_layout_id);
		jobLayout.setVisibility(View.VISIBLE);
		
		loadingView.setErrorLayoutClick(new StudentDoHomeWorkNoopListener(this));
	}

	/**
	 * 召唤作业老师指导Fragment
	 * 
	 * @param taskDetailBean
	 */
	private void showTeacherFragment(HomeWorkDetailBean taskDetailBean, PublishTaskBean task, int teacherCommentModifyAuth) {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The fragment is created once, from the first detail and task; later calls add it if it
		// is not yet attached, otherwise they push the new data through showTeacherContent.
		if(teacherFragment==null){
			teacherFragment = TeacherHomeWorkFragment.newInstance(taskDetailBean,task, teacherCommentModifyAuth, false);
			teacherFragment.setOnAttachAudioClickListener(this);
		}
		if (!teacherFragment.isAdded()) {
			ft.add(R.id.teacher_layout_id, teacherFragment);
		} else {
			teacherFragment.showTeacherContent(taskDetailBean, task, teacherCommentModifyAuth);
		}
		// commitAllowingStateLoss lets the transaction run even after the activity's state was
		// saved, at the cost that it may be lost on restore.
		ft.commitAllowingStateLoss();
	}

	/**
	 * 召唤学生作业Fragment
	 * 
	 * @param taskDetailBean
	 */
	private void showStudentFragment(HomeWorkDetailBean taskDetailBean,
			PublishTaskBean task, int studentAtteachAuth) {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Same create-once, add-or-refresh pattern as the teacher fragment; the third argument
		// passed here is always null.
		if(studentFragment==null){
			studentFragment = StudentHomeWorkFragment.newInstance(taskDetailBean,task,null, studentAtteachAuth, false);
			studentFragment.setOnAttachAudioClickListener(this);
		}
		if (!studentFragment.isAdded()) {
			ft.add(R.id.student_layout_id, studentFragment);
		} else {
			studentFragment.showStudentContent(taskDetailBean,task,null, studentAtteachAuth);
		}
		ft.commitAllowingStateLoss();
	}

	private void showJobFragment(PublishTaskBean task, HomeWorkDetailBean detail) {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if(jobFragment==null){
			// Unlike the other two fragments, this one is created with true as its last argument.
			jobFragment = JobContentFragment.newInstance(task, detail, true);
			jobFragment.setOnAttachAudioClickListener(this);
		}
		if (!jobFragment.isAdded()) {
			ft.add(R.id.job_layout_id, jobFragment);
		} else {
			jobFragment.showJobContent(task, detail);
		}
		ft.commitAllowingStateLoss();
	}

	/**
	 * Required by the student grid adapter listener interface; this screen does nothing with it.
	 */
	@Override
	public void onStudentHomeWorkInfo(StudentHomeWorkInfo stuInfo,
			ArrayList<StudentHomeWorkInfo> stuHomeWorkInfoList) {
		
		
	}

	@Override
	public void onTeacherPassHomeWork(String recordId, String comments,
			List<AttachBean> attachments) {
		
	}

	@Override
	public void onTeacherCorrectingHomeWork(String recordId, String comments,
			List<AttachBean> attachments) {
		
		
	}

	@Override
	public void onAttachAucio(AttachBean attach) {
		// audioBoard is null after releaseResources, so a click that arrives later is ignored.
		if (audioBoard != null) {
			audioBoard.startAudioFileUrl(attach.getBrowFileUrl());
		}
	}

	/**
	 * 学生提交作业，对作业进行确认
	 * 
	 * @param userId
	 * @param sourceId
	 * @param disciplineCode
	 * @param grade
	 * @param userName
	 * @param description
	 * @param recordId
	 * @param attachId
	 * @param commitState
	 */
	public void showHomeWorkConfirmDialog(String classId, final String userId,
			final String sourceId, final String disciplineCode,
			final String grade, final String userName, final String description,
			final String recordId, final String attachId, final String commitState, 
			final int index, final String authorId, final String homeWorkType) {
		// Every submission value is captured in the StudentDoHomeWorkConfirmListener; nothing is
		// sent from this method.
		CommonDialog dialog = new CommonDialog(this);
		dialog.setTitle("提示");
		dialog.setMsg("是否交作业(交作业成功后内容将无法变更)?");
		dialog.setShowOkButtonText("确定");
		dialog.setCancle_text("取消");
		dialog.setListener(new StudentDoHomeWorkConfirmListener(this, classId, userId, sourceId, disciplineCode, grade, userName, description, recordId, attachId, commitState, index, authorId, homeWorkType));
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	/**
	 * 提交作业
	 */
	public void postHomeWork(String classId, String userId, String sourceId, String disciplineCode, String grade, String userName, 
			String description, String recordId, String attachId, String commitState, int index, String authorId, String homeWorkType){
		// The commit request object is reused. committing is set before the call so that
		// onDoHomeWork rejects a second tap during the request. The task id always comes from
		// publishTask, and index is sent as a decimal string, e.g. 2 becomes "2".
		if (commitHomeWork == null) {
			commitHomeWork = new CommitStudentHomeWrok(this, this);
		}
		committing = true;
		commitHomeWork.commitStudentHomeWrok(classId, userId, sourceId, disciplineCode,
				grade, userName, publishTask.getTaskId(), description,
				recordId, attachId, commitState, index+"", authorId, homeWorkType);
	}
	
	public void showAttachNotCommitDialog(Context context){
		CommonDialog dialog = new CommonDialog(context);
		dialog.setTitle("提示");
		dialog.setMsg("您还有附件尚未提交成功，请先处理这些未提交的附件!");
		dialog.setShowOkButtonText("确定");
		dialog.setListener(new StudentDoHomeWorkDialogListener(this));
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	
	@Override
	public void onStudentCommitHomeWork(String description,
			List<AttachBean> fileList, String authorId, int index) {
		// The fragment's index goes in as onDoHomeWork's commitState parameter and reaches the
		// confirm dialog as its index argument, while the dialog's commitState is the constant
		// "0".
		onDoHomeWork(description, fileList, index, authorId);
	}
	
	public void onDoHomeWork(String description, List<AttachBean> fileList, final int commitState, final String authorId){
		UserModule userModule = this.getUserModule();
		// Order of the guards: a commit in progress is reported first, then any attachment not yet
		// committed stops the flow with a dialog.
		if (committing) {
			CommonUtils.showShortToast(this, "正在提交作业请稍后");
			return;
		}
		if ((fileList.size() > 0) && CommonUtils.hasAttachNotCommit(fileList)) {
			showAttachNotCommitDialog(this);
			return;
		}
		// 提交作业
		String attachId = CommonUtils.getAttachCommitUrls(fileList);
		String classId = userModule.getClassId();
		final String userId = userModule.getUserId();
		String recordId = "";
		String sourceId = "";
		String subject ="";
		// With a loaded detail, recordId, sourceId and discipline come from it; otherwise sourceId
		// and discipline come from the publish task and recordId stays "".
		if(this.homeWorkDetail!=null){
			recordId = this.homeWorkDetail.getRecordId();
			sourceId = this.homeWorkDetail.getSourceId();
			subject = this.homeWorkDetail.getDisciplineCode();
		}else{
			sourceId = publishTask.getSourceId();
			subject = publishTask.getDisciplineCode();
		}
		String grade = userModule.getGrade();
		String userName = userModule.getUserName();
		String disciplineCode = subject;
		String state = "0";
		// The homework type string is derived through HomeWorkConfig from the detail's task type.
		String homeWorkType = HomeWorkConfig.getHomeWorkType((this.homeWorkDetail.getTaskType()));
		showHomeWorkConfirmDialog(classId, userId, sourceId, disciplineCode,
				grade, userName, description, recordId, attachId, state, commitState, authorId, homeWorkType);
	}

	/**
	 * 提交作业进度监听
	 */
	@Override
	public void onFinish(String code, String message, String taskId,
			String recordId) {
		// committing is cleared on success and on failure, so a failed commit can be retried.
		committing = false;
		dismissProgressDialog();
		if (code.equals("0")) {
			// On code "0" a detail reload is started, the submitted flag is set, RESULT_OK is
			// returned and the activity finishes.
			loadHomeWorkDetail();
			homeWorkSubmitted = true;
			CommonUtils.showShortToast(this, "作业提交成功");
			if(homeWorkSubmitted)
				this.setResult(Activity.RESULT_OK);
			this.finish();
		} else {
			// Any other code only shows the server message and leaves the screen open.
			CommonUtils.showShortToast(this, message);
		}

	}

	@Override
	public void releaseResources() {
		// Cancels each outstanding request and stops audio; fragment references are dropped, so a
		// later show call would create new instances.
		if (this.homeWorkDetailRequest != null) {
			homeWorkDetailRequest.cancelEntry();
			homeWorkDetailRequest = null;
		}
		if (this.commitHomeWork != null) {
			commitHomeWork.cancelEntry();
			commitHomeWork = null;
		}
		if (this.publishTaskRequest != null) {
			publishTaskRequest.cancelEntry();
			publishTaskRequest = null;
		}
		if (audioBoard != null) {
			audioBoard.stopPlayAudio();
			audioBoard = null;
		}
		this.teacherFragment = null;
		this.jobFragment = null;
		this.studentFragment = null;
	}

	public void getPublishTaskDetail(String taskId) {
		// A null or empty task id sends no request and shows no progress dialog.
		if (!TextUtils.isEmpty(taskId)) {
			showProgressDialog(this, "正在加载，请稍后...");
			if (publishTaskRequest == null) {
				publishTaskRequest = new GetPublishHomeWorkTask(this, this);
			}
			UserModule userModule = this.getUserModule();
			String userId = userModule.getUserId();
			publishTaskRequest.getPublishTaskDetail(taskId, userId, "");
		}
	}

	private void loadHomeWorkDetail() {
		if (publishTask != null) {
			if (this.homeWorkDetailRequest == null) {
				homeWorkDetailRequest = new GetHomeWorkDetail(this, this);
			}
			this.showProgressDialog(this, "正在加载作业详情...");
			UserModule userModule = this.getUserModule();
			String userId = userModule.getUserId();
			// A student queries with their own id; any other user type queries with the task's
			// studentId and the Parent type.
			if(userModule.getUserType().equals(UserBeanFactory.Student)){
				homeWorkDetailRequest.getHomeWorkDetail(userId, "", "",
						publishTask.getTaskId(), UserBeanFactory.Student);
			}else{
				homeWorkDetailRequest.getHomeWorkDetail(publishTask.getStudentId(), "", "",
						publishTask.getTaskId(), UserBeanFactory.Parent);
			}
		}
	}

	@Override
	public void onFinish(String code, String message, HomeWorkDetailBean homeWorkDetail) {
		dismissProgressDialog();
		if (code.equals("0")) {
			// Code "0" with a null detail changes nothing on screen.
			if (homeWorkDetail != null) {
				loadingView.setVisibility(View.GONE);
				// Source and catalog fields are copied from the publish task onto the detail
				// before it is stored and shown.
				if (publishTask != null) {
					homeWorkDetail.setSourceId(publishTask.getSourceId());
					homeWorkDetail.setSourceName(publishTask.getSourceName());
					homeWorkDetail.setCatalogId(publishTask.getCatalogId());
					homeWorkDetail.setChapter(publishTask.getChapter());
					homeWorkDetail.setCatalogTitle(publishTask.getCatalogTitle());
				}
				this.homeWorkDetail = homeWorkDetail;
				// 展现作业任务详细信息
				showJobFragment(publishTask, homeWorkDetail);
				// 展现学生作业
				showStudentFragment(homeWorkDetail,publishTask,0);
				// 展现老师指导信息
				showTeacherFragment(homeWorkDetail,publishTask,1);
				
				// When receipt is "1", the title bar follows the status: "0" and "2" show the
				// green 提交 button, "1" calls setTitleRightImage(-1), "3" shows the cancel icon,
				// and any other status leaves it unchanged.
				if(receipt.equals("1")){
					if(homeWorkDetail.getStatus().equals("0")){
						this.setTitleRightButton(R.drawable.titlebar_common_green_btn, "提交", "#ffffff");
					}else if(homeWorkDetail.getStatus().equals("1")){
						this.setTitleRightImage(-1);
					}else if(homeWorkDetail.getStatus().equals("2")){
						this.setTitleRightButton(R.drawable.titlebar_common_green_btn, "提交", "#ffffff");
					}else if(homeWorkDetail.getStatus().equals("3")){
						this.setTitleRightImage(R.drawable.titlebar_cancel_icon);
					}
				}
			}
		}else if(code.equals("-2")){
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, "没有查询到相应的作业信息");
		}else{
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, message);
		}
	}

	/**
	 * These static accessors give code outside the class read access to the private detail,
	 * submitted flag and student fragment.
	 */
	public static HomeWorkDetailBean getHomeWorkDetail(StudentDoHomeWorkActivity activity) {
		return activity.homeWorkDetail;
	}

	public static boolean isSubmitted(StudentDoHomeWorkActivity activity) {
		return activity.homeWorkSubmitted;
	}

	@Override
	public void onGetPublishTaskFinish(String code, String message,
			List<PublishTaskBean> _publishTaskList) {
		dismissProgressDialog();
		if (code.equals("0")) {
			// Only the first task of a non-empty list is used; a null or empty list on success
			// starts no detail load.
			if (_publishTaskList != null && _publishTaskList.size() > 0) {
				this.publishTask = _publishTaskList.get(0);
				this.loadHomeWorkDetail();
			}
		} else {
			CommonUtils.showShortToast(this, message);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = false;
		// Back finishes the activity and sets RESULT_OK only after a successful submission,
		// otherwise leaving the result unset; the key event is always consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(homeWorkSubmitted)
				this.setResult(Activity.RESULT_OK);
			this.finish();
			consume = true;
		} else {
			consume = super.onKeyDown(keyCode, event);
		}
		return consume;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed on to the student fragment once it exists, whatever the
		// request code.
		if (studentFragment != null)
			studentFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	/**
	 * Lets code outside the class call openActivity through a given instance.
	 */
	public static void launchActivity(StudentDoHomeWorkActivity activity, Class clz, Bundle bd) {
		activity.openActivity(clz, bd);
	}
	
	public static StudentHomeWorkFragment getStudentFragment(
			StudentDoHomeWorkActivity activity) {
		return activity.studentFragment;
	}

	public interface OnStudentDoHomeWorkFragmentListener{
			/**
			 * 作业返回回调函数
			 * @param success 学生是否提交了作业
			 */
			public void OnStudentDoHomeWorkFragmentBack(boolean success);
		}
}
