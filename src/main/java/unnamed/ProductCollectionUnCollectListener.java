/*
 * When its button is clicked, asks the collection grid adapter's listener to uncollect the bound
 * product through OnProductUnCollectClick.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.adapter.ProductCollectionGridAdapter;
import com.cloud.classroom.bean.ProductResourceBean;

public class ProductCollectionUnCollectListener implements OnClickListener {
	final ProductCollectionGridAdapter adapter;
	private final ProductResourceBean productBean;

	public ProductCollectionUnCollectListener(ProductCollectionGridAdapter adapter, ProductResourceBean productBean) {
		this.adapter = adapter;
		this.productBean = productBean;
	}

	@Override
	public void onClick(View v) {
		// Unlike the image click, no product-ID check is made here. A missing listener makes the
		// click a no-op.
		if (ProductCollectionGridAdapter.getListener(adapter) != null) {
			ProductCollectionGridAdapter.getListener(adapter).OnProductUnCollectClick(productBean);
		}
	}

}
