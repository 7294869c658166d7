/*
 * On a click, reports the product and the image view bound at construction to the collection grid
 * adapter's listener through OnProductClick. This happens only for products that carry an ID.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.cloud.classroom.adapter.ProductCollectionGridAdapter;
import com.cloud.classroom.bean.ProductResourceBean;

public class ProductCollectionImageClickListener implements OnClickListener {

	final ProductCollectionGridAdapter adapter;
	private final ProductResourceBean productBean;
	private final ImageView imageView;

	public ProductCollectionImageClickListener(ProductCollectionGridAdapter adapter, ProductResourceBean productBean, ImageView imageView) {
		this.adapter = adapter;
		this.productBean = productBean;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		String productId = productBean.getProductId();
		// TextUtils.isEmpty treats both null and "" as empty. Products without an ID therefore
		// ignore clicks even when a listener is registered.
		if (!TextUtils.isEmpty(productId)) {
			if (ProductCollectionGridAdapter.getListener(adapter) != null) {
				// The stored image view is passed on, not the clicked view v.
				ProductCollectionGridAdapter.getListener(adapter).OnProductClick(imageView, productBean);
			}
		}
		
	}

	
}
