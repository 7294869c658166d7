/*
 * Switches the night-light mode of the text reader to the opposite of the page factory's current
 * state. The read view's light state is set to match. The menu layout and previous icon are then
 * hidden, and the current page is redrawn so the new state shows without a page turn.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.ReadTextActivity;

/**
 * 夜间护眼
 * 
 */
public class NightLightClickListener implements OnClickListener {
	final ReadTextActivity activity;

	public NightLightClickListener(ReadTextActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("WrongCall")
	@Override
	public void onClick(View v) {
		if (ReadTextActivity.getPageFactory(activity).isTurnOnLight()) {
			ReadTextActivity.getPageFactory(activity).turnOnLight(false);
			ReadTextActivity.getReadView(activity).setLightState(false);
		} else {
			ReadTextActivity.getPageFactory(activity).turnOnLight(true);
			ReadTextActivity.getReadView(activity).setLightState(true);
		}
		ReadTextActivity.getMenuLayout(activity).setVisibility(View.GONE);
		ReadTextActivity.getPrevIcon(activity).setVisibility(View.GONE);
		ReadTextActivity.getReadView(activity).notifyDataSetChanged(ReadTextActivity.getCurrentPage(activity));
	}
}
