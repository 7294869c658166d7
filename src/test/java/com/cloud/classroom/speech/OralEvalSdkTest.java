package com.cloud.classroom.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;

import java.io.ByteArrayInputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The evaluation SDK's own rules: its state machines on a normal run, on network errors, on an early stop. */
@RunWith(RobolectricTestRunner.class)
public class OralEvalSdkTest extends SpeechTestBase {

	static class Result implements IOralEvalSDK.ICallback {
		volatile String result;
		volatile SDKError error;
		volatile boolean offline;
		volatile boolean started;
		volatile IOralEvalSDK.EndReason reason;
		volatile boolean done;

		public void onStart(IOralEvalSDK sdk, int audioId) {
			started = true;
		}

		public void onVolume(IOralEvalSDK sdk, int volume) {
		}

		public void onAudioData(IOralEvalSDK sdk, byte[] data, int offset, int len) {
		}

		public void onStop(IOralEvalSDK sdk, String result, boolean offline, String url,
				IOralEvalSDK.EndReason reason) {
			this.result = result;
			this.offline = offline;
			this.reason = reason;
			done = true;
		}

		public void onError(IOralEvalSDK sdk, SDKError error, IOralEvalSDK.OfflineSDKError offlineError) {
			this.error = error;
			done = true;
		}
	}

	static IOralEvalSDK run(byte[] pcm, final Result cb) throws Exception {
		OralEvalSDKFactory.StartConfig cfg = new OralEvalSDKFactory.StartConfig("Good morning");
		cfg.setAudioStream(new ByteArrayInputStream(pcm));
		cfg.setBufferLog(true);
		IOralEvalSDK sdk = OralEvalSDKFactory.start(app(), cfg, cb);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cb.done;
			}
		});
		return sdk;
	}

	@Test
	public void normalRun() throws Exception {
		Result cb = new Result();
		IOralEvalSDK sdk = run(speech(1, 0.5), cb);
		System.out.println(sdk.getLog());
		System.out.println(cb.result + " " + cb.error);
		assertNotNull(cb.result);
	}

	@Test
	public void fallback() throws Exception {
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();
		System.setProperty("oraleval.host", "127.0.0.1:" + port);
		System.setProperty("oraleval.http.host", "127.0.0.1:" + eval().getPort());
		try {
			Result cb = new Result();
			IOralEvalSDK sdk = run(speech(1, 0.5), cb);
			System.out.println(sdk.getLog());
			System.out.println(cb.result + " " + cb.error + " " + eval().handled());
		} finally {
			startEvalServer();
		}
	}

	@Test
	public void stopEarly() throws Exception {
		final Result cb = new Result();
		OralEvalSDKFactory.StartConfig cfg = new OralEvalSDKFactory.StartConfig("Good morning");
		cfg.setBufferLog(true);
		IOralEvalSDK sdk = OralEvalSDKFactory.start(app(), cfg, cb);
		sdk.stop();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cb.done;
			}
		});
		System.out.println(sdk.getLog());
		System.out.println(cb.result + " " + cb.error + " " + cb.started);
	}
}
