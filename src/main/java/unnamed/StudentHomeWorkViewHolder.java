/*
 * Holds the image and text views of one grid cell for the student homework adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.adapter.StudentHomeWorkGridAdapter;

public class StudentHomeWorkViewHolder {
	public ImageView imageView;
	public TextView textView;
	final StudentHomeWorkGridAdapter adapter;

	private StudentHomeWorkViewHolder(StudentHomeWorkGridAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The other holder argument is ignored. The view fields start null until the adapter fills
	 * them.
	 */
	public StudentHomeWorkViewHolder(StudentHomeWorkGridAdapter adapter, StudentHomeWorkViewHolder other) {
		this(adapter);
	}

}
