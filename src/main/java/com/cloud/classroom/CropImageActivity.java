/*
 * Lets the user crop a square region out of a local image. The image is decoded scaled to the
 * display width and handed to the crop view along with the requested crop size. Saving runs on a
 * background thread behind a progress dialog and reports back through the handler: 0 returns the
 * saved path and -1 shows a failure toast. Back returns an empty path.
 */
package com.cloud.classroom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.ui.CropImageView;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.PictureUtils;
import com.melvoza.shiwai.phone.R;

import unnamed.CropImageClickListener;
import unnamed.CropImageConfirmClickListener;
import unnamed.CropImageRunnable;

public class CropImageActivity extends BaseActivity implements Handler.Callback {

	private CropImageView cropView;

	public static final String CropFilePath = "CropFilePath";

	private String filePath = "";

	private String croppedPath = "";

	public static final String CropSize = "CropSize";

	/**
	 * Default side length, used when the caller does not pass both extras.
	 */
	private int cropSize = 150;

	private Handler handler = new Handler(this);

	public static final int ActivityResultCode = 65;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		initTitleBar();
		setTitle("裁剪头像");
		setTitleRightText("裁剪");
		setTitleLeftImage(R.drawable.bg_btn_go_back_selector);
		setTitleLeftClick(new CropImageClickListener(this));
		setTitleRightClick(new CropImageConfirmClickListener(this));
		checkBundleExtras();
		cropView = (CropImageView) findViewById(R.id.corp_image_crop_view);
		// Both decode bounds given here are the display width.
		Bitmap bmp = PictureUtils.getBitmapFromFile(filePath, CommonUtils.getDisplayMetricsWidth(this), CommonUtils.getDisplayMetricsWidth(this));
		BitmapDrawable bmpDrawable = new BitmapDrawable(bmp);
		// The same value is passed for width and height, so the crop region is always square.
		cropView.setDrawable(bmpDrawable, cropSize, cropSize);
	}

	public boolean checkBundleExtras() {
		boolean exist = false;
		Intent intent = getIntent();
		if (null != intent) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// Path and size are taken only when both keys are present; with only one of them,
				// the defaults remain. The method reports true for any non-null extras bundle,
				// whether or not those keys were there, and onCreate ignores its result.
				if (bundle.containsKey(CropFilePath) && bundle.containsKey(CropSize)) {
					filePath = bundle.getString(CropFilePath);
					cropSize = bundle.getInt(CropSize);
				}
				exist = true;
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
		bundle.putString(CropFilePath, path);
		intent.putExtras(bundle);
		// -1 is RESULT_OK, so even Back reports success; callers tell a cancel from a save by the
		// empty path.
		this.setResult(-1, intent);
		this.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnResult("");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void saveCroppedImage() {
		// The dialog opened here stays up until handleMessage receives a message from the save
		// task.
		showProgressDialog(this, "正在保存图片,请稍后...");
		Thread saveCropImage = new Thread(new CropImageRunnable(this));
		saveCropImage.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The dialog is dismissed for every message, so after a failure toast the user can try
		// again.
		dismissProgressDialog();
		switch (msg.what) {
		case 0:
			this.returnResult(croppedPath);
			break;
		case -1:
			CommonUtils.showShortToast(this, "图片保存失败");
			break;
		}
		return false;
	}

	public static void triggerSave(CropImageActivity activity) {
		activity.saveCroppedImage();
	}

	public static void returnResultFrom(CropImageActivity activity, String path) {
		activity.returnResult(path);
	}

	public static CropImageView getCropView(CropImageActivity activity) {
		return activity.cropView;
	}

	public static void setCroppedPath(CropImageActivity activity, String path) {
		activity.croppedPath = path;
	}

	public static String getCroppedPath(CropImageActivity activity) {
		return activity.croppedPath;
	}

	public static Handler getHandler(CropImageActivity activity) {
		return activity.handler;
	}
}
