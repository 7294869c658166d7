/*
 * When clicked, hands the bound product to the micro video list adapter's listener through
 * onProductMicroVideoDownLaod. If no listener is registered, the click does nothing.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.adapter.ProductMicroVideoListAdapter;
import com.cloud.classroom.bean.ProductResourceBean;

public class ProductMicroVideoDownloadListener implements OnClickListener {
	final ProductMicroVideoListAdapter adapter;
	private final ProductResourceBean productBean;

	public ProductMicroVideoDownloadListener(ProductMicroVideoListAdapter adapter, ProductResourceBean productBean) {
		this.adapter = adapter;
		this.productBean = productBean;

	}

	@Override
	public void onClick(View arg0) {
		if (ProductMicroVideoListAdapter.getListener(adapter) != null) {
			ProductMicroVideoListAdapter.getListener(adapter).onProductMicroVideoDownLaod(productBean);
		}
	}
}
