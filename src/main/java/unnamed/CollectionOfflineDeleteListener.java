/*
 * Delete-button handler for an offline product cell. It uses the same adapter listener as the cell
 * click but calls deleteOfflineProductClick with the view and the bean.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.CollectionOfflineGridAdapter;
import com.cloud.classroom.bean.ProductResourceBean;

public class CollectionOfflineDeleteListener implements View.OnClickListener {
    final CollectionOfflineGridAdapter adapter;
    private final ProductResourceBean bean;

    public CollectionOfflineDeleteListener(CollectionOfflineGridAdapter adapter, ProductResourceBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Without a registered listener, the delete press is ignored and nothing reaches
        // deleteOfflineProductClick.
        if (CollectionOfflineGridAdapter.getOfflineProductClickListener(adapter) != null) {
            CollectionOfflineGridAdapter.getOfflineProductClickListener(adapter).deleteOfflineProductClick(v, bean);
        }
    }
}
