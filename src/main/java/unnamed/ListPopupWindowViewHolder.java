/*
 * Holds the title view of one popup list row; unlike the other holders, it has one public
 * constructor taking only the adapter.
 */
package unnamed;

import android.widget.TextView;

import com.cloud.classroom.adapter.ListPopupWindowAdapter;

public class ListPopupWindowViewHolder {
	final ListPopupWindowAdapter adapter;

	public ListPopupWindowViewHolder(ListPopupWindowAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView title;
}
