/*
 * Handles a tap on one class tile: notifies the adapter's item listener with that tile's group,
 * then tells the adapter which position is now checked.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.HomeWorkClassGridAdapter;
import com.cloud.classroom.bean.GroupAndClassBean;

public class HomeWorkClassGridItemListener implements View.OnClickListener {
	final HomeWorkClassGridAdapter adapter;
private final GroupAndClassBean group;
/**
 * Position of this tile, passed to setCheckPosition on tap.
 */
private final int position;

	public HomeWorkClassGridItemListener(HomeWorkClassGridAdapter adapter, GroupAndClassBean group, int position) {
		this.adapter = adapter;
		this.group = group;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (HomeWorkClassGridAdapter.getItemClickListener(adapter) != null) {
			HomeWorkClassGridAdapter.getItemClickListener(adapter).onHomeWorkClassGridItemClick(group);
		}
		// Runs even when no listener is set, so the checked tile still follows the tap; the
		// listener is called before the position changes.
		adapter.setCheckPosition(position);
	}
}
