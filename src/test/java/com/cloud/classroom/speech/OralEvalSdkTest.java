package com.cloud.classroom.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The evaluation SDK's own rules: its state machines on a normal run, on network errors, on an early stop. */
@RunWith(RobolectricTestRunner.class)
public class OralEvalSdkTest extends SpeechTestBase {

	/** What the SDK reported. */
	static class Outcome implements IOralEvalSDK.ICallback {
		volatile String result;
		volatile boolean offline;
		volatile IOralEvalSDK.EndReason reason;
		volatile SDKError error;
		volatile boolean done;

		public void onStart(IOralEvalSDK sdk, int audioId) {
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

	@After
	public void scoringServerBack() throws Exception {
		startEvalServer();
	}

	/** A normal run: the private protocol scores the whole stream. */
	@Test
	public void normalRunScoresOnline() throws Exception {
		Outcome out = new Outcome();
		String log = run("Good morning", speech(1, 0.4), false, out);
		assertEquals("[privRunning, waittingResult, stopped]", states(log, "Arbitrator"));
		assertEquals("[dnsing, connecting, starting, sendingVoice, gettingResult, stopped]", states(log, "OnlinePriv"));
		assertFalse(out.offline);
		assertEquals(IOralEvalSDK.EndReason.UserAction, out.reason);
		assertEquals(100.0, new JSONObject(out.result).getDouble("score"), 0.01);
	}

	/**
	 * The private protocol refused: once more at an IP on port 80, then HTTP; with HTTP refused too,
	 * the offline engine's result; a text with no word to score ends at once.
	 */
	@Test
	public void networkErrorsFallBackAsTheArbitratorSays() throws Exception {
		System.setProperty("oraleval.host", "127.0.0.1:" + closedPort());
		System.setProperty("oraleval.http.host", "127.0.0.1:" + eval().getPort());
		Outcome http = new Outcome();
		String log = run("Good morning", speech(1, 0.4), false, http);
		assertEquals("[privRunning, privRunning_ip_port2, httpRunning, waittingResult, stopped]",
				states(log, "Arbitrator"));
		assertFalse(http.offline);
		assertTrue(eval().handled().contains("http Good morning"));

		assertEquals(IOralEvalSDK.OfflineSDKError.NOERROR, OralEvalSDKFactory.initOfflineSDK(app(),
				new File(app().getFilesDir(), "usc").getAbsolutePath()));
		System.setProperty("oraleval.http.host", "127.0.0.1:" + closedPort());
		Outcome offline = new Outcome();
		log = run("Good morning", speech(1, 0.4), true, offline);
		assertEquals("[privRunning, privRunning_ip_port2, httpRunning, waittingResult, stopped]",
				states(log, "Arbitrator"));
		assertTrue(offline.offline);
		assertTrue(new JSONObject(offline.result).getDouble("score") > 90);

		startEvalServer();
		Outcome noWord = new Outcome();
		log = run("你好", speech(1, 0.3), false, noWord);
		assertEquals("[privRunning, stopped]", states(log, "Arbitrator"));
		assertEquals(SDKError.Category.Unknown_word, noWord.error.category);
	}

	/** Stopped before any audio: straight to waiting, the microphone's silence scores nothing. */
	@Test
	public void stopBeforeAnyAudio() throws Exception {
		Outcome out = new Outcome();
		String log = run("Good morning", new byte[0], false, out);
		assertEquals("[privRunning, waittingResult, stopped]", states(log, "Arbitrator"));
		assertTrue(log.indexOf("exStop in privRunning") < log.indexOf("SM>>reading"));
		assertEquals(IOralEvalSDK.EndReason.UserAction, out.reason);
		assertNull(out.error);
		assertEquals(0.0, new JSONObject(out.result).getDouble("score"), 0.01);
	}

	/**
	 * Runs one evaluation of what the microphone hears, stopped once it has heard pcm (at once
	 * when pcm is empty) unless it has ended by itself, and returns its log.
	 */
	static String run(String text, byte[] pcm, boolean offline, final Outcome out) throws Exception {
		OralEvalSDKFactory.StartConfig cfg = new OralEvalSDKFactory.StartConfig(text);
		cfg.set_useOfflineWhenFailedToConnectToServer(offline);
		cfg.setBufferLog(true);
		microphone(pcm);
		IOralEvalSDK sdk = OralEvalSDKFactory.start(app(), cfg, out);
		final int length = pcm.length;
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return heard >= length || out.done;
			}
		});
		sdk.stop();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return out.done;
			}
		});
		return sdk.getLog();
	}

	/** The states a machine went through, in order. */
	static String states(String log, String machine) {
		List<String> states = new ArrayList<String>();
		Matcher m = Pattern.compile("/" + machine + ": SM>>(\\w+)").matcher(log);
		while (m.find()) {
			states.add(m.group(1));
		}
		return states.toString();
	}

	static int closedPort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}
}
