/*
 * Holds the icon, title, bottom line and divider views of one row in the mine list so the adapter
 * can fill them directly.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.adapter.MineListAdapter;

public class MineListViewHolder {

    final MineListAdapter adapter;

    private MineListViewHolder(MineListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The second argument is ignored; only the adapter is kept.
     */
    public MineListViewHolder(MineListAdapter adapter, MineListViewHolder holder) {
        this(adapter);
    }

    public ImageView icon;
    public TextView title;
    public View bottomLine;
    public View divider;
}
