/*
 * Caches the views of one receiver tree row: title, subtitle, icon, two layouts and a checkbox.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.adapter.ReceieverListAdapter;

public class ReceiverViewHolder {
	public TextView titleView;
	public TextView subtitleView;
	public ImageView imageView;
	public LinearLayout topLayout;
	public LinearLayout bottomLayout;
	public CheckBox checkBox;
	final ReceieverListAdapter adapter;

	private ReceiverViewHolder(ReceieverListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The other holder is ignored. The result is bound to the adapter, with every view field null
	 * until the adapter fills it.
	 */
	public ReceiverViewHolder(ReceieverListAdapter adapter, ReceiverViewHolder other) {
		this(adapter);
	}
}
