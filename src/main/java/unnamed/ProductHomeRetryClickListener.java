/*
 * Sends any click to the home fragment's reloadData step, which loads its data again.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.product.fragment.ProductHomeFragment;

public class ProductHomeRetryClickListener implements OnClickListener
{
    final ProductHomeFragment fragment;

    public ProductHomeRetryClickListener(ProductHomeFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        ProductHomeFragment.reloadData(fragment);
    }
}
