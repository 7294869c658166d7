/*
 * Holds the title view of one row in the type list, along with the adapter that created it.
 */
package unnamed;

import android.widget.TextView;

import com.cloud.classroom.adapter.HomeWorkTypeListAdapter;

public class HomeWorkTypeViewHolder {
	final HomeWorkTypeListAdapter adapter;

	private HomeWorkTypeViewHolder(HomeWorkTypeListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The second argument is ignored; only the adapter is kept.
	 */
	public HomeWorkTypeViewHolder(HomeWorkTypeListAdapter adapter, HomeWorkTypeViewHolder holder) {
		this(adapter);
	}

	public TextView title;
}
