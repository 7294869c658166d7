/*
 * Requests openApp for the bound product through the drama list adapter's item listener, without
 * any package or activity details.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.adapter.ProductDramaListAdapter;
import com.cloud.classroom.bean.ProductResourceBean;

public class ProductDramaOpenAppListener implements OnClickListener {
	final ProductDramaListAdapter adapter;
	private final ProductResourceBean productBean;

	public ProductDramaOpenAppListener(ProductDramaListAdapter adapter, ProductResourceBean productBean) {
		this.adapter = adapter;
		this.productBean = productBean;
	}

	@Override
	public void onClick(View arg0) {
		if (ProductDramaListAdapter.getItemListener(adapter) != null) {
			// Empty package and activity names are sent. This matches what the app info click
			// listener sends when its app info is null.
			ProductDramaListAdapter.getItemListener(adapter).openApp("", "", productBean);
		}
	}

}
