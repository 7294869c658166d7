/*
 * Sends a file explorer cell click to one handler chosen by media type. The type string given at
 * construction selects onPhoto, onAudio or onVideo on the adapter's tool listener, and each of
 * these receives the cell's AttachBean.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.FileExplorerGridAdapter;
import com.cloud.classroom.bean.AttachBean;

public class FileExplorerTypeClickListener implements View.OnClickListener {
    final FileExplorerGridAdapter adapter;
    private final String type;
    private final AttachBean bean;

    /**
     * s becomes the type and must not be null, since onClick calls equals on it.
     */
    public FileExplorerTypeClickListener(FileExplorerGridAdapter adapter, String s, AttachBean bean) {
        this.adapter = adapter;
        this.type = s;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Matching is exact and case-sensitive against image, sound and video. Any other type
        // string makes the click do nothing. A missing tool listener in the matched branch also
        // makes the click do nothing.
        if (type.equals("image")) {

            if (FileExplorerGridAdapter.getOnToolAttachmentGridListener(adapter) != null) {
                FileExplorerGridAdapter.getOnToolAttachmentGridListener(adapter).onPhoto(bean);
            }
        } else if (type.equals("sound")) {
            if (FileExplorerGridAdapter.getOnToolAttachmentGridListener(adapter) != null) {
                FileExplorerGridAdapter.getOnToolAttachmentGridListener(adapter).onAudio(bean);
            }
        } else if (type.equals("video")) {
            if (FileExplorerGridAdapter.getOnToolAttachmentGridListener(adapter) != null) {
                FileExplorerGridAdapter.getOnToolAttachmentGridListener(adapter).onVideo(bean);
            }
        }
    }
}
