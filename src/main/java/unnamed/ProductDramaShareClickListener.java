/*
 * Title-bar action on the bundle detail page: a user who is not logged in is sent to login, and a
 * logged-in user opens the share page with the loaded product resource.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.ShareInnerActivity;
import com.cloud.classroom.activity.product.ProductDramaDetailActivity;

/**
 * 套装详情标题栏右侧按钮：未登录先登录，已登录则把套装分享到学习圈
 */
public class ProductDramaShareClickListener implements View.OnClickListener {
	final ProductDramaDetailActivity activity;

	public ProductDramaShareClickListener(ProductDramaDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null or empty user id counts as not logged in.
		if (TextUtils.isEmpty(ProductDramaDetailActivity.userModuleOf(activity).getUserId())) {
			ProductDramaDetailActivity.startLogin(activity);
		} else if (activity.mProductResourceBean != null) {
			Bundle bundle = new Bundle();
			// The share page receives the bean as a Serializable under the key
			// "ProductResourceBean".
			bundle.putSerializable("ProductResourceBean", activity.mProductResourceBean);
			ProductDramaDetailActivity.openDetailPage(activity, ShareInnerActivity.class, bundle);
		}
	}
}
