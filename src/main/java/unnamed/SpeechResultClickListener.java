/*
 * On tap, calls IflytekSpeechResutActivity.triggerSubmit with the owning activity, which starts
 * that screen's submit step.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.IflytekSpeechResutActivity;

public class SpeechResultClickListener implements OnClickListener {
	final IflytekSpeechResutActivity activity;

	public SpeechResultClickListener(IflytekSpeechResutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IflytekSpeechResutActivity.triggerSubmit(activity);
	}

}
