/*
 * Records audio through RecordAudioActivity. record scripts the microphone, binds a
 * RecorderService by hand, starts the screen from the tools' intent, and waits until the
 * microphone has run dry. It then touches down and up, destroys the service, waits for the
 * recorder to stop and returns the screen's result to the host. Three seconds of 8 kHz tone must
 * become an .mp3 over 3 KB that starts with an MPEG frame sync. A 2000-sample take must be
 * cancelled with a toast and give no result.
 */
package com.cloud.classroom.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cloud.classroom.R;
import com.cloud.classroom.RecordAudioActivity;
import com.cloud.classroom.audiorecord.RecorderService;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class RecordAudioTest extends MediaTestBase {

	/**
	 * The editor's "录音": the recording screen records while the finger is down and the
	 * microphone hears the given samples; lifting the finger ends the take. Returns the screen.
	 */
	private RecordAudioActivity record(Host host, final int samples) throws Exception {
		final AtomicInteger read = microphone(samples);
		final ServiceController<RecorderService> service = recorderService();
		// The limit passed is 10 * 60000 = 600000 ms, ten minutes.
		host.tools.recordAudio(10 * 60000);
		Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(RecordAudioActivity.class.getName(), started.getComponent().getClassName());
		RecordAudioActivity screen = Robolectric.buildActivity(RecordAudioActivity.class, delivered(started)).setup()
				.get();
		// microphone sets its counter to samples + 1 once a read finds nothing left, so passing
		// samples means all the audio has been consumed.
		waitFor(() -> read.get() > samples);
		View touch = screen.findViewById(R.id.touch_layout);
		long now = SystemClock.uptimeMillis();
		// Down and up share one timestamp; the finger moves only from y 10 to 12.
		touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 12, 0));
		// the system unbinds the service once its client has gone: the take is closed
		service.destroy();
		// Waits for the recorder to stop before the finish and result are checked.
		waitFor(() -> !RecorderService.getRecorder(service.get()).isRecording());
		assertTrue(screen.isFinishing());
		returnResult(host, started, screen);
		return screen;
	}

	@Test
	public void aHeldTakeBecomesAnMp3ThatTheEditorGets() throws Exception {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		// 3 * 8000 = 24000 samples, three seconds at 8 kHz.
		RecordAudioActivity screen = record(host, 3 * 8000);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(1, host.results.size());
		File mp3 = new File(host.results.get(0));
		assertTrue(mp3.getName().endsWith(".mp3"));
		// 3 * 1024 = 3072 bytes, the bound the short-take test is named after.
		assertTrue(mp3.length() > 3 * 1024);
		byte[] head = new byte[2];
		FileInputStream in = new FileInputStream(mp3);
		in.read(head);
		in.close();
		// an MPEG audio frame header: 11 sync bits
		assertEquals(0xFF, head[0] & 0xFF);
		assertEquals(0xE0, head[1] & 0xE0);
	}

	@Test
	public void aTakeUnder3KbIsDropped() throws Exception {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		// 2000 samples at 8 kHz is a quarter of a second.
		RecordAudioActivity screen = record(host, 2000);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertEquals("录音时间数据太少了", toastText());
		assertTrue(host.results.isEmpty());
	}
}
