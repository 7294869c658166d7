/*
 * Forwards a click to the quality list adapter's listener as OnTextBookExpandQualityClick, for the
 * product bound at construction.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.adapter.ProductQualityListAdapter;
import com.cloud.classroom.bean.ProductResourceBean;

public class ProductQualityExpandListener implements OnClickListener {
	final ProductQualityListAdapter adapter;
	private final ProductResourceBean productBean;

	public ProductQualityExpandListener(ProductQualityListAdapter adapter, ProductResourceBean productBean) {
		this.adapter = adapter;
		this.productBean = productBean;

	}

	@Override
	public void onClick(View v) {
		// The listener is read from the adapter at click time. A null listener means the click is
		// ignored.
		if (ProductQualityListAdapter.getListener(adapter) != null) {
			ProductQualityListAdapter.getListener(adapter).OnTextBookExpandQualityClick(productBean);
		}

	}
}
