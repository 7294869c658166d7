/*
 * Caches the title and image views of one popup list row so that its adapter can fill them without
 * looking them up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.adapter.PopupDoubleOneListAdapter;

/**
 * 弹出框 adapter中item的view holder
 * 
 * 
 */
public class PopupDoubleOneViewHolder {
	public TextView titleView;
	public ImageView imageView;
	final PopupDoubleOneListAdapter adapter;

	public PopupDoubleOneViewHolder(PopupDoubleOneListAdapter adapter) {
		this.adapter = adapter;
	}
}
