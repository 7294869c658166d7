/*
 * Records camera video with audio into an MPEG-4 file with H.264 video, placed in the app's cache
 * video folder, and reports progress to a Handler. The constructor fixes the output path from the
 * cache folder and the given name. startRecording deletes any old file, configures a MediaRecorder
 * on the shared Camera and starts it. stopRecording stops the recorder, releases it and relocks
 * the camera. The recording flag and the recorder field carry state between these calls, so start
 * must come before stop. Every status message carries 0 (start), 1 (stop) or -1 (failure) in what,
 * with Chinese text in obj.
 */
package com.cloud.classroom.videorecord;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import com.cloud.classroom.application.ClassRoomApplication;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SDFileManager;

import java.io.File;
import java.io.IOException;

/**
 * 录制视频类
 * 录制的功能主要依赖是MediaRecord
 **/
public class MP4Recorder implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener{

	/**
	 * Values posted as Message.what; failure paths pass the literal -1, which equals error.
	 */
	public static final int start = 0;// 开始
	public static final int stop = 1;// 停止
	public static final int error = -1;// 出错
	private boolean recording = false;//是否在录像
	private Camera camera;//摄像机
	private String filePath;//视频路径
	private Handler handler;//消息处理器
	private MediaRecorder recorder;
	private String fileName;//视频名称
	
	//构造器
	public MP4Recorder(Camera camera, Handler handler,String fileName) {
		super();
		this.camera = camera;
		this.fileName = fileName;
		this.handler = handler;
		SDFileManager sdFileManager = ClassRoomApplication.getInstance().getSdFileManager();
		// The path is fixed per instance, so every recording by this object writes to the same
		// file.
		this.filePath = sdFileManager.getCacheVideoPath() + File.separator + fileName;
	}

	/**
	 * Wraps the code and text in a Message and posts it, so the handler passed to the constructor
	 * must be non-null.
	 */
	private void sendStatus(int status, String message) {
		Message msg = new Message();
		msg.what = status;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	/**
	 * 获取录像结束时的文件真实路径
	 * @return 录像结束时的文件真实路径
	 */
	public String getLastFilePath() {
		return filePath;
	}

	/**
	 * 录像机是否在录像中
	 * @return true 录像中，false未在录像中
	 */
	public boolean isRecording() {
		return recording;
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		// Each matched code is reported to the handler as a failure (-1); other codes post
		// nothing.
		switch (what) {
		case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
			sendStatus(-1, "录制视频失败");
			break;

		case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
			sendStatus(-1, "限制录制视频时长已到，停止录制");
			break;

		case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
			sendStatus(-1, "限制录制视频大小已到，停止录制");
			break;
		}
	}

	/**
	 * 释放资源
	 */
	public void releaseMediaRecorder() {
		try {
			if (recorder != null) {
				// reset returns the recorder to its idle state before release frees it, and
				// nulling the field lets startRecording build a new one.
				recorder.reset();
				recorder.release();
				recorder = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendStatus(-1, "录制视频失败");
		}
	}

	/**
	 * 开始录像
	 * @param videoQuality 录像机质量
	 * @param sv 预览View
	 * @param frameRate 录像帧率（最大30）
	 * @param videoWidth 录像宽度
	 * @param videoHeight 录像高度
	 */
	@SuppressLint("NewApi")
	public void startRecording(CamcorderProfile videoQuality, SurfaceView sv, int frameRate, int videoWidth, int videoHeight) {
		// A null or empty name returns silently, without posting any status.
		if (fileName == null || fileName.equals("")) {
			return;
		}
		
		// A second call while recording does nothing.
		if (recording) {
			return;
		}
		// Removes the previous output so the new recording does not start from a stale file.
		if (CommonUtils.isFileExist(filePath)) {
			CommonUtils.deleteFile(filePath);
		}
		
		// Reuses an existing recorder after reset instead of creating a second one.
		if (recorder == null) {
			recorder = new MediaRecorder();
		}
		else {
			recorder.reset();
		}
		// On API 14 and up the app's camera lock is released so MediaRecorder can take the camera;
		// stopRecording locks it again.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			camera.unlock();
			recorder.setCamera(camera);
		}
		else {
			if (camera != null) {
				camera.release();
			} 
		}
		
		// MediaRecorder requires this order: sources first, then output format, then encoders,
		// size, rate and output file, all before prepare.
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		recorder.setAudioEncoder(MediaRecorder.OutputFormat.DEFAULT);
	

		recorder.setVideoSize(videoWidth, videoHeight);
		// Caps the rate at 30: a request of 60 becomes 30, while 24 stays 24.
		int frameLimit = frameRate > 30 ? 30 : frameRate;
		recorder.setVideoFrameRate(frameLimit); 
		// Only the profile's bit rate is used; the size and rate come from the arguments.
		recorder.setVideoEncodingBitRate(videoQuality.videoBitRate);

		recorder.setOutputFile(filePath);
		recorder.setPreviewDisplay(sv.getHolder().getSurface());

		// Any prepare failure posts -1 and returns with recording still false; the recorder stays
		// allocated until releaseMediaRecorder or stopRecording frees it.
		try {
			recorder.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			sendStatus(-1, "录制视频失败");
			return;
		} catch (IOException e) {
			e.printStackTrace();
			sendStatus(-1, "录制视频失败");
			return;
		} catch (Exception e) {
			e.printStackTrace();
			sendStatus(-1, "录制视频失败");
			return;
		}
		
		try {
			// Listeners are attached before start so info events during recording reach onInfo.
			recorder.setOnInfoListener(this);
	        recorder.setOnErrorListener(this);
	        recorder.start();
		}
		catch (IllegalStateException e) {
			e.printStackTrace();
			sendStatus(-1, "录制视频失败");
			return;
		}
		catch (Exception e) { 
			e.printStackTrace();
			sendStatus(-1, "录制视频失败");
			return;
		}
		
		sendStatus(MP4Recorder.start, "开始录制视频");
		// The flag is set only after start succeeds, so stopRecording calls stop only on a started
		// recorder.
		recording = true;
	}

	/**
	 * 停止录像
	 */
	@SuppressLint("NewApi")
	public void stopRecording() {
		if (recorder != null) {
			try {
				// stop is skipped when no recording began, and a stop failure still goes on to
				// release and relock.
				if (recording){
					recorder.stop();
				} 
			}
			catch (Exception e) {
				e.printStackTrace();
				sendStatus(-1, "录制视频失败");
			}
			releaseMediaRecorder();
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					// Locking the camera again gives it back to the app after MediaRecorder used
					// it.
					camera.lock();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				sendStatus(-1, "录制视频失败");
			}
			
			recording = false;
			// Already null after a successful release; also cleared here when release threw.
			recorder = null;
			sendStatus(MP4Recorder.stop, "录制视频结束");
		}	
	}
}
