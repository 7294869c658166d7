/*
 * Caches the single title view of a popup list row for its adapter.
 */
package unnamed;

import android.widget.TextView;

import com.cloud.classroom.adapter.PopupSingleListAdapter;

public class PopupSingleViewHolder {
	public TextView titleView;
	final PopupSingleListAdapter adapter;

	public PopupSingleViewHolder(PopupSingleListAdapter adapter) {
		this.adapter = adapter;
	}
}
