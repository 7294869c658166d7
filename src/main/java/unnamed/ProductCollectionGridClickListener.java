/*
 * Sends any click on the collection grid to the fragment's startLogin step, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.product.fragment.ProductCollectionGridFragment;

public class ProductCollectionGridClickListener implements OnClickListener
{
    final ProductCollectionGridFragment fragment;

    public ProductCollectionGridClickListener(ProductCollectionGridFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // The clicked view is not used.
        ProductCollectionGridFragment.startLogin(fragment);
    }
}
