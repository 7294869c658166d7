/*
 * Sends any click to the drama list fragment's reloadSourceList step, which reloads its source
 * list.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.product.fragment.ProductDramaListFragment;

public class ProductDramaListClickListener implements OnClickListener
{
    final ProductDramaListFragment fragment;

    public ProductDramaListClickListener(ProductDramaListFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        ProductDramaListFragment.reloadSourceList(fragment);
    }
}
