/*
 * Base for the app's activities. onCreate pushes the page onto ClassRoomApplication's activity
 * stack, and onDestroy unregisters the page's receivers, dismisses the progress dialog, calls
 * releaseResources and pops the page. Every receiver registered here goes through addReceiver so
 * onDestroy can find it; those from registBaseReceiver are also kept apart so they can be dropped
 * early, and they route upload and download events through dispatchTransfer to the page's listener
 * methods before anything else reaches onReceiver. The static helpers take plain arguments, so
 * they work without an activity instance.
 */
package com.cloud.classroom.application;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View.OnClickListener;

import com.cloud.classroom.R;
import com.cloud.classroom.audiorecord.ShiWaiAudioService;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.ModelNumberBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.download.DownLoadService;
import com.cloud.classroom.phone.service.GetModelMessageService;
import com.cloud.classroom.phone.service.GetModelMessageService.OnModleMessageListener;
import com.cloud.classroom.phone.service.UpdateUserInfomationService;
import com.cloud.classroom.ui.CommonDialog;
import com.cloud.classroom.ui.TitleBar;
import com.cloud.classroom.upload.UpLoadFileBean;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.upload.UpLoadFileService;
import com.cloud.classroom.utils.SDFileManager;

import java.util.ArrayList;

/**
 * 所有页面的基类：标题栏、进度框、按动作注册的广播、页面跳转、当前用户、上传下载回调。
 */
public abstract class BaseActivity extends Activity {

	/** 下载服务发出的广播 */
	public static final String[] BroadcastDownLoadReceiverActions = {
			DownLoadService.DOWNLOAD_START_ACTION, DownLoadService.DOWNLOAD_LOADING_ACTION,
			DownLoadService.DOWNLOAD_FINISH_ACTION, DownLoadService.DOWNLOAD_SCUESS_ACTION,
			DownLoadService.DOWNLOAD_ERROR_ACTION, DownLoadService.DOWNLOAD_STOP_ACTION };
	/** 上传服务发出的广播 */
	public static final String[] BroadcastUpLoadReceiverActions = {
			UpLoadFileService.UPLOAD_START_ACTION, UpLoadFileService.UPLOAD_LOADING_ACTION,
			UpLoadFileService.UPLOAD_FINISH_ACTION, UpLoadFileService.UPLOAD_ERROR_ACTION };

	/** 切换账号、资料修改的广播 */
	static final String[] USER_INFO_ACTIONS = { UserAccountManage.SwitchAccountAction,
			UserAccountManage.UpdateUserInformationAction };

	public TitleBar mTitleBar;
	private ProgressDialog progressDialog;
	/**
	 * Every receiver registered by this class, all unregistered together in onDestroy.
	 */
	private final ArrayList<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();
	/**
	 * The subset of receivers created by registBaseReceiver, so unregistApplicationBaseReceiver
	 * can drop just these.
	 */
	private final ArrayList<BroadcastReceiver> baseReceivers = new ArrayList<BroadcastReceiver>();
	/**
	 * Read by the user-info receiver at delivery time, so replacing it needs no new receiver.
	 */
	private UserAccountManage.OnUserInfoListener userInfoListener;
	private OnModleMessageListener modleMessageListener;

	/** 页面销毁时释放资源 */
	public abstract void releaseResources();

	/** 收到 registBaseReceiver 注册的广播 */
	public abstract void onReceiver(Intent intent);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ClassRoomApplication.getInstance().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Receivers are unregistered before releaseResources so no broadcast reaches a page that
		// has already released its resources.
		for (BroadcastReceiver receiver : receivers) {
			unregisterReceiver(receiver);
		}
		receivers.clear();
		dismissProgressDialog();
		releaseResources();
		// The page leaves the application's stack only after its own cleanup, and super.onDestroy
		// runs last.
		ClassRoomApplication.getInstance().popActivity(this);
		super.onDestroy();
	}

	public UserModule getUserModule() {
		return UserAccountManage.getUserModule(this);
	}

	public SDFileManager getSDFileManager() {
		return ClassRoomApplication.getInstance().getSdFileManager();
	}

	/** 重新获取当前用户的资料，完成后以 UpdateUserInformationAction 广播通知 */
	public void getUserInfo() {
		startService(new Intent(this, UpdateUserInfomationService.class));
	}

	// ---------------- 标题栏 ----------------

	public void initTitleBar() {
		mTitleBar = (TitleBar) findViewById(R.id.titleBar);
	}

	/** 可在 initTitleBar 之前调用（内容视图已设置时） */
	public void setTitle(String title) {
		// Looks up the title bar lazily; the other title setters use mTitleBar directly and need
		// initTitleBar or setTitle to have run first.
		if (mTitleBar == null) {
			initTitleBar();
		}
		mTitleBar.setTitle(title);
	}

	public void setTitleLeftWithArrowBack(String text) {
		mTitleBar.setTitleLeftTextWithArrow(text);
		// Tapping the arrow finishes this activity through BackClickListener.
		mTitleBar.setTitleLeftClick(new BackClickListener(this));
	}

	public void setTitleLeftText(String text) {
		mTitleBar.setLeftText(text);
	}

	public void setTitleLeftTextColor(String color) {
		mTitleBar.setLeftTextColor(color);
	}

	/** 没有标题栏的页面（登录页的返回键在其 Fragment 里）不设 */
	public void setTitleLeftImage(int resId) {
		if (mTitleBar != null) {
			mTitleBar.setLeftImage(resId);
		}
	}

	public void setTitleLeftClick(OnClickListener listener) {
		mTitleBar.setTitleLeftClick(listener);
	}

	public void setTitleRightText(String text) {
		mTitleBar.setRightText(text);
	}

	public void setTitleRightImage(int resId) {
		mTitleBar.setRightImage(resId);
	}

	public void setTitleRightButton(int resId, String text, String color) {
		mTitleBar.setRightButton(resId, text, color);
	}

	public void setTitleRightClick(OnClickListener listener) {
		mTitleBar.setTitleRightClick(listener);
	}

	// ---------------- 对话框 ----------------

	public void showProgressDialog(Context context, String message) {
		// One dialog is kept per page and built with the first context passed in; later calls only
		// change its message, so a different context argument is ignored.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(true);
		}
		progressDialog.setMessage(message);
		// A finishing activity's window may already be going away, so the dialog is not shown
		// then.
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		// Does nothing when no dialog was ever created or it is already hidden, so onDestroy can
		// call it unconditionally.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showCommitDialog(Context context, String title, String message, String okText,
			String cancelText, CommonDialog.OnCommonDialog listener) {
		commitDialog(context, title, message, okText, cancelText, listener);
	}

	public void showCommitDialog(Context context, String title, String message, String okText,
			CommonDialog.OnCommonDialog listener) {
		commitDialog(context, title, message, okText, "", listener);
	}

	/** 提示框（BaseActivity 与 BaseFragment 共用） */
	static void commitDialog(Context context, String title, String message, String okText,
			String cancelText, CommonDialog.OnCommonDialog listener) {
		CommonDialog dialog = new CommonDialog(context);
		dialog.setTitle(title);
		dialog.setMsg(message);
		dialog.setShowOkButtonText(okText);
		dialog.setCancle_text(cancelText);
		dialog.setListener(listener);
		dialog.show();
	}

	// ---------------- 页面跳转 ----------------

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle bundle) {
		startActivity(pageIntent(this, cls, bundle));
	}

	public void openActivityForResult(Class<?> cls, int requestCode) {
		openActivityForResult(cls, null, requestCode);
	}

	public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		startActivityForResult(pageIntent(this, cls, bundle), requestCode);
	}

	/** 打开 cls 的 Intent，bundle 可为 null */
	static Intent pageIntent(Context context, Class<?> cls, Bundle bundle) {
		// With a null bundle the intent carries no extras.
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		return intent;
	}

	public void startLoginActivity() {
		startLoginActivity(true);
	}

	public void startLoginActivity(boolean hasBackButton) {
		UserAccountManage.startLoginActivity(this, getClass().getName(), hasBackButton);
	}

	/** 退出程序 */
	public void exitApplication() {
		// The audio service is stopped before the application is asked to exit.
		stopService(new Intent(this, ShiWaiAudioService.class));
		ClassRoomApplication.getInstance().exitApp(this, false);
	}

	// ---------------- 上传下载 ----------------

	/** 把文件加入下载队列 */
	public void downLoadFile(String url, String fileDes, String modularName) {
		queueDownload(url, fileDes, modularName);
	}

	/** 上传附件，结果由 UpLoadFileListener 回调（需 registBaseReceiver 的 upload 为 true） */
	public void upLoadFile(AttachBean attachBean, String module) {
		// Only the attachment's local file path is queued, together with the module name.
		queueUpload(attachBean.getSdCardFileSDPath(), module);
	}

	static void queueDownload(String url, String fileDes, String modularName) {
		DownLoadFileBean bean = new DownLoadFileBean(url, fileDes, modularName, "");
		ClassRoomApplication.getInstance().getDownloadInterface().addToDownloadQueue(bean);
	}

	static void queueUpload(String filePath, String module) {
		ClassRoomApplication.getInstance().getUploadInterface()
				.addToDownloadQueue(new UpLoadFileBean(filePath, module));
	}

	// ---------------- 广播 ----------------

	/**
	 * 注册广播：actions 交给 onReceiver；download/upload 为 true 时同时接收下载、上传服务的广播，
	 * 页面实现了 DownLoadFileListener/UpLoadFileListener 时由对应方法回调。
	 */
	public void registBaseReceiver(String[] actions, boolean download, boolean upload) {
		IntentFilter filter = receiverFilter(actions, download, upload);
		// A filter with no actions would receive nothing, so no receiver is made when actions is
		// null or empty and both flags are false.
		if (filter.countActions() > 0) {
			// The activity is both the routing target and the fallback; every call makes a new
			// receiver, so registering the same actions twice delivers each broadcast twice.
			BaseReceiver receiver = new BaseReceiver(this, this);
			addReceiver(receiver, filter);
			baseReceivers.add(receiver);
		}
	}

	/** actions，加上下载、上传服务的广播（download/upload 为 true 时） */
	static IntentFilter receiverFilter(String[] actions, boolean download, boolean upload) {
		IntentFilter filter = new IntentFilter();
		if (actions != null) {
			for (String action : actions) {
				filter.addAction(action);
			}
		}
		if (download) {
			for (String action : BroadcastDownLoadReceiverActions) {
				filter.addAction(action);
			}
		}
		if (upload) {
			for (String action : BroadcastUpLoadReceiverActions) {
				filter.addAction(action);
			}
		}
		return filter;
	}

	/** 注销 registBaseReceiver 注册的广播 */
	public void unregistApplicationBaseReceiver() {
		for (BroadcastReceiver receiver : baseReceivers) {
			unregisterReceiver(receiver);
			// Removing it from receivers as well keeps onDestroy from unregistering it a second
			// time, which unregisterReceiver rejects with an IllegalArgumentException.
			receivers.remove(receiver);
		}
		baseReceivers.clear();
	}

	/** 监听应用的安装与卸载，交给 onReceiver */
	public void registerAppInstallBoradCastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package added and removed broadcasts carry a package: data URI, so the filter must
		// accept that scheme to match them.
		filter.addDataScheme("package");
		// This receiver is not put in baseReceivers, so it stays registered until onDestroy; its
		// actions start with neither download_ nor upload_, so they reach onReceiver.
		addReceiver(new BaseReceiver(this, this), filter);
	}

	/** 资料修改或切换账号时回调 */
	public void setOnGetUserInfoListener(UserAccountManage.OnUserInfoListener listener) {
		// A receiver is registered only while no listener is held; later calls just swap the field
		// that the receiver reads.
		if (userInfoListener == null) {
			addReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					dispatchUserInfo(userInfoListener, intent);
				}
			}, receiverFilter(USER_INFO_ACTIONS, false, false));
		}
		userInfoListener = listener;
	}

	/** 刷新首页角标数量，结果交给 setOnModleNumberListener 设置的监听 */
	public void getModelNumber() {
		startService(new Intent(this, GetModelMessageService.class));
	}

	/** 首页角标数量 */
	public void setOnModleNumberListener(OnModleMessageListener listener) {
		if (modleMessageListener == null) {
			addReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					ModelNumberBean bean = (ModelNumberBean) intent
							.getSerializableExtra("ModelNumberBean");
					// Broadcasts without a ModelNumberBean extra, or arriving while no listener is
					// set, are dropped.
					if (modleMessageListener != null && bean != null) {
						modleMessageListener.OnModleNumFinish(bean);
					}
				}
			}, new IntentFilter(GetModelMessageService.ModelAction));
		}
		modleMessageListener = listener;
	}

	private void addReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		registerReceiver(receiver, filter);
		// Recording the receiver here is what lets onDestroy unregister it.
		receivers.add(receiver);
	}

	static void dispatchUserInfo(UserAccountManage.OnUserInfoListener listener, Intent intent) {
		if (listener == null) {
			return;
		}
		// SwitchAccountAction goes to onSwitchAccount, and any other action, such as
		// UpdateUserInformationAction, goes to onChangeUserInfo.
		if (UserAccountManage.SwitchAccountAction.equals(intent.getAction())) {
			listener.onSwitchAccount();
		} else {
			listener.onChangeUserInfo();
		}
	}

	/**
	 * 把上传、下载服务的广播转给实现了对应监听的页面，其余广播交给 onReceiver。
	 */
	static boolean dispatchTransfer(Object target, Intent intent) {
		String action = intent.getAction();
		// Missing extras become an empty Bundle, so the lookups below give null strings and 0
		// longs instead of failing.
		Bundle b = intent.getExtras() == null ? new Bundle() : intent.getExtras();
		// A download_ action goes to the listener only if the target implements
		// DownLoadFileListener; otherwise it falls through, false is returned and the receiver
		// passes the broadcast to onReceiver.
		if (target instanceof DownLoadFileListener && action.startsWith("download_")) {
			DownLoadFileListener l = (DownLoadFileListener) target;
			String url = b.getString(DownLoadService.DOWNLOAD_URL);
			if (action.equals(DownLoadService.DOWNLOAD_START_ACTION)) {
				l.onDownLoadStart(url);
			} else if (action.equals(DownLoadService.DOWNLOAD_LOADING_ACTION)) {
				l.onDownLoadLoading(url, b.getLong(DownLoadService.DOWNLOAD_FILESIZE),
						b.getLong(DownLoadService.DOWNLOAD_FILE_CURRENT_SIZE),
						b.getLong(DownLoadService.DOWNLOAD_FILE_SPEED));
			} else if (action.equals(DownLoadService.DOWNLOAD_FINISH_ACTION)) {
				l.onDownLoadFinish(url);
			} else if (action.equals(DownLoadService.DOWNLOAD_SCUESS_ACTION)) {
				l.onDownLoadSuccess(url);
			} else if (action.equals(DownLoadService.DOWNLOAD_ERROR_ACTION)) {
				l.onDownLoadFailure(url, "下载失败");
			} else if (action.equals(DownLoadService.DOWNLOAD_STOP_ACTION)) {
				l.onDownLoadStop(url);
			}
			// True is returned for any download_ action the listener target gets, even one that
			// matches none of the constants above, so it never reaches onReceiver.
			return true;
		}
		if (target instanceof UpLoadFileListener && action.startsWith("upload_")) {
			UpLoadFileListener l = (UpLoadFileListener) target;
			String path = b.getString(UpLoadFileService.UpLoadFilePath);
			// A FINISH counts as success only with code "0" and a non-empty web URL; every other
			// upload_ action apart from START and LOADING, including ERROR and a FINISH that fails
			// either check, calls onUpLoadFailure, so a FINISH with code "1" reports failure.
			if (action.equals(UpLoadFileService.UPLOAD_START_ACTION)) {
				l.onUpLoadStart(path);
			} else if (action.equals(UpLoadFileService.UPLOAD_LOADING_ACTION)) {
				l.onUpLoadLoading(path, b.getLong(UpLoadFileService.UPLOAD_FILE_SIZE),
						b.getLong(UpLoadFileService.UPLOAD_FILE_CURRENT_SIZE));
			} else if (action.equals(UpLoadFileService.UPLOAD_FINISH_ACTION)
					&& "0".equals(b.getString(UpLoadFileService.UpLoadCode))
					&& !TextUtils.isEmpty(b.getString(UpLoadFileService.UpLoadFileWebUrl))) {
				l.onUpLoadSuccess(path, b.getString(UpLoadFileService.UpLoadFileWebUrl));
			} else if (!action.equals(UpLoadFileService.UPLOAD_LOADING_ACTION)) {
				l.onUpLoadFailure(path);
			}
			return true;
		}
		return false;
	}

	/** 返回键：关闭页面 */
	static class BackClickListener implements OnClickListener {
		private final Activity activity;

		BackClickListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(android.view.View v) {
			activity.finish();
		}
	}

	/** registBaseReceiver 注册的广播接收者 */
	static class BaseReceiver extends BroadcastReceiver {
		private final Object target;
		private final BaseActivity activity;

		BaseReceiver(Object target, BaseActivity activity) {
			this.target = target;
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Upload and download events claimed by the target's listeners stop here; all other
			// broadcasts go to onReceiver.
			if (!dispatchTransfer(target, intent)) {
				activity.onReceiver(intent);
			}
		}
	}
}
