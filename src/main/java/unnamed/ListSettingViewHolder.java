/*
 * Holds the avatar, title, subtitle and arrow views of one settings row, plus a layout that is
 * reachable only through the static getLayout and setLayout helpers.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.adapter.ListSettingAdapter;

public class ListSettingViewHolder {
	final ListSettingAdapter adapter;

	private ListSettingViewHolder(ListSettingAdapter adapter) {
		this.adapter = adapter;
	}

	public ListSettingViewHolder(ListSettingAdapter adapter, ListSettingViewHolder holder) {
		this(adapter);
	}

	public ImageView avatar;
	public TextView title;
	public TextView subtitle;
	public ImageView arrow;
    /**
     * Private, so adapter code reads and writes it via the static helpers; getLayout returns null
     * until setLayout has stored a layout.
     */
    private RelativeLayout layout;

    public static RelativeLayout getLayout(ListSettingViewHolder holder)
    {
        return holder.layout;
    }

    public static void setLayout(ListSettingViewHolder holder, RelativeLayout layout)
    {
        holder.layout =layout;
    }
}
