package com.altemex.edu.oraleval.sdk.sep15;

/**
 * 口语评测会话: 由 OralEvalSDKFactory.start 创建, 结果和状态通过 ICallback 回调.
 */
public interface IOralEvalSDK {

	/**
	 * 离线引擎的错误. NOERROR 表示成功.
	 */
	public enum OfflineSDKError {
		NOERROR, WRONG_MODEL, CANNT_WRITE_DIR, TIMEOUT, UNKNOWN
	}

	/**
	 * 录音结束的原因: 用户停止, 输入流读完, VAD 判定说话结束, VAD 判定没有说话.
	 */
	public enum EndReason {
		UserAction, InputStreamEnd, VoiceEnd, NoVoice
	}

	/**
	 * onStart, onVolume and onAudioData come on the SDK thread; onStop and onError come once, on
	 * a thread of their own, after the SDK thread has ended.
	 */
	public interface ICallback {
		/** First audio has been read; audioId is the recorder's audio session id (0 for a stream). */
		void onStart(IOralEvalSDK sdk, int audioId);

		/** Volume of the latest 200 ms of audio, 0 to 100. */
		void onVolume(IOralEvalSDK sdk, int volume);

		/** The recorded audio: 16 kHz 16-bit mono PCM, or MP3 when the config asks for it. */
		void onAudioData(IOralEvalSDK sdk, byte[] data, int offset, int len);

		/**
		 * The evaluation result (JSON). offline is true when the result came from the offline
		 * engine, which gives no url; url is where the server keeps the recording.
		 */
		void onStop(IOralEvalSDK sdk, String result, boolean offline, String url,
				EndReason reason);

		/** No result: error is the online or device error, offlineError the offline one if any. */
		void onError(IOralEvalSDK sdk, SDKError error, OfflineSDKError offlineError);
	}

	/**
	 * Ends the recording; the result follows through the callback.
	 */
	void stop();

	/**
	 * The state log kept when StartConfig.setBufferLog(true) was set, else "".
	 */
	String getLog();
}
