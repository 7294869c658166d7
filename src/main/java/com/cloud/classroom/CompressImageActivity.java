/*
 * Shows a local image with its original file size and lets the user leave through compression.
 * Back, or listeners through startCompress, run a background task that stores an output path and
 * posts a message to the handler. Message 0 returns that path to the caller. Message -1 shows a
 * save-failure toast and keeps the screen open. The origin type received in the extras is echoed
 * back unchanged in every result. If the extras name no existing file, the activity returns an
 * empty path at once.
 */
package com.cloud.classroom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.shiwai.phone.R;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

import unnamed.CompressImageCloseClickListener;
import unnamed.CompressImageConfirmClickListener;
import unnamed.CompressImageRunnable;

public class CompressImageActivity extends BaseActivity implements Handler.Callback {

	private PhotoView photoView;

	private TextView originalSizeText;

	private CheckBox checkBox;

	public static final String CompressFilePath = "CompressFilePath";

	private String filePath = "";

	public static final String CompressOriginType = "CompressOriginType";

	/**
	 * Stays -1 when the caller sent no type; it is returned as-is in the result.
	 */
	private int originType = -1;

	private String compressedPath = "";

	/**
	 * Created with this activity as its callback on the thread that builds the activity. Messages
	 * posted from the compression thread are therefore handled here rather than on that thread.
	 */
	private Handler handler = new Handler(this);

	// 压缩文件大小上限(150KB)
	public static final int CompressFileSize_MAX = 1024 * 150;

	public static final int ActivityResultCode = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compress_image);
		initTitleBar();
		setTitle("图片压缩");
		setTitleRightText("完成");
		setTitleLeftImage(R.drawable.bg_btn_go_back_selector);
		setTitleLeftClick(new CompressImageCloseClickListener(this));
		setTitleRightClick(new CompressImageConfirmClickListener(this));
		initViews();

		// The size label is filled only for an existing file; otherwise the activity finishes
		// straight away with an empty path.
		if (checkBundleExtras()) {
			loadPhoto();

			File file = new File(filePath);
			String fileOriginSize = CommonUtils.convertStorage(file.length());

			originalSizeText.setText("原图" + "(" + fileOriginSize + ")");
		} else {
			returnResult("");
		}
	}

	private void initViews() {
		photoView = (PhotoView) findViewById(R.id.compress_image_view_photo);
		originalSizeText = (TextView) findViewById(R.id.compress_image_text_file_origin_size);
		checkBox = (CheckBox) findViewById(R.id.compress_image_checkbox);
	}

	public boolean checkBundleExtras() {
		boolean exist = false;
		Intent intent = getIntent();
		if (null != intent) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// The existence check runs even when the path key is absent, on whatever path the
				// field already holds.
				if (bundle.containsKey(CompressFilePath)) {
					filePath = bundle.getString(CompressFilePath);
					originType = bundle.getInt(CompressOriginType);
				}
				File file = new File(filePath);
				if (file != null && file.exists()) {
					exist = true;
				}
			}
		}
		return exist;
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	private void returnResult(String path) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt(CompressOriginType, originType);
		bundle.putString(CompressFilePath, path);
		intent.putExtras(bundle);
		// Uses -1, the value of RESULT_OK, in every case, so callers must look at the returned
		// path rather than the result code.
		this.setResult(-1, intent);
		this.finish();
	}

	private void loadPhoto() {
		UrlImageViewHelper.setUrlDrawable(photoView, filePath,
				R.drawable.ic_default_full_picture, 3);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not simply close the screen. It starts compression, and the activity finishes
		// only when the task reports code 0.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startCompressThread();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void startCompressThread() {
		Thread compressThread = new Thread(new CompressImageRunnable(this));
		compressThread.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only codes 0 and -1 are acted on; any other message is ignored.
		switch (msg.what) {
		case 0:
			this.returnResult(compressedPath);
			break;
		case -1:
			CommonUtils.showShortToast(this, "图片保存失败");
			break;
		}
		return false;
	}

	public static CheckBox getCheckBox(CompressImageActivity activity) {
		return activity.checkBox;
	}

	public static void returnResultFrom(CompressImageActivity activity,
			String path) {
		activity.returnResult(path);
	}

	public static String getFilePath(CompressImageActivity activity) {
		return activity.filePath;
	}

	public static void startCompress(CompressImageActivity activity) {
		activity.startCompressThread();
	}

	public static String getCompressedPath(CompressImageActivity activity) {
		return activity.compressedPath;
	}

	public static Handler getHandler(CompressImageActivity activity) {
		return activity.handler;
	}

	/**
	 * Set from outside; handleMessage returns whatever path this field holds when message 0
	 * arrives.
	 */
	public static void setCompressedPath(CompressImageActivity activity,
			String path) {
		activity.compressedPath = path;

	}

}
