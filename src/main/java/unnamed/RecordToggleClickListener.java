/*
 * Switches video recording on the record screen. A tap while recording stops the recorder.
 * Otherwise recording starts with the activity's profile, surface view, frame rate and preview
 * width and height.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.RecordVideoActivity;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.videorecord.MP4Recorder;

public class RecordToggleClickListener implements OnClickListener {
	final RecordVideoActivity activity;

	public RecordToggleClickListener(RecordVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (RecordVideoActivity.isRecording(activity)) {
			RecordVideoActivity.getRecorder(activity).stopRecording();
		} else {
			// The recorder is created lazily on the first start, using a new video file name, the
			// camera and the handler. Later starts reuse that recorder and its path.
			if (RecordVideoActivity.getRecorder(activity) == null) {
				RecordVideoActivity.setVideoPath(activity, CommonUtils.getVideoFileName());
				RecordVideoActivity.setRecorder(activity, new MP4Recorder(RecordVideoActivity.getCamera(activity),
						RecordVideoActivity.getHandler(activity), RecordVideoActivity.getVideoPath(activity)));
			}
			RecordVideoActivity.getRecorder(activity).startRecording(RecordVideoActivity.getProfile(activity),
					RecordVideoActivity.getSurfaceView(activity), RecordVideoActivity.getFrameRate(activity),
					RecordVideoActivity.getPreviewWidth(activity), RecordVideoActivity.getPreviewHeight(activity));
		}
	}
}
