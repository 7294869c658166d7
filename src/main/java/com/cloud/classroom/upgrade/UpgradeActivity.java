/*
 * Downloads the new package to a fixed file on external storage, shows progress, then hands the
 * file to the system installer. onCreate reads the AppVersionInfo extra and binds the views. It
 * then clears any old file on a worker thread, which posts a message whose callback starts the
 * download on the main thread. loadState tracks idle, downloading and done, and both the single
 * button and the back key act on it. forceUpgrade decides whether leaving or installing closes
 * only this screen or exits the whole app.
 */
package com.cloud.classroom.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.download.AsyncHttpClient;
import com.cloud.classroom.download.FileHttpResponseHandler;
import com.cloud.classroom.http.NetWorkHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.io.File;

public class UpgradeActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
	public static final String RootFilePath = Environment.getExternalStorageDirectory().getPath() + "/download";
	public static final String mFileName = "upgrade.apk";
	AppVersionInfo mAppVersionInfo;
	private AsyncHttpClient mAsyncHttpClient;
	Context mContext;
	/**
	 * The download callbacks move it between states, and onClick picks the button action from it.
	 */
	int loadState = 0;//0：初始化状态；1：正在下载状态；2：下载完成状态
	// 进度条
	private ProgressBar progressBar = null;

	// 标题
	private TextView upgradeTitle;

	// 百分比
	private TextView upgradePercent;

	// 信息
	private TextView upgradeInfo;

	// 按钮
	Button upgradeButton;

	Handler handler = null;

	FileHttpResponseHandler fHandler;

	public UpgradeActivity() {
		super();
		// The handler is built with this activity as its callback, so handleMessage receives the
		// message that initAPKFile posts.
		handler = new Handler(this);
	}

	final void changeProgress(long totalSize, long loadSize) {
		// Percent is truncated to an integer; for example, 500 of 2000 bytes gives 25 and the text
		// shows 25%. Exactly 100 switches to the installing text, and 0 shows the preparing text.
		int percent = (int) (loadSize * 100 / totalSize);
		String name = "";
		if (percent == 100) {
			name = "下载更新包完成,正在安装请稍后...";
		} else if (percent > 0) {
			name = "正在下载更新包" + percent + "%";
		} else {
			name = "正在准备下载更新包";
		}
		upgradePercent.setText(name);
		progressBar.setProgress(percent);
		upgradeInfo.setText("安装包大小:" + CommonUtils.convertStorage(totalSize));
	}

	final void downloadFile() {
		mAsyncHttpClient = new AsyncHttpClient();
		// Each call builds a new client and handler, so fHandler refers to the latest download.
		fHandler = new FileHttpResponseHandler(RootFilePath, mFileName) {

			@Override
			public void onFailure(Throwable error, String content) {
				// Returning to idle makes the button reopen the retry dialog.
				loadState = 0;
				upgradeFaileDialog();
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onProgress(long totalSize, long loadSize, long bytesWritten) {
				loadState = 1;
				upgradeButton.setText("取消");
				changeProgress(totalSize, loadSize);
			}

			@Override
			public void onStart() {
				loadState = 1;
				upgradeButton.setText("取消");
			}

			@Override
			public void onSuccess(byte[] binaryData) {
				// The installer is launched at once; state 2 makes a later button press launch it
				// again.
				setup();
				loadState = 2;
				upgradeButton.setText("安装");
			}
		};
		mAsyncHttpClient.download(mAppVersionInfo.getSourceUrl(), fHandler);
	}

	private void getBundleExtras() {
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// Without the extra there is nothing to download, so the screen is finished.
		if (b != null && b.containsKey("AppVersionInfo")) {
			mAppVersionInfo = (AppVersionInfo) b.getSerializable("AppVersionInfo");
		} else {
			finish();
		}
	}

	private void initAPKFile() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				File sysDir = new File(RootFilePath);
				if (!sysDir.exists()) {
					sysDir.mkdirs();
				}
				// Any earlier package is deleted so the download writes a fresh file at the fixed
				// path.
				File config = new File(sysDir.getAbsoluteFile() + File.separator + mFileName);
				if (config.exists()) {
					config.delete();
				}
				// Posting to the handler created on the main thread moves the download start off
				// this worker thread.
				handler.sendEmptyMessageDelayed(0, 100);
			}
		}).start();
	}

	private void initView() {

		progressBar = (ProgressBar) findViewById(R.id.upgrade_progress);
		upgradeTitle = (TextView) findViewById(R.id.upgrade_title);
		upgradePercent = (TextView) findViewById(R.id.upgrade_percent);
		upgradeInfo = (TextView) findViewById(R.id.upgrade_info);

		upgradeButton = (Button) findViewById(R.id.upgrade_btn);

		upgradeButton.setOnClickListener(this);
		progressBar.setMax(100);
		loadState = 0;
		upgradeButton.setText("下载");

		String title = getResources().getString(R.string.app_name);
		upgradeTitle.setText(title + "(版本：" + mAppVersionInfo.getVersion() + ")");

	}

	protected void cancelUpgradeFaileDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您确定要取消更新吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// With "0" the download is interrupted and the screen closes. With "1" the user is
				// told the update is required and the app exits. Any other value leaves the screen
				// open.
				if(mAppVersionInfo.getForceUpgrade().equals("0")){
					dialog.dismiss();
					if (fHandler != null) {
						fHandler.setInterrupt(true);
					}
					finish();
				}else if(mAppVersionInfo.getForceUpgrade().equals("1")){
					dialog.dismiss();
					CommonUtils.showShortToast(mContext, "必须更新到新版本后才能继续使用");
					ClassRoomApplication.getInstance().exitApp(mContext, true);
				}
			}
		});

		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}

	@Override
	public boolean handleMessage(Message msg) {
		downloadFile();
		// Returning false also lets the handler's own handleMessage run after this callback.
		return false;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upgrade_btn:
			// When done the button installs, while downloading it asks to cancel, and when idle it
			// offers a retry.
			if (loadState == 2) {
				setup();
			}else if(loadState == 1){
				cancelUpgradeFaileDialog();
			}else if(loadState == 0){
				upgradeFaileDialog();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.upgrade);
		getBundleExtras();
		initView();
		initAPKFile();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not close the screen directly; it goes through the cancel confirmation so the
		// forceUpgrade rules apply.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelUpgradeFaileDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void releaseResources() {

	}

	/**
	 * Opens the downloaded file with the package-archive MIME type, and NEW_TASK starts the
	 * installer in its own task. Afterwards a forced upgrade exits the app and an optional one
	 * closes this screen.
	 */
	public void setup() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(RootFilePath + File.separator + mFileName)), "application/vnd.android.package-archive");
		startActivity(intent);

		if(mAppVersionInfo.getForceUpgrade().equals("1")){
			ClassRoomApplication.getInstance().exitApp(mContext, true);
		}else if(mAppVersionInfo.getForceUpgrade().equals("0")){
			finish();
		}
	}

	
	protected void upgradeFaileDialog() {
		String msg = "软件下载失败，是否重试?";
		// The message blames the network when none is available and the download otherwise.
		if (!NetWorkHelper.isNetworkAvailable(mContext)) {
			msg = "网络连接失败,请稍后重试";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setTitle("提示");
		builder.setPositiveButton("重试", new android.content.DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Retry clears the interrupt flag and starts a fresh download with a new handler.
				fHandler.setInterrupt(false);
				downloadFile();
			}
		});

		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				fHandler.setInterrupt(false);
				// Uses the same forceUpgrade split as the cancel dialog, but there is no download
				// here to stop.
				if(mAppVersionInfo.getForceUpgrade().equals("0")){
					dialog.dismiss();
					finish();
				}else if(mAppVersionInfo.getForceUpgrade().equals("1")){
					dialog.dismiss();
					CommonUtils.showShortToast(mContext, "必须更新到新版本后才能继续使用");
					ClassRoomApplication.getInstance().exitApp(mContext, true);
				}
			}
		});
		builder.create();
		builder.show();
	}
}
