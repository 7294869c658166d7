/*
 * Holds the thumbnail, container and badge views of one image grid cell so the adapter can fill
 * them without looking them up again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.cloud.classroom.adapter.ImageFileExplorerGridAdapter;

public class ImageFileExplorerViewHolder {
    final ImageFileExplorerGridAdapter adapter;

    private ImageFileExplorerViewHolder(ImageFileExplorerGridAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The second argument is ignored; only the adapter is kept.
     */
    public ImageFileExplorerViewHolder(ImageFileExplorerGridAdapter adapter, ImageFileExplorerViewHolder holder) {
        this(adapter);
    }

    public ImageView thumbnail;
    public View container;
    public ImageView badge;
}
