/*
 * Holds the icon and title views of one row in the conditions list so the adapter can fill them
 * without looking them up again; the adapter reference is stored.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.adapter.HomeWorkConditionsListAdapter;

public class HomeWorkConditionsViewHolder {
	final HomeWorkConditionsListAdapter adapter;

	private HomeWorkConditionsViewHolder(HomeWorkConditionsListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The second argument is ignored; only the adapter is kept.
	 */
	public HomeWorkConditionsViewHolder(HomeWorkConditionsListAdapter adapter, HomeWorkConditionsViewHolder holder) {
		this(adapter);
	}

	public ImageView icon;

	public TextView title;
}
