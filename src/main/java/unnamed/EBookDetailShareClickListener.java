/*
 * Share button handler on the e-book detail screen. A user with no id is sent to login; otherwise
 * ShareInnerActivity is opened with the current product in a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cloud.classroom.ShareInnerActivity;
import com.cloud.classroom.activity.product.ProductEBookDetailActivity;

public class EBookDetailShareClickListener implements View.OnClickListener {
    final ProductEBookDetailActivity activity;

    public EBookDetailShareClickListener(ProductEBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats both a null and an empty user id as not logged in.
        if (TextUtils.isEmpty(ProductEBookDetailActivity.userModuleOf(activity).getUserId())) {
            ProductEBookDetailActivity.startLoginFor(activity);
        } else if (activity.mProductResourceBean != null) {
            Bundle bundle = new Bundle();
            // Anything that reads this bundle must use this exact key to get the bean back.
            bundle.putSerializable("ProductResourceBean",
                    activity.mProductResourceBean);

            ProductEBookDetailActivity.openActivityWithBundle(
                    activity,
                    ShareInnerActivity.class,
                    bundle);
        }
    }
}
