/*
 * Holds the icon and title views of one student grid cell so the adapter can fill them directly;
 * the adapter reference is stored.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.adapter.HomeWorkStudentGridAdapter;

public class HomeWorkStudentGridViewHolder {
	public ImageView icon;
	public TextView title;

	private HomeWorkStudentGridViewHolder(HomeWorkStudentGridAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The second argument is ignored; only the adapter is kept.
	 */
	public HomeWorkStudentGridViewHolder(HomeWorkStudentGridAdapter adapter, HomeWorkStudentGridViewHolder holder) {
		this(adapter);
	}

	final HomeWorkStudentGridAdapter adapter;
}
