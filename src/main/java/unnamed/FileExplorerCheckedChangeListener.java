/*
 * Keeps the adapter's list of checked files in step with a grid cell's checkbox. It does this by
 * toggling the cell's SD card path in that list.
 */
package unnamed;

import android.widget.CompoundButton;

import com.cloud.classroom.adapter.FileExplorerGridAdapter;
import com.cloud.classroom.bean.AttachBean;

public class FileExplorerCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final FileExplorerGridAdapter adapter;
    private final AttachBean bean;

    public FileExplorerCheckedChangeListener(FileExplorerGridAdapter adapter, AttachBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is ignored. A path already in the list is removed, and any other path is
        // added, so this handler never adds the same path twice. Example: an absent /a.jpg is
        // added on the first change and removed on the next.
        String fileSdCardPath = bean.getFileSdCardPath();
        if (FileExplorerGridAdapter.peekCheckFileList(adapter).contains(fileSdCardPath)) {
            FileExplorerGridAdapter.peekCheckFileList(adapter).remove(fileSdCardPath);
        } else {
            FileExplorerGridAdapter.peekCheckFileList(adapter).add(fileSdCardPath);
        }
    }
}
