/*
 * Long-click handler for one attachment grid cell. It forwards the pressed view and the cell's
 * AttachBean to onAttachItemLongClick on the listener the adapter holds, which it reads through a
 * static accessor.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.AttachmentGridAdapter;
import com.cloud.classroom.bean.AttachBean;

public class AttachmentGridLongClickListener implements View.OnLongClickListener {
    final AttachmentGridAdapter adapter;
    private final AttachBean bean;

    public AttachmentGridLongClickListener(AttachmentGridAdapter adapter, AttachBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public boolean onLongClick(View v) {
        if (AttachmentGridAdapter.getClickListener(adapter) != null) {
            AttachmentGridAdapter.getClickListener(adapter).onAttachItemLongClick(v, bean);
        }
        // Returns true even when no listener is set, so the long press is always consumed and does
        // not also count as a click.
        return true;
    }
}
