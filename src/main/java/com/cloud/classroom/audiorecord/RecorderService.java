/*
 * Bound service that records the microphone to an mp3 file through RecMicToMp3 at 8000 Hz.
 * setOnProgressListener replaces any current recording and starts a new one. The recording
 * thread's messages arrive on handler, and handleMessage turns them into listener calls. Unbinding
 * or destroying the service runs a RecorderStopTask.
 */
package com.cloud.classroom.audiorecord;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import unnamed.RecorderStopTask;

/**
 * 录音服务：绑定后由 setOnProgressListener 指定文件并开始录音，解绑时停止录音。
 * 录音状态以 Message(type, content) 告诉监听器：1 开始录音，0 录音结束，负数为错误（content 为说明）；
 * 音量以 OnDecibel 告诉监听器。
 */
public class RecorderService extends Service implements Handler.Callback {

	// 录音采样率
	private static final int SAMPLE_RATE = 8000;

	private final IBinder binder = new RecorderService.RecorderServiceBinder();
	/**
	 * Created with the service as callback on the thread that builds the service, so handleMessage
	 * runs there.
	 */
	private Handler handler = new Handler(this);
	private RecMicToMp3 recorder;
	private RecorderService.onRecordMessageListener listener;

	/**
	 * Static accessors expose the private recorder to outside classes.
	 */
	public static RecMicToMp3 getRecorder(RecorderService service) {
		return service.recorder;
	}

	public static void stopRecording(RecorderService service) {
		service.recorder.stop();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// run() is called directly, so the task finishes before onUnbind returns; returning false
		// means onRebind is not called for later binds.
		new RecorderStopTask(this).run();
		return false;
	}

	@Override
	public void onDestroy() {
		new RecorderStopTask(this).run();
		// Cleared after the stop task so later messages from the recording thread are dropped.
		listener = null;
		super.onDestroy();
	}

	/**
	 * 设置监听器并开始录音到 filePath
	 */
	public void setOnProgressListener(RecorderService.onRecordMessageListener listener, String filePath) {
		this.listener = listener;
		// A running recording is stopped before its recorder is replaced.
		if (recorder != null && recorder.isRecording()) {
			recorder.stop();
		}
		recorder = new RecMicToMp3(filePath, SAMPLE_RATE);
		// The handler is attached before start so the start message reaches handleMessage.
		recorder.setHandle(handler);
		recorder.start();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Without a listener every message is consumed and dropped.
		if (listener == null) {
			return true;
		}
		switch (msg.what) {
		case RecMicToMp3.MSG_REC_STARTED:
			listener.Message(1, "开始录音");
			break;
		case RecMicToMp3.MSG_REC_STOPPED:
			listener.Message(0, "录音结束");
			break;
		case RecMicToMp3.MSG_ERROR_GET_MIN_BUFFERSIZE:
			// Error codes are reported negated, e.g. MSG_ERROR_CREATE_FILE (3) becomes -3.
			listener.Message(-RecMicToMp3.MSG_ERROR_GET_MIN_BUFFERSIZE, "设备不支持录音");
			break;
		case RecMicToMp3.MSG_ERROR_CREATE_FILE:
			listener.Message(-RecMicToMp3.MSG_ERROR_CREATE_FILE, "无法创建录音文件");
			break;
		case RecMicToMp3.MSG_ERROR_REC_START:
			listener.Message(-RecMicToMp3.MSG_ERROR_REC_START, "无法开始录音，请检查录音权限");
			break;
		case RecMicToMp3.MSG_ERROR_AUDIO_RECORD:
			listener.Message(-RecMicToMp3.MSG_ERROR_AUDIO_RECORD, "录音出错了");
			break;
		case RecMicToMp3.MSG_ERROR_AUDIO_ENCODE:
			listener.Message(-RecMicToMp3.MSG_ERROR_AUDIO_ENCODE, "录音编码出错了");
			break;
		case RecMicToMp3.MSG_ERROR_WRITE_FILE:
			listener.Message(-RecMicToMp3.MSG_ERROR_WRITE_FILE, "录音文件写入出错了");
			break;
		case RecMicToMp3.MSG_ERROR_CLOSE_FILE:
			listener.Message(-RecMicToMp3.MSG_ERROR_CLOSE_FILE, "录音文件保存出错了");
			break;
		case RecMicToMp3.MSG_DECIBEL:
			listener.OnDecibel(((Double) msg.obj).doubleValue());
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 绑定时返回，用来取得服务
	 */
	public class RecorderServiceBinder extends Binder {
		public RecorderService getService() {
			return RecorderService.this;
		}
	}

	/**
	 * 录音状态与音量的回调
	 */
	public interface onRecordMessageListener {
		void Message(int msgType, String msgContent);

		void OnDecibel(double decibel);
	}
}
