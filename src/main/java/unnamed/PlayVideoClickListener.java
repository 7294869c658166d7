/*
 * Opens the video player for the last recorded clip on the record screen, passing the file path in
 * a bundle under the key VideoPath.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.PlayVideoActivity;
import com.cloud.classroom.RecordVideoActivity;
import com.cloud.classroom.utils.CommonUtils;

public class PlayVideoClickListener implements OnClickListener {
	final RecordVideoActivity activity;

	public PlayVideoClickListener(RecordVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// If there is no recorder yet, or the recorder has no last file path, a short toast
		// reading 没有可播放的视频 is shown instead.
		if (RecordVideoActivity.getRecorder(activity) == null
				|| RecordVideoActivity.getRecorder(activity).getLastFilePath() == null) {
			CommonUtils.showShortToast(activity, "没有可播放的视频");
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("VideoPath", RecordVideoActivity.getRecorder(activity).getLastFilePath());
			RecordVideoActivity.openActivityFrom(activity, PlayVideoActivity.class, bundle);
		}
	}
}
