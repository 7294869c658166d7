/*
 * Applies seek bar moves to the brightness of the reading screen in ReadingBookActivity.
 */
package unnamed;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.cloud.classroom.ReadingBookActivity;
import com.cloud.classroom.utils.BrightnessUtil;

public class BrightnessSeekBarListener implements OnSeekBarChangeListener {
	final ReadingBookActivity activity;

	public BrightnessSeekBarListener(ReadingBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The value is read from the activity's own seek bar, not from the progress argument.
		// Values under 50 are ignored, so this listener never sets brightness below 50.
		int brightness = ReadingBookActivity.getSeekBar(activity).getProgress();
		if (brightness >= 50) {
			BrightnessUtil.changeActivityBrightness(activity, brightness);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
