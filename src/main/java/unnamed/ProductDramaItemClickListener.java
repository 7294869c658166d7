/*
 * When its row is clicked, opens the bound product resource through the drama list adapter's item
 * listener via openProductResourceBean. If no item listener is set, the click does nothing.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.adapter.ProductDramaListAdapter;
import com.cloud.classroom.bean.ProductResourceBean;

public class ProductDramaItemClickListener implements OnClickListener {
	final ProductDramaListAdapter adapter;
	private final ProductResourceBean productBean;

	public ProductDramaItemClickListener(ProductDramaListAdapter adapter, ProductResourceBean productBean) {
		this.adapter = adapter;
		this.productBean = productBean;
	}

	@Override
	public void onClick(View v) {
		if (ProductDramaListAdapter.getItemListener(adapter) != null) {
			ProductDramaListAdapter.getItemListener(adapter).openProductResourceBean(productBean);
		}

	}

}
