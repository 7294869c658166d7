/*
 * Click handler for one offline product cell in a collection grid. It passes the clicked view and
 * the cell's ProductResourceBean to the adapter's offline product listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.adapter.CollectionOfflineGridAdapter;
import com.cloud.classroom.bean.ProductResourceBean;

public class CollectionOfflineClickListener implements View.OnClickListener {
    final CollectionOfflineGridAdapter adapter;
    private final ProductResourceBean bean;

    public CollectionOfflineClickListener(CollectionOfflineGridAdapter adapter, ProductResourceBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // If no offline product listener is registered on the adapter, the click has no effect.
        if (CollectionOfflineGridAdapter.getOfflineProductClickListener(adapter) != null) {
            CollectionOfflineGridAdapter.getOfflineProductClickListener(adapter).onOfflineProductClick(v, bean);
        }
    }
}
