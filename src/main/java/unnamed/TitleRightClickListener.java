/*
 * Share button of the application detail screen. With no stored user id it opens login; otherwise
 * it puts the loaded product bean in a Bundle and opens the in-app share screen.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.ShareInnerActivity;
import com.cloud.classroom.activity.product.ProductApplicationDetailActivity;

/**
 * 应用详情标题栏右侧的分享按钮：未登录先登录，已登录则把产品分享到学习圈
 */
public class TitleRightClickListener implements View.OnClickListener {
	final ProductApplicationDetailActivity activity;

	public TitleRightClickListener(ProductApplicationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(ProductApplicationDetailActivity.userModuleOf(activity).getUserId())) {
			ProductApplicationDetailActivity.startLoginActivityOf(activity);
		} else if (activity.mProductResourceBean != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("ProductResourceBean", activity.mProductResourceBean);
			ProductApplicationDetailActivity.openActivityOf(activity, ShareInnerActivity.class, bundle);
		}
	}
}
