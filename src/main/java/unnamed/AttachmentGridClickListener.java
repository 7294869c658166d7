/*
 * Click listener for one attachment grid cell. It keeps the adapter and the cell's AttachBean, and
 * on every click it hands that bean to the adapter's own onAttachBeanClick.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.AttachmentGridAdapter;
import com.cloud.classroom.bean.AttachBean;

public class AttachmentGridClickListener implements View.OnClickListener {
    final AttachmentGridAdapter adapter;
    private final AttachBean bean;

    public AttachmentGridClickListener(AttachmentGridAdapter adapter, AttachBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        adapter.onAttachBeanClick(bean);
    }
}
