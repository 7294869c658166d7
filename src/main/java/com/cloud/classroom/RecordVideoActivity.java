/*
 * Shows a back-camera preview in a SurfaceView and reports recording progress, while the recording
 * itself is left to an MP4Recorder that outside code assigns through the static setters. The
 * camera is opened and configured in surfaceCreated, reconfigured in surfaceChanged and onResume,
 * and released in surfaceDestroyed and onDestroy. Status reaches the screen as Handler messages
 * handled on the main thread. What 0 marks recording as started and starts a one-second tick (what
 * 10) that updates the elapsed time. What 1 stops the tick and returns the recorder's last file
 * path to the caller, and what -1 only shows its text.
 */
package com.cloud.classroom;

import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.CamcorderProfile;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.application.BaseActivity;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.cloud.classroom.videorecord.MP4Recorder;

import java.io.IOException;
import java.util.List;

import unnamed.PlayVideoClickListener;
import unnamed.RecordToggleClickListener;

/**
 * 录制视频
 */
public class RecordVideoActivity extends BaseActivity implements Handler.Callback ,SurfaceHolder.Callback {

	//帧速率,帧率
	private int frameRate = 12;
	/**
	 * Built together with the activity, so it uses the main looper and handleMessage runs on the
	 * UI thread even when messages are posted from other threads.
	 */
	private Handler handler = new Handler(this);
	
	/**
	 * Assigned only from outside through setRecorder. It is released in onDestroy and stopped in
	 * surfaceDestroyed, and cleared in both places.
	 */
	private MP4Recorder recorder = null;
	
	/**
	 * Elapsed time shown in the title and the time text. Each tick adds 1000, and nothing in this
	 * class resets it.
	 */
	private int elapsedMillis = 0;
	private TextView timeText;
	/** 视频文件保存的全路径 */
	private String videoPath = "";
	
	/** 相机 */
	private Camera camera = null;
	/** 预览控件 */
	private SurfaceView surfaceView = null;
	/** 得到系统提供的预览界面 */
	private SurfaceHolder surfaceHolder = null;
	/** 开始，暂停录制按钮 */
	private ImageView recordImage;
	/** 播放按钮 */
	private Button startButton;
	/** 是否正在录制视频 */
	private boolean isRecording = false;
	/**预览宽度,数据由CamcorderProfile配置取得*/
	private int previewWidth = 640;
	/**预览高度,数据由CamcorderProfile配置取得*/
	private int previewHeight = 480;
	/**
	 * Chosen in surfaceCreated and null until then; its frame size is the target of the preview
	 * size search.
	 */
	private CamcorderProfile profile = null;
	
	

	/**
	 * 
	 * 获取从给定列表中的预览的最优尺寸  
	 * 
	 * @param sizes 候选尺寸列表
	 * @param w 目标宽度
	 * @param h 目标高度
	 * @return 大小
	 */
	private Size getOptimalPreviewSize(List<Size> sizes, int w, int h) {
		// Two passes. The first keeps only sizes whose width/height ratio is within 0.1 of w/h and
		// picks the one whose height is closest to h; if none qualifies, the second pass picks the
		// closest height regardless of ratio. Example: for a 720x480 target (ratio 1.5), the
		// candidates 640x480 (1.33) and 1280x720 (1.78) are skipped and 720x480 is chosen.
		final double ASPECT_TOLERANCE = 0.1;
		double targetRatio = (double) w / h;
		// A null list returns null; an empty list also ends with null, because neither loop finds
		// a size.
		if (sizes == null) {
			return null;
		}
		Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		// Try to find an size match aspect ratio and size  
		for (Size size : sizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
				continue;
			// The strict less-than means that among sizes at the same distance from h, the first
			// one in the list wins.
			if (Math.abs(size.height - h) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - h);
			}
		}

		// Cannot find the one match the aspect ratio, ignore the requirement  
		if (optimalSize == null) {
			// Reset so the fallback pass compares heights from scratch and ignores the first
			// pass's best distance.
			minDiff = Double.MAX_VALUE;
			for (Size size : sizes) {
				if (Math.abs(size.height - h) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - h);
				}
			}
		}
		return optimalSize;
	}
		
	/**
	 * Registering this as the surface callback is what triggers surfaceCreated, and with it the
	 * camera opening, once the surface exists. The push-buffers type is what older platforms need
	 * for a camera preview surface.
	 */
	private void initViews() {
		timeText = (TextView) findViewById(R.id.recordTimeTextView);
		surfaceView = (SurfaceView) findViewById(R.id.recordSurfaceView);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
		recordImage = (ImageView) findViewById(R.id.recordToggleImageView);
		startButton = (Button) findViewById(R.id.startPlayButton);
		recordImage.setOnClickListener(new RecordToggleClickListener(this));
		startButton.setOnClickListener(new PlayVideoClickListener(this));
		
	}
	
	/**
	 * These static accessors give code outside the class access to this activity's private fields;
	 * the activity is passed in explicitly.
	 */
	public static void setRecorder(RecordVideoActivity activity, MP4Recorder recorder) {
		activity.recorder = recorder;
	}
	
	public static void openActivityFrom(RecordVideoActivity activity, Class clz, Bundle bundle) {
		activity.openActivity(clz, bundle);
	}
	
	public static void setVideoPath(RecordVideoActivity activity, String videoPath) {
		activity.videoPath = videoPath;
	}
	
	public static boolean isRecording(RecordVideoActivity activity) {
		return activity.isRecording;
	}
	
	public static MP4Recorder getRecorder(RecordVideoActivity activity) {
		return activity.recorder;
	}
	
	private void releaseCamera() {
		if (camera != null) {
			// Nulling the field after release lets later release calls and the null checks
			// elsewhere see that no camera is held.
			camera.release(); 		// release the camera for other applications
			camera = null;
		}
	}
	
	public static Camera getCamera(RecordVideoActivity activity) {
		return activity.camera;
	}
	
	public static Handler getHandler(RecordVideoActivity activity) {
		return activity.handler;
	}
	
	public static String getVideoPath(RecordVideoActivity activity) {
		return activity.videoPath;
	}
	
	public static CamcorderProfile getProfile(RecordVideoActivity activity) {
		return activity.profile;
	}
	
	public static SurfaceView getSurfaceView(RecordVideoActivity activity) {
		return activity.surfaceView;
	}
	
	/**
	 * Returns the index of the first back-facing camera. For example, with camera 0 front-facing
	 * and camera 1 back-facing it returns 1. If no camera faces back, or there are no cameras, it
	 * returns 0.
	 */
	public static int getCameraId() {
		// 未找到后置摄像头时使用编号0
		int cameraId = 0;
		// Search for the back facing camera
		int numberOfCameras = Camera.getNumberOfCameras();
		CameraInfo cameraInfo = new CameraInfo();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
				cameraId = i;
				break;
			}
		}
		return cameraId;
	}
	
	/**
	 * Returns null instead of throwing when the camera cannot be opened (in use or absent), so
	 * callers must check, as surfaceCreated does.
	 */
	public static Camera getCameraInstance() {
		Camera camera = null;
		try {
			camera = Camera.open(getCameraId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return camera;
	}
	
	public static int getFrameRate(RecordVideoActivity activity) {
		return activity.frameRate;
	}
	
	public static int getPreviewWidth(RecordVideoActivity activity) {
		return activity.previewWidth;
	}
	
	public static int getPreviewHeight(RecordVideoActivity activity) {
		return activity.previewHeight;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			isRecording = true;
			recordImage.setImageResource(R.drawable.camera_video_pause);
			// Sent at once, so the first tick lands immediately: the display reads 1000 ms right
			// after recording starts, then 2000 ms one second later, and so on.
			handler.sendEmptyMessage(10);
			CommonUtils.showShortToast(RecordVideoActivity.this, (String)msg.obj);
			break;
		case 1:
			// Dropping pending ticks freezes the timer at its last shown value.
			handler.removeMessages(10);
			CommonUtils.showShortToast(RecordVideoActivity.this, (String)msg.obj);
			// With no recorder or no file path the activity stays open. Otherwise the path goes
			// back under "VideoPath" with RESULT_OK, and the activity finishes.
			if (recorder == null || recorder.getLastFilePath() == null) {
				CommonUtils.showShortToast(this, "没有可播放的视频");
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("VideoPath", recorder.getLastFilePath());
				Intent i = new Intent();
				i.putExtras(bundle);
				RecordVideoActivity.this.setResult(RESULT_OK, i);
				finish();
			}
			break;
		case 10:
			elapsedMillis += 1000;
			setTitle(CommonUtils.stringFormatterTime(elapsedMillis));
			timeText.setText(CommonUtils.stringFormatterTime(elapsedMillis));
			// The tick reschedules itself one second later; the chain runs until message 1 removes
			// it.
			handler.sendEmptyMessageDelayed(10, DateUtils.SECOND_IN_MILLIS);
			break;
		case -1:
			CommonUtils.showShortToast(RecordVideoActivity.this, (String)msg.obj);
			break;

		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well, which does nothing for
		// the plain Handler used here.
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the screen from timing out while this window is shown; the flag is set before the
		// content view is created.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recordvideo);
		initTitleBar();
		initViews();
		setTitle("视频录制");
		setTitleLeftImage(R.drawable.back_png);
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		LogUtil.v("width:"+CommonUtils.getDisplayMetricsWidth(this)+"height:"+CommonUtils.getDisplayMetricsHeight(this));
		
		// The camera stays null until surfaceCreated opens it, so this block acts only when a
		// camera is already held at resume time.
		if (camera != null) {
			try {
				Parameters parameters = camera.getParameters();
				// Uses the size chosen in surfaceCreated, or the 640x480 defaults if that never
				// ran; any failure is printed and ignored.
				parameters.setPreviewSize(previewWidth, previewHeight);
				camera.setParameters(parameters);
				//开始预览
				camera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The recorder is released before the camera it records from.
		if (recorder != null) {
			recorder.releaseMediaRecorder();
		}
		recorder = null;
		releaseCamera();
	}

	

	@Override
	public void releaseResources() {
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Each surface change reapplies the stored preview size and restarts the preview; any
		// exception is printed and swallowed.
		this.surfaceHolder = holder;
		try {
			Parameters parameters = camera.getParameters();
			parameters.setPreviewSize(previewWidth, previewHeight);
			camera.setParameters(parameters);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.surfaceHolder = holder;
		try {
			// Opening the camera here rather than in onCreate ties its lifetime to the surface,
			// which surfaceDestroyed ends by releasing it.
			camera = getCameraInstance();
			
			if (camera == null) {
				CommonUtils.showShortToast(this, "摄像头不可用(正被占用或不存在)");
				return;
			}
			// The camera's reported preview frame rate replaces the default of 12.
			frameRate = camera.getParameters().getPreviewFrameRate();

			
			try {
				// Quality fallback chain: 480P, then 720P, then HIGH, each tried only if the
				// previous lookup threw.
				profile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					profile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
				} catch (Exception e2) {
					e2.printStackTrace();
					try {
						profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
					} catch (Exception e3) {
						e3.printStackTrace();
					}
				}
			}
			// LOW is the last resort when every earlier lookup failed.
			if (profile == null) {
				profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
			}
			
			// Matches the preview to the profile's frame size. For example, a 720x480 profile
			// picks 720x480 if the camera lists it, or else the closest same-ratio size.
			Size previewSize = getOptimalPreviewSize(camera.getParameters().
					getSupportedPreviewSizes(), profile.videoFrameWidth, profile.videoFrameHeight);
			this.previewWidth = previewSize.width;
			this.previewHeight = previewSize.height;
			Parameters parameters = camera.getParameters();
			parameters.setPreviewSize(previewWidth, previewHeight);
			
			camera.setParameters(parameters);
			// The display must be attached before startPreview, or no frames reach the
			// SurfaceView.
			camera.setPreviewDisplay(surfaceHolder);
			//开始预览
			camera.startPreview();
		} catch (IOException e) {
			// Only an IOException from these calls is handled here; the camera is then released so
			// it is not held without a preview.
			e.printStackTrace();
			releaseCamera();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (recorder != null) {
			// Recording is stopped while the camera is still open, before releaseCamera runs.
			recorder.stopRecording();
		}
		recorder = null;
		releaseCamera();
	}
}
