package com.lanvatia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import unnamed.YZSErrorRunnable;
import unnamed.YZSStopRunnable;

/**
 * 云知声口语评测的封装. startYZSAIEngine 开始一句的录音评测 (录音写成 16 kHz 16 位单声道 WAV 文件),
 * 录音中再调用一次 (或 stopYZSAIEngine) 结束录音, 等待评测结果. 所有回调都在主线程.
 * 离线引擎在构造时准备好 (模型在 assets/usc), 连不上评测服务器时用离线结果.
 */
public class YZSAIEngine implements Handler.Callback {

	public interface OnYZSAIEngineListener {
		void onYZSAIEngineError(String errorMsg);

		/**
		 * @param path 录音文件
		 * @param result 评测结果 (JSON, 见 YZSAIEngineSentences)
		 * @param itemId 句子 id
		 */
		void onYZSAIEngineSpeechResult(String path, String result, String itemId);

		void onYZSAIEngineStart();

		/** 录音结束, 正在评测 */
		void onYZSAIEngineStop();

		/** 音量, 0-50 */
		void onYZSAIEngineValume(int value);
	}

	private static final String TAG = "YZSAIEngine";

	static final int MSG_ERROR = 1;
	static final int MSG_START = 2;
	static final int MSG_STOP = 3;
	static final int MSG_RESULT = 4;
	static final int MSG_VOLUME = 5;

	static final int SAMPLE_RATE = 16000;
	static final int WAV_HEADER_LEN = 44;
	/** SDK volumes (0-100, dB) at or below this show as 0; full scale shows as 50. */
	static final int QUIET_VOLUME = 40;

	/** 正在进行的评测, 没有时为 null */
	public IOralEvalSDK mIOralEvalSDK;
	/** 当前录音文件 */
	public String audioFilePath;
	private String itemId;

	private final Context context;
	private final OnYZSAIEngineListener listener;
	private final Handler handler;
	private volatile boolean offlineReady;
	private boolean stopping;
	private YZSCallback callback;

	public YZSAIEngine(Context context, OnYZSAIEngineListener listener) {
		this.context = context.getApplicationContext();
		this.listener = listener;
		this.handler = new Handler(Looper.getMainLooper(), this);
		final Context appContext = this.context;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// one preparation at a time: it may wipe and refill the model folder
				synchronized (YZSAIEngine.class) {
					String dir = new File(appContext.getFilesDir(), "usc").getAbsolutePath();
					IOralEvalSDK.OfflineSDKError error = OralEvalSDKFactory.initOfflineSDK(appContext, dir);
					offlineReady = error == IOralEvalSDK.OfflineSDKError.NOERROR;
					Log.i(TAG, "offline engine: " + error);
				}
			}
		}, "YZSAIEngine-offline").start();
	}

	/**
	 * 开始评测一句; 正在录音时则结束录音.
	 *
	 * @param text 评测文本
	 * @param path 录音文件 (WAV)
	 * @param itemId 句子 id, 随结果返回
	 */
	public void startYZSAIEngine(String text, String path, String itemId) {
		if (mIOralEvalSDK != null) {
			stopYZSAIEngine();
			return;
		}
		this.audioFilePath = path;
		this.itemId = itemId;
		this.stopping = false;
		RandomAccessFile file = fopen(path);
		if (file == null) {
			sendHandlerMessage(MSG_ERROR, "无法创建录音文件");
			return;
		}
		OralEvalSDKFactory.StartConfig config = new OralEvalSDKFactory.StartConfig(text);
		config.set_useOfflineWhenFailedToConnectToServer(offlineReady);
		callback = new YZSCallback(this, file);
		try {
			mIOralEvalSDK = OralEvalSDKFactory.start(context, config, callback);
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "start", e);
			fclose(file);
			callback = null;
			sendHandlerMessage(MSG_ERROR, "评测文本为空");
		}
	}

	/**
	 * 结束录音; 结果随后回调. 没有评测时只关闭还开着的录音文件.
	 */
	public void stopYZSAIEngine() {
		if (mIOralEvalSDK != null) {
			if (!stopping) {
				stopping = true;
				mIOralEvalSDK.stop();
				sendHandlerMessage(MSG_STOP, null);
			}
		} else if (callback != null) {
			fclose(callback.file);
		}
	}

	public void sendHandlerMessage(int what, String message) {
		handler.obtainMessage(what, message).sendToTarget();
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (listener == null) {
			return true;
		}
		switch (msg.what) {
		case MSG_ERROR:
			listener.onYZSAIEngineError((String) msg.obj);
			break;
		case MSG_START:
			listener.onYZSAIEngineStart();
			break;
		case MSG_STOP:
			listener.onYZSAIEngineStop();
			break;
		case MSG_RESULT:
			listener.onYZSAIEngineSpeechResult(audioFilePath, (String) msg.obj, itemId);
			break;
		case MSG_VOLUME:
			listener.onYZSAIEngineValume(msg.arg1);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Creates the WAV file with room for its header, which fclose writes. Null when it cannot be
	 * created.
	 */
	public RandomAccessFile fopen(String path) {
		try {
			File f = new File(path);
			File parent = f.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			RandomAccessFile file = new RandomAccessFile(f, "rw");
			file.setLength(0);
			file.write(new byte[WAV_HEADER_LEN]);
			return file;
		} catch (IOException e) {
			Log.e(TAG, "open " + path, e);
			return null;
		}
	}

	public void fwrite(RandomAccessFile file, byte[] data, int offset, int len) {
		synchronized (file) {
			try {
				if (file.getChannel().isOpen()) {
					file.write(data, offset, len);
				}
			} catch (IOException e) {
				Log.e(TAG, "write " + audioFilePath, e);
			}
		}
	}

	/** Writes the WAV header for the PCM written so far and closes the file; closing twice is fine. */
	public void fclose(RandomAccessFile file) {
		if (file == null) {
			return;
		}
		synchronized (file) {
			try {
				if (!file.getChannel().isOpen()) {
					return;
				}
				long dataLen = file.length() - WAV_HEADER_LEN;
				file.seek(0);
				file.write(wavHeader((int) dataLen));
				file.close();
			} catch (IOException e) {
				Log.e(TAG, "close " + audioFilePath, e);
			}
		}
	}

	/** RIFF header of 16 kHz 16-bit mono PCM data of dataLen bytes. */
	static byte[] wavHeader(int dataLen) {
		byte[] h = new byte[WAV_HEADER_LEN];
		putAscii(h, 0, "RIFF");
		putInt(h, 4, 36 + dataLen);
		putAscii(h, 8, "WAVE");
		putAscii(h, 12, "fmt ");
		putInt(h, 16, 16);
		putShort(h, 20, 1);
		putShort(h, 22, 1);
		putInt(h, 24, SAMPLE_RATE);
		putInt(h, 28, SAMPLE_RATE * 2);
		putShort(h, 32, 2);
		putShort(h, 34, 16);
		putAscii(h, 36, "data");
		putInt(h, 40, dataLen);
		return h;
	}

	private static void putAscii(byte[] b, int at, String s) {
		for (int i = 0; i < s.length(); i++) {
			b[at + i] = (byte) s.charAt(i);
		}
	}

	private static void putInt(byte[] b, int at, int v) {
		b[at] = (byte) v;
		b[at + 1] = (byte) (v >> 8);
		b[at + 2] = (byte) (v >> 16);
		b[at + 3] = (byte) (v >> 24);
	}

	private static void putShort(byte[] b, int at, int v) {
		b[at] = (byte) v;
		b[at + 1] = (byte) (v >> 8);
	}

	/**
	 * The SDK's callback for one recording: audio goes into the file, everything else to the main
	 * thread.
	 */
	public static class YZSCallback implements IOralEvalSDK.ICallback {
		/** 所属引擎 */
		public final YZSAIEngine this$0;
		/** 录音文件 */
		public final RandomAccessFile file;

		YZSCallback(YZSAIEngine engine, RandomAccessFile file) {
			this.this$0 = engine;
			this.file = file;
		}

		@Override
		public void onStart(IOralEvalSDK sdk, int audioId) {
			this$0.sendHandlerMessage(MSG_START, null);
		}

		@Override
		public void onVolume(IOralEvalSDK sdk, int volume) {
			int value = Math.max(0, Math.min(50, volume - QUIET_VOLUME));
			this$0.handler.obtainMessage(MSG_VOLUME, value, 0).sendToTarget();
		}

		@Override
		public void onAudioData(IOralEvalSDK sdk, byte[] data, int offset, int len) {
			this$0.fwrite(file, data, offset, len);
		}

		@Override
		public void onStop(IOralEvalSDK sdk, String result, boolean offline, String url,
				IOralEvalSDK.EndReason reason) {
			Log.i(TAG, "result (" + (offline ? "offline" : "online") + ", " + reason + ")");
			this$0.handler.post(new YZSStopRunnable(this, result));
		}

		@Override
		public void onError(IOralEvalSDK sdk, SDKError error, IOralEvalSDK.OfflineSDKError offlineError) {
			Log.e(TAG, "error " + error + ", offline " + offlineError);
			this$0.handler.post(new YZSErrorRunnable(this, error));
		}
	}
}
