/*
 * View holder for one file explorer grid cell. It keeps the cell's image, text, checkbox, progress
 * and layout views together with the adapter that owns it, so a single object carries everything
 * needed to bind one item.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.classroom.adapter.FileExplorerGridAdapter;

public class FileExplorerViewHolder {
    private FileExplorerViewHolder(FileExplorerGridAdapter adapter) {
        this.adapter = adapter;
    }

    // The second parameter is not used.
    public FileExplorerViewHolder(FileExplorerGridAdapter adapter, FileExplorerViewHolder ignored) {
        // Only the adapter is set by this constructor. Every view field starts null and must be
        // assigned by the caller before the holder is bound.
        this(adapter);
    }

    public ImageView iconView;
    public ImageView previewView;
    public TextView titleView;
    public CheckBox checkBox;
    public ImageView typeView;
    public ProgressBar progressBar;
    public ImageView statusView;
    public View itemView;
    public LinearLayout container;

    final FileExplorerGridAdapter adapter;
}
