/*
 * Gives every fragment shared helpers for the title bar, loading view, progress dialog, confirm
 * dialogs, page navigation, uploads, downloads and broadcasts, mostly by handing work to static
 * helpers on BaseActivity and UserAccountManage. initTitleBar and initLoadingLayout must run with
 * the inflated view before the matching setters, since those setters use the looked-up views
 * directly. Each receiver goes through addReceiver, which registers it on the current activity and
 * keeps it in a list. onDestroy unregisters that list, dismisses the progress dialog and only then
 * calls the subclass's releaseResources.
 */
package com.cloud.classroom.application;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.phone.service.UpdateUserInfomationService;
import com.cloud.classroom.ui.CommonDialog;
import com.cloud.classroom.ui.LoadingCommonView;
import com.cloud.classroom.ui.TitleBar;

import java.util.ArrayList;

/**
 * 所有 Fragment 的基类：标题栏、加载视图、进度框、广播、页面跳转、当前用户、上传下载。
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Stays null until initTitleBar runs; setTitle is the one title setter that checks for null.
	 */
	public TitleBar mTitleBar;
	private LoadingCommonView baseLoadingView;
	private ProgressDialog progressDialog;
	/**
	 * Holds every receiver registered by addReceiver, so onDestroy can unregister them.
	 */
	private final ArrayList<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();
	/**
	 * The user-info receiver reads this field at delivery time, so a new listener takes over
	 * without registering again.
	 */
	private UserAccountManage.OnUserInfoListener userInfoListener;
	/**
	 * Activity used by the most recent addReceiver; onDestroy unregisters every receiver from it.
	 */
	private Activity receiverContext;

	/** 页面销毁时释放资源 */
	public abstract void releaseResources();

	/** 收到 registBaseReceiver 注册的广播 */
	public abstract void onReceiver(Intent intent);

	/** 所在页签被显示 */
	public abstract void fragmentVisiable();

	/** 所在页签被隐藏 */
	public abstract void fragmentInVisiable();

	@Override
	public void onDestroy() {
		// Receivers are removed before releaseResources so no broadcast reaches onReceiver after
		// the subclass has freed its resources.
		for (BroadcastReceiver receiver : receivers) {
			receiverContext.unregisterReceiver(receiver);
		}
		// Emptying the list keeps a later pass from unregistering the same receivers again, which
		// Android rejects with an IllegalArgumentException.
		receivers.clear();
		dismissProgressDialog();
		releaseResources();
		super.onDestroy();
	}

	public UserModule getUserModule() {
		return UserAccountManage.getUserModule(getActivity());
	}

	/** 重新获取当前用户的资料，完成后以 UpdateUserInformationAction 广播通知 */
	public void getUserInfo() {
		getActivity().startService(new Intent(getActivity(), UpdateUserInfomationService.class));
	}

	// ---------------- 标题栏 ----------------

	public void initTitleBar(View view) {
		// findViewById returns null when the view has no R.id.titleBar child.
		mTitleBar = (TitleBar) view.findViewById(R.id.titleBar);
	}

	/** 标题栏尚未取得时（initTitleBar 之前）不做事 */
	public void setTitle(String title) {
		if (mTitleBar != null) {
			mTitleBar.setTitle(title);
		}
	}

	public void setTitleColor(String color) {
		mTitleBar.setTitleColor(color);
	}

	public void setTitleBackgroundColor(String color) {
		mTitleBar.setBackgroundColor(color);
	}

	/** 左侧返回：有回退栈时回退，否则关闭页面 */
	public void setTitleLeftWithArrowBack(String text) {
		mTitleBar.setTitleLeftTextWithArrow(text);
		mTitleBar.setTitleLeftClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With one or more back stack entries the top fragment is popped; with zero the
				// activity finishes; if the fragment is detached and there is no back stack,
				// nothing happens.
				FragmentManager manager = getFragmentManager();
				if (manager != null && manager.getBackStackEntryCount() > 0) {
					manager.popBackStack();
				} else if (getActivity() != null) {
					getActivity().finish();
				}
			}
		});
	}

	public void setTitleLeftText(String text) {
		mTitleBar.setLeftText(text);
	}

	public void setTitleLeftTextColor(String color) {
		mTitleBar.setLeftTextColor(color);
	}

	public void setTitleLeftClick(OnClickListener listener) {
		mTitleBar.setTitleLeftClick(listener);
	}

	public void setTitleRightText(String text) {
		mTitleBar.setRightText(text);
	}

	public void setTitleRightTextColor(String color) {
		mTitleBar.setRightTextColor(color);
	}

	public void setTitleRightClick(OnClickListener listener) {
		mTitleBar.setTitleRightClick(listener);
	}

	// ---------------- 加载视图 ----------------

	public void initLoadingLayout(View view) {
		baseLoadingView = (LoadingCommonView) view.findViewById(R.id.loadingView);
	}

	public void setLoadingState(String text) {
		baseLoadingView.setLoadingState(text);
	}

	public void setNodataState(int resId, String text) {
		baseLoadingView.setNodataState(resId, text);
	}

	public void setLoadingVisibility(int visibility) {
		baseLoadingView.setVisibility(visibility);
	}

	// ---------------- 对话框、键盘 ----------------

	public void showProgressDialog(String message) {
		// The dialog is built once, cancelable, and reused; later calls only change the message
		// and show it again.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setCancelable(true);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		// Does nothing if the dialog was never created or is already hidden, so onDestroy can call
		// it unconditionally.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showCommitDialog(Context context, String title, String message, String okText,
			String cancelText, CommonDialog.OnCommonDialog listener) {
		BaseActivity.commitDialog(context, title, message, okText, cancelText, listener);
	}

	public void showCommitDialog(Context context, String title, String message, String okText,
			CommonDialog.OnCommonDialog listener) {
		BaseActivity.commitDialog(context, title, message, okText, "", listener);
	}

	/** 只有确认按钮、点击即关闭的提示框 */
	public void showCommitDialog(Context context, String title, String message, String okText) {
		// Passes an empty cancel text; the listener dismisses the dialog whichever button was
		// pressed.
		showCommitDialog(context, title, message, okText, "", new CommonDialog.OnCommonDialog() {
			@Override
			public void OnClick(boolean isOk, CommonDialog commonDialog) {
				commonDialog.dismiss();
			}
		});
	}

	public void hideSoftInputFromWindow(EditText editText) {
		// Needs an attached activity to reach the input method service.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	// ---------------- 页面跳转 ----------------

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle bundle) {
		// The intent comes from BaseActivity.pageIntent with the activity as context and a bundle
		// that may be null.
		startActivity(BaseActivity.pageIntent(getActivity(), cls, bundle));
	}

	public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		startActivityForResult(BaseActivity.pageIntent(getActivity(), cls, bundle), requestCode);
	}

	public void startLoginActivity() {
		// Passes this fragment's class name and true to the login page.
		UserAccountManage.startLoginActivity(getActivity(), getClass().getName(), true);
	}

	// ---------------- 上传下载 ----------------

	/** 把文件加入下载队列 */
	public void downLoadFile(String url, String fileDes, String modularName) {
		BaseActivity.queueDownload(url, fileDes, modularName);
	}

	/** 上传附件，结果由 UpLoadFileListener 回调（需 registBaseReceiver 的 upload 为 true） */
	public void upLoadFile(AttachBean attachBean, String module) {
		// Uploads the file at the attach's SD card path.
		upLoadFile(attachBean.getSdCardFileSDPath(), module);
	}

	public void upLoadFile(String filePath, String module) {
		BaseActivity.queueUpload(filePath, module);
	}

	// ---------------- 广播 ----------------

	/**
	 * 注册广播：actions 交给 onReceiver；download/upload 为 true 时同时接收下载、上传服务的广播，
	 * 实现了 DownLoadFileListener/UpLoadFileListener 时由对应方法回调。
	 */
	public void registBaseReceiver(String[] actions, boolean download, boolean upload) {
		IntentFilter filter = BaseActivity.receiverFilter(actions, download, upload);
		// When the filter built from these actions and flags has no actions, no receiver is
		// registered.
		if (filter.countActions() > 0) {
			addReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Intents for which BaseActivity.dispatchTransfer returns false are handed to
					// onReceiver.
					if (!BaseActivity.dispatchTransfer(BaseFragment.this, intent)) {
						onReceiver(intent);
					}
				}
			}, filter);
		}
	}

	/** 资料修改或切换账号时回调 */
	public void setOnGetUserInfoListener(UserAccountManage.OnUserInfoListener listener) {
		// The receiver is registered only on the first call; later calls just replace the
		// listener, so one fragment holds at most one user-info receiver.
		if (userInfoListener == null) {
			addReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					BaseActivity.dispatchUserInfo(userInfoListener, intent);
				}
			}, BaseActivity.receiverFilter(BaseActivity.USER_INFO_ACTIONS, false, false));
		}
		userInfoListener = listener;
	}

	private void addReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// Recorded at each registration; onDestroy unregisters every receiver from the activity
		// recorded last.
		receiverContext = getActivity();
		receiverContext.registerReceiver(receiver, filter);
		receivers.add(receiver);
	}
}
