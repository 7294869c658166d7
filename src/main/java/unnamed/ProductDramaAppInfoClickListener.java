/*
 * Turns a click into an openApp request for a product. It takes the package and activity names
 * from the app info bound at construction and passes them, with the product, to the drama list
 * adapter's item listener.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.adapter.ProductDramaListAdapter;
import com.cloud.classroom.bean.AppionInfoBean;
import com.cloud.classroom.bean.ProductResourceBean;

public class ProductDramaAppInfoClickListener implements OnClickListener {
	final ProductDramaListAdapter adapter;
	private final AppionInfoBean appInfo;
	private final ProductResourceBean productBean;

	public ProductDramaAppInfoClickListener(ProductDramaListAdapter adapter, AppionInfoBean appInfo,
			ProductResourceBean productBean) {
		this.adapter = adapter;
		this.appInfo = appInfo;
		this.productBean = productBean;
	}

	@Override
	public void onClick(View arg0) {
		// Both names default to empty strings, and those are what is passed when appInfo is null.
		// Otherwise the getters' results are passed as they are.
		String packageName = "";
		String activityName = "";
		if (appInfo != null) {
			packageName = appInfo.getAppPackageName();
			activityName = appInfo.getActivityName();
		}
		if (ProductDramaListAdapter.getItemListener(adapter) != null) {
			ProductDramaListAdapter.getItemListener(adapter).openApp(packageName, activityName, productBean);
		}
	}

}
