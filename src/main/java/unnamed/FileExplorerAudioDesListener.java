/*
 * Click handler for the audio description control of a file explorer grid cell. It forwards the
 * cell's AttachBean to onAudioDes, but only while the adapter allows editing file names.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FileExplorerGridAdapter;
import com.cloud.classroom.bean.AttachBean;

public class FileExplorerAudioDesListener implements View.OnClickListener {
    final FileExplorerGridAdapter adapter;
    private final AttachBean bean;

    public FileExplorerAudioDesListener(FileExplorerGridAdapter adapter, AttachBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Because && stops early, the tool listener is not looked up when editing is off. The call
        // happens only when both conditions hold.
        if (FileExplorerGridAdapter.getCanEditFileName(adapter) && FileExplorerGridAdapter.getOnToolAttachmentGridListener(adapter) != null) {
            FileExplorerGridAdapter.getOnToolAttachmentGridListener(adapter).onAudioDes(bean);
        }
    }
}
