package com.cloud.classroom.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.classroom.AppTestSupport;
import com.cloud.classroom.R;
import com.cloud.classroom.audiorecord.RecorderService;
import com.cloud.classroom.utils.RichMediaToolsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Media tests: a host that forwards results to RichMediaToolsUtils, the microphone, files. */
public abstract class MediaTestBase extends AppTestSupport {

	/** A device with its storage card in place, where the app keeps its folders. */
	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** An editor page as the homework/notice editors are: media tools with their results. */
	public static class Host extends Activity implements RichMediaToolsUtils.OnRecordAudioListener,
			RichMediaToolsUtils.OnRecordVideoListener, RichMediaToolsUtils.OnTakePhotoListener {
		RichMediaToolsUtils tools;
		final List<String> results = new ArrayList<String>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			FrameLayout content = new FrameLayout(this);
			content.setId(R.id.fragment_content);
			setContentView(content);
			tools = new RichMediaToolsUtils(this);
			tools.setOnRecordAudioListener(this);
			tools.setOnRecordVideoListener(this);
			tools.setOnTakePhotoListener(this);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			tools.onActivityResult(requestCode, resultCode, data);
		}

		@Override
		public void onRecordAudio(String path) {
			results.add(path);
		}

		@Override
		public void onRecordVideo(String path) {
			results.add(path);
		}

		@Override
		public void onPhotoPath(String path) {
			results.add(path);
		}
	}

	/** The intent as the other side gets it: extras are copied, not shared. */
	static Intent delivered(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/** Hands the finished screen's result back to the activity that started it. */
	static void returnResult(Activity host, Intent started, Activity finished) {
		Intent data = shadowOf(finished).getResultIntent();
		shadowOf(host).receiveResult(started, shadowOf(finished).getResultCode(), data == null ? null : delivered(data));
	}

	/**
	 * The microphone hears a 440 Hz tone for the given number of 8 kHz samples, then gives no more
	 * data; the count of samples read so far is returned, samples + 1 once a read found no more.
	 */
	static AtomicInteger microphone(final int samples) {
		final AtomicInteger read = new AtomicInteger();
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				int n = Math.min(size, samples - read.get());
				if (n <= 0) {
					read.set(samples + 1);
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						return 0;
					}
					return 0;
				}
				for (int i = 0; i < n; i++) {
					data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (read.get() + i) / 8000.0));
				}
				read.addAndGet(n);
				return n;
			}
		});
		return read;
	}

	/** The recorder service the system would bind for the app (Robolectric binds nothing by itself). */
	static ServiceController<RecorderService> recorderService() {
		ServiceController<RecorderService> service = Robolectric.buildService(RecorderService.class).create();
		shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), RecorderService.class),
				service.get().onBind(null));
		return service;
	}

	/** The text of the latest toast, plain or the app's custom one. */
	static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null || toast.getView() == null) {
			return ShadowToast.getTextOfLatestToast();
		}
		return ((TextView) toast.getView().findViewById(R.id.toast_custom_view_text)).getText().toString();
	}

	static File write(String name, byte[] data) throws IOException {
		File file = new File(app().getExternalFilesDir(null), name);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
		return file;
	}
}
