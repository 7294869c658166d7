/*
 * Resets the home fragment's filters on click and loads its data again.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.product.fragment.ProductHomeFragment;

public class ProductHomeClickListener implements OnClickListener
{
    final ProductHomeFragment fragment;

    public ProductHomeClickListener(ProductHomeFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View v)
    {
        // The product type, subject and classify selections are each cleared with a null argument
        // before the home data is shown, so the reload runs with none of them set.
        ProductHomeFragment.clearProductTypeSelection(fragment, null);
        ProductHomeFragment.clearSubjectSelection(fragment, null);
        ProductHomeFragment.clearClassifySelection(fragment, null);

        fragment.showHomePageDataByProductType();
        ProductHomeFragment.reloadData(fragment);
    }
}
