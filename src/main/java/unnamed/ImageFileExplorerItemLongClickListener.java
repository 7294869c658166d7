/*
 * Sends the long-pressed tile's file path to browseFile on the grid adapter's listener, the same
 * listener that gets onFileItemClick for plain taps.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.ImageFileExplorerGridAdapter;
import com.cloud.classroom.bean.FileInfo;

public class ImageFileExplorerItemLongClickListener implements View.OnLongClickListener {
    final ImageFileExplorerGridAdapter adapter;
private final FileInfo file;

    public ImageFileExplorerItemLongClickListener(ImageFileExplorerGridAdapter adapter, FileInfo file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public boolean onLongClick(View v) {
        // The press is consumed below even when this check fails and nothing is browsed.
        if (ImageFileExplorerGridAdapter.getListener(this.adapter) != null) {
            ImageFileExplorerGridAdapter.getListener(this.adapter).browseFile(this.file.filePath);
        }
        // The long press is consumed, so browsing does not also select the file on release.
        return true;
    }
}
