/*
 * Reports a tap on one image tile by passing that file's path to onFileItemClick on the grid
 * adapter's listener, the same listener that receives browseFile from the long-press handler.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.ImageFileExplorerGridAdapter;
import com.cloud.classroom.bean.FileInfo;

public class ImageFileExplorerItemClickListener implements View.OnClickListener {
    final ImageFileExplorerGridAdapter adapter;
/**
 * Fixed per instance, so the path always belongs to this tile.
 */
private final FileInfo file;

    public ImageFileExplorerItemClickListener(ImageFileExplorerGridAdapter adapter, FileInfo file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        if (ImageFileExplorerGridAdapter.getListener(this.adapter) != null) {
            ImageFileExplorerGridAdapter.getListener(this.adapter).onFileItemClick(this.file.filePath);
        }
    }
}
