/*
 * Forwards a click to the quality list adapter's listener as OnTextBookExpandQualityMoreClick, for
 * the product bound at construction.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.adapter.ProductQualityListAdapter;
import com.cloud.classroom.bean.ProductResourceBean;

public class ProductQualityExpandMoreListener implements OnClickListener {
	final ProductQualityListAdapter adapter;
	private final ProductResourceBean productBean;

	public ProductQualityExpandMoreListener(ProductQualityListAdapter adapter, ProductResourceBean productBean) {
		this.adapter = adapter;
		this.productBean = productBean;
	}

	@Override
	public void onClick(View v) {
		// The listener is fetched on each click, so later registrations take effect. With none
		// set, nothing happens.
		if (ProductQualityListAdapter.getListener(adapter) != null) {
			ProductQualityListAdapter.getListener(adapter).OnTextBookExpandQualityMoreClick(productBean);
		}

	}
}
