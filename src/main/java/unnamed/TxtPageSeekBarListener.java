/*
 * Reader seek-bar listener that acts only when the user lets go of the bar. It hides the bottom
 * menu and any visible menu layout, then jumps the reader to the chosen page.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.cloud.classroom.ReadTextActivity;

// 页面跳转
public class TxtPageSeekBarListener implements OnSeekBarChangeListener {
	final ReadTextActivity activity;

	public TxtPageSeekBarListener(ReadTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@SuppressLint("WrongCall")
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		ReadTextActivity.getBottomMenu(activity).setVisibility(View.GONE);
		if (ReadTextActivity.getMenuLayout(activity).getVisibility() == View.VISIBLE) {
			ReadTextActivity.getMenuLayout(activity).setVisibility(View.GONE);
		}
		// The 1 subtracted maps the bar's progress to a page index: progress 5 sets page 4, and
		// that index goes to both the page-number display and the read view.
		ReadTextActivity.setCurrentPage(activity, ReadTextActivity.getSeekBar(activity).getProgress() - 1);
		ReadTextActivity.showPageNumberFor(activity, ReadTextActivity.getCurrentPage(activity));
		ReadTextActivity.getReadView(activity).notifyDataSetChanged(ReadTextActivity.getCurrentPage(activity));

	}

}
