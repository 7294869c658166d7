package com.cloud.classroom.speech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cloud.classroom.AppTestSupport;
import com.cloud.classroom.IflytekSpeechResutActivity;
import com.cloud.classroom.R;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.upload.UpLoadFileService;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import classroom.server.EvalServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Speech test helpers: the scoring stand-in runs once per JVM and the SDK's hosts point at it; the
 * microphone plays what a test gives it, then silence.
 */
public abstract class SpeechTestBase extends AppTestSupport {
	private static EvalServer eval;

	/** Bytes of the current microphone recording handed out so far. */
	static volatile int heard;

	@BeforeClass
	public static synchronized void startEvalServer() throws Exception {
		if (eval == null) {
			eval = new EvalServer();
			eval.start(0);
		}
		System.setProperty("oraleval.host", "127.0.0.1:" + eval.getPort());
		System.clearProperty("oraleval.http.host");
	}

	@After
	public void quietMicrophone() {
		ShadowAudioRecord.clearSource();
	}

	static EvalServer eval() {
		return eval;
	}

	/** seconds of a loud tone (speech to the scorer), then silenceSeconds of silence: 16 kHz mono PCM. */
	static byte[] speech(double seconds, double silenceSeconds) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int voiced = (int) (16000 * seconds);
		int all = voiced + (int) (16000 * silenceSeconds);
		for (int i = 0; i < all; i++) {
			int s = i < voiced ? (int) (8000 * Math.sin(2 * Math.PI * 220 * i / 16000.0)) : 0;
			out.write(s & 0xff);
			out.write((s >> 8) & 0xff);
		}
		return out.toByteArray();
	}

	/** The microphone hears pcm, then silence. */
	static void microphone(final byte[] pcm) {
		heard = 0;
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i++) {
					data[offset + i] = heard + i < pcm.length ? pcm[heard + i] : 0;
				}
				heard += size;
				return size;
			}
		});
	}

	/** Runs the app until the microphone has given at least bytes. */
	static void hear(final int bytes) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return heard >= bytes;
			}
		});
	}

	static ProductResourceBean product(String productId) {
		return new Gson().fromJson(server().state().find("products", "productId", productId), ProductResourceBean.class);
	}

	/** The chapter as task/catalogList hands it to the app. */
	static BookChapterBean chapter(String sourceId, String catalogId) throws Exception {
		for (JsonElement e : JsonParser.parseString(post("task/catalogList", "sourceId", sourceId)).getAsJsonObject()
				.getAsJsonArray("sourceCatalog")) {
			if (e.getAsJsonObject().get("catalogId").getAsString().equals(catalogId)) {
				return new Gson().fromJson(e, BookChapterBean.class);
			}
		}
		throw new AssertionError("no chapter " + catalogId);
	}

	/** The activity the screen started last, as an intent for building it. */
	static Intent started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("nothing started");
		}
		return intent;
	}

	/** Row i of the list (after its header rows), bound by its adapter. */
	static View row(ListView list, int i) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	static void waitForRows(final ListView list, final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() >= list.getHeaderViewsCount() + count;
			}
		});
	}

	/** The result screen for takes of chapter cat-ev-1 in book eval1, opened with the given editState. */
	static Intent resultScreen(ArrayList<SpeechValuationBean> takes, int editState) {
		return new Intent(app(), IflytekSpeechResutActivity.class).putExtra("speecheValuationList", takes)
				.putExtra("muluId", "cat-ev-1").putExtra("bookId", "eval1").putExtra("editState", editState);
	}

	/** A recorded take of a sentence with its score: a WAV file of one second of speech. */
	static SpeechValuationBean take(String id, String english, double score) throws Exception {
		byte[] pcm = speech(1, 0.2);
		ByteBuffer wav = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes("US-ASCII")).putInt(36 + pcm.length).put("WAVEfmt ".getBytes("US-ASCII"))
				.putInt(16).putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000)
				.putShort((short) 2).putShort((short) 16).put("data".getBytes("US-ASCII")).putInt(pcm.length).put(pcm);
		File file = new File(app().getFilesDir(), id + ".wav");
		FileOutputStream out = new FileOutputStream(file);
		out.write(wav.array());
		out.close();
		SpeechValuationBean bean = new SpeechValuationBean(english, server().baseUrl() + "files/speech/" + id + ".mp3",
				file.getAbsolutePath());
		bean.setSpeechEvaluationScore(score);
		return bean;
	}

	/** Taps submit on the result screen, runs the upload that it starts and waits until the screen closes. */
	static void submit(final IflytekSpeechResutActivity result) throws Exception {
		result.findViewById(R.id.btn_speechShare_submit).performClick();
		runUpload();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return result.isFinishing();
			}
		});
	}

	/** Waits for the upload the app queued and runs the upload service for it. */
	static void runUpload() throws Exception {
		final Intent[] upload = new Intent[1];
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Intent i;
				while (upload[0] == null && (i = shadowOf(app()).getNextStartedService()) != null) {
					if (i.getComponent().getClassName().equals(UpLoadFileService.class.getName())) {
						upload[0] = i;
					}
				}
				return upload[0] != null;
			}
		});
		Robolectric.buildService(UpLoadFileService.class, upload[0]).create().startCommand(0, 1);
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : activity.getFragmentManager().getFragments()) {
			if (type.isInstance(f) && !f.isHidden()) {
				return (T) f;
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}
}
