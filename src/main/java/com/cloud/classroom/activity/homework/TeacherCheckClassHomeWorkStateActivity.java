/*
 * Shows a teacher the state of one published homework task for a class. The task arrives as a
 * serialized PublishTaskBean extra. Its id starts a publish-task request, and the first task
 * returned is shown in a single TeacherCheckClassHomeWorkFrament and sets the title. An OK result
 * for request code 43 sets resultChanged, which makes the back key return RESULT_OK.
 */
package com.cloud.classroom.activity.homework;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.bean.PublishTaskBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.GetPublishHomeWorkTask;
import com.cloud.classroom.entry.GetPublishHomeWorkTask.GetPublishTaskListener;
import com.cloud.classroom.homework.fragments.TeacherCheckClassHomeWorkFrament;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;

import java.util.List;

import unnamed.TeacherCheckClassHomeWorkStateBackListener;
import unnamed.TeacherCheckClassHomeWorkStateRefreshListener;
import unnamed.TeacherCheckClassHomeWorkStateViewTaskListener;

/**
 * 老师查看作业状态
 * 
 */
public class TeacherCheckClassHomeWorkStateActivity extends BaseActivity
		implements  GetPublishHomeWorkTask.GetPublishTaskListener {
	/**
	 * 请求码，请求应该设置的结果码
	 */
	public static final int ActivityResultCode = 23;
	private FrameLayout fragmentLayout;
	private LoadingCommonView loadingView;
	private TeacherCheckClassHomeWorkFrament checkFragment;
	private PublishTaskBean publishTask;
	private GetPublishHomeWorkTask publishTaskRequest;

	/**
	 * Set only by an OK result for request code 43; read by onKeyDown and isResultChanged.
	 */
	private boolean resultChanged = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_check_class_homework_layout);
		initTitleBar();
		// loadPublishTask starts the request and its progress dialog before initViews runs; the
		// response handler does not use the loading view.
		loadPublishTask();
		setTitleLeftWithArrowBack("作业列表");
		setTitleRightText("作业详情");
		setTitleRightClick(new TeacherCheckClassHomeWorkStateViewTaskListener(this));
		setTitleLeftClick(new TeacherCheckClassHomeWorkStateBackListener(this));
		initViews();
	}

	private void loadPublishTask() {
		Bundle bd = this.getIntent().getExtras();
		if (bd != null && bd.containsKey("PublishTaskBean")) {
			this.publishTask = (PublishTaskBean) bd.getSerializable("PublishTaskBean");
			// Without the extra, publishTask stays null and nothing is loaded.
			getPublishTaskDetail(publishTask.getTaskId());
		}
	}

	
	private void initViews() {
		fragmentLayout = (FrameLayout) this.findViewById(R.id.fragment_container_id);
		fragmentLayout.setVisibility(View.VISIBLE);
		loadingView = (LoadingCommonView) this.findViewById(R.id.loading_common_view_id);
		loadingView.setErrorLayoutClick(new TeacherCheckClassHomeWorkStateRefreshListener(this));
	}

	/**
	 * 批改作业模式
	 * 
	 * @param taskDetailBean
	 */
	private void showCheckFragment(PublishTaskBean taskDetailBean) {
		FragmentManager fm = this.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Created once from the first task; a later successful load neither replaces it nor passes
		// the new task into it.
		if (checkFragment == null)
			checkFragment = TeacherCheckClassHomeWorkFrament.newInstance(taskDetailBean);
		if (!checkFragment.isAdded()) {
			ft.add(R.id.fragment_container_id, checkFragment);
		}
		ft.commitAllowingStateLoss();
	}
	
	@Override
	public void releaseResources() {
		// Only the publish-task request needs cancelling here.
		if (this.publishTaskRequest != null) {
			publishTaskRequest.cancelEntry();
			publishTaskRequest = null;
		}
	}

	public void getPublishTaskDetail(String taskId) {
		// A null or empty id sends nothing.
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

	@Override
	public void onGetPublishTaskFinish(String code, String message,
			List<PublishTaskBean> _publishTaskList) {
		dismissProgressDialog();
		if (code.equals("0")) {
			if (_publishTaskList != null && _publishTaskList.size() > 0) {
				this.publishTask = _publishTaskList.get(0);
				// Only the first task of a non-empty list is used. A receipt of "0" shows the
				// plain homework name, and any other receipt adds the 批改 prefix, e.g. "批改" plus
				// the name.
				this.showCheckFragment(publishTask);
				if(publishTask.getReceipt().equals("0"))
					this.setTitle(HomeWorkConfig.getHomeWorkName(publishTask.getTaskType()));
				else
					this.setTitle("批改"+HomeWorkConfig.getHomeWorkName(publishTask.getTaskType()));
				
			}
		} else {
			// A code other than "0" only shows a toast and leaves the container empty.
			CommonUtils.showShortToast(this, message);
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sets RESULT_OK only once a result has been changed, finishes, and always
			// consumes the event.
			if(resultChanged)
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
		// Only RESULT_OK with request code 43 is handled: it marks the result changed and passes
		// the result on to the check fragment; all other results are neither handled nor passed
		// on.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 43:
				this.resultChanged = true;
				if (checkFragment != null)
					checkFragment.onActivityResult(requestCode, resultCode, data);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	/**
	 * Lets code outside the class call openActivity through a given instance.
	 */
	public static void launchActivity(TeacherCheckClassHomeWorkStateActivity activity, Class clz, Bundle bd) {
		activity.openActivity(clz, bd);
	}

	/**
	 * 获取当前发布的作业对象
	 * 
	 * @param activity
	 * @return
	 */

	public static PublishTaskBean getPublishTask(TeacherCheckClassHomeWorkStateActivity activity) {
		return activity.publishTask;
	}

	/**
	 * Exposes the private resultChanged flag to code outside the class.
	 */
	public static boolean isResultChanged(TeacherCheckClassHomeWorkStateActivity activity) {
		return activity.resultChanged;
	}

	
}
