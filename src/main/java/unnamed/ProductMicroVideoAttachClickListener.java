/*
 * On click, passes the clicked image view and the bound product to the micro video list adapter's
 * listener through onProductMicroVideoAttachList.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.cloud.classroom.adapter.ProductMicroVideoListAdapter;
import com.cloud.classroom.bean.ProductResourceBean;

public class ProductMicroVideoAttachClickListener implements OnClickListener {
	final ProductMicroVideoListAdapter adapter;
	private final ProductResourceBean productBean;

	public ProductMicroVideoAttachClickListener(ProductMicroVideoListAdapter adapter,
			ProductResourceBean productBean) {
		this.adapter = adapter;
		this.productBean = productBean;

	}

	@Override
	public void onClick(View v) {
		// The cast requires that this listener is only set on an ImageView. Any other view type
		// throws ClassCastException before the listener check is reached.
		ImageView iv = (ImageView) v;
		if (ProductMicroVideoListAdapter.getListener(adapter) != null) {
			ProductMicroVideoListAdapter.getListener(adapter).onProductMicroVideoAttachList(iv, productBean);
		}
	}

}
