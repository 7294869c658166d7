/*
 * Records a video with RecordVideoActivity. It registers back camera 0 and a 480P profile, starts
 * the screen from the host tools' intent and fires its surface callbacks by hand, so the camera
 * preview runs. The first toggle click starts recording and shows a toast. The test writes 2048
 * bytes at the recorder's file path, and the second click stops the take. The screen must finish
 * and hand the host that .mp4 path.
 */
package com.cloud.classroom.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cloud.classroom.R;
import com.cloud.classroom.RecordVideoActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class RecordVideoTest extends MediaTestBase {

	@Test
	public void aVideoFromTheBackCameraIsReturnedToTheEditor() throws Exception {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		// The profile is 640x480 H.264 at 2000000 bit/s and 30 fps, with AAC audio at 96000 bit/s,
		// 44100 Hz and one channel.
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
				ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4,
						MediaRecorder.VideoEncoder.H264, 2000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000,
						44100, 1));
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		host.tools.cameraShooting();
		Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
		RecordVideoActivity screen = Robolectric.buildActivity(RecordVideoActivity.class, delivered(started)).setup()
				.get();
		SurfaceView preview = (SurfaceView) screen.findViewById(R.id.recordSurfaceView);
		// Robolectric creates no real surface, so surfaceCreated is called on every callback the
		// view registered. The preview can only start after that.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		assertTrue(shadowOf(RecordVideoActivity.getCamera(screen)).isPreviewing());

		screen.findViewById(R.id.recordToggleImageView).performClick();
		// Idles the main looper so posted work, such as the toast, runs before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("开始录制视频", toastText());
		// the camera's encoder writes the take to the recorder's file
		File video = new File(RecordVideoActivity.getRecorder(screen).getLastFilePath());
		// Writes 2048 bytes at the path the recorder was given, as the camera's encoder would.
		FileOutputStream out = new FileOutputStream(video);
		out.write(new byte[2048]);
		out.close();
		screen.findViewById(R.id.recordToggleImageView).performClick();
		// Idles again so the stop and the screen's finish take effect.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(screen.isFinishing());
		returnResult(host, started, screen);
		assertEquals(video.getPath(), host.results.get(0));
		assertTrue(video.getName().endsWith(".mp4"));
	}
}
