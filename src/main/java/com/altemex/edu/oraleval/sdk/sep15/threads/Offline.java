/*
 * Runs one offline-engine session on its own daemon thread. start launches it, sendVoice queues
 * PCM packs, and stop or quit end it through markers on the same queue, so they act only after the
 * packs queued before them. The outcome lands in a concurrent map that callers poll from other
 * threads.
 */
package com.altemex.edu.oraleval.sdk.sep15.threads;

import cn.yunzhisheng.oralEdu;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 离线评测线程: 把 PCM 包交给离线引擎 (oralEdu), 停止后取结果. getResult holds "result" (the
 * JSON) once done, or "error" (IOralEvalSDK.OfflineSDKError).
 */
public class Offline {

	/**
	 * These are separate empty arrays matched by identity, so an empty pack from a caller is
	 * neither marker.
	 */
	private static final byte[] STOP = new byte[0];
	private static final byte[] QUIT = new byte[0];

	private final Map<String, Object> result = new ConcurrentHashMap<String, Object>();
	private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();

	public void start(final String serviceType, final String text) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				work(serviceType, text);
			}
		}, "OralEvalSDK-Offline");
		thread.setDaemon(true);
		thread.start();
	}

	private void work(String serviceType, String text) {
		long session = oralEdu.start(serviceType, text);
		// A negative session is the engine's error code, and there is no session to cancel.
		if (session < 0) {
			fail((int) session);
			return;
		}
		try {
			while (true) {
				byte[] pcm = queue.take();
				if (pcm == QUIT) {
					oralEdu.cancel(session);
					return;
				}
				// Only a clean stop stores "result"; every other exit stores "error" or, on quit
				// or interrupt, nothing.
				if (pcm == STOP) {
					int code = oralEdu.stop(session);
					if (code != 0) {
						fail(code);
					} else {
						result.put("result", oralEdu.getResult(session));
					}
					return;
				}
				int code = oralEdu.recognize(session, pcm, pcm.length);
				if (code != 0) {
					oralEdu.cancel(session);
					fail(code);
					return;
				}
			}
		} catch (InterruptedException e) {
			oralEdu.cancel(session);
		}
	}

	private void fail(int code) {
		IOralEvalSDK.OfflineSDKError error = oralEdu.getError(code);
		LogBuffer.ONE.e("Offline", "offline engine error " + code + ": " + error);
		// NOERROR becomes UNKNOWN, so a stored error never reads as success.
		result.put("error", error == IOralEvalSDK.OfflineSDKError.NOERROR ? IOralEvalSDK.OfflineSDKError.UNKNOWN : error);
	}

	public void sendVoice(List<byte[]> packs) {
		queue.addAll(packs);
	}

	/** No more voice: the engine finishes and the result follows. */
	public void stop() {
		queue.add(STOP);
	}

	/** Abandons the evaluation. */
	public void quit() {
		queue.add(QUIT);
	}

	public Map<String, Object> getResult() {
		return result;
	}
}
