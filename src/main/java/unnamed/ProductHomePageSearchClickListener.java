/*
 * Rebinds the search adapter to the fragment's result list on any click, then reloads the search.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.cloud.classroom.product.fragment.ProductHomePageSearchFragment;

import java.util.List;

public class ProductHomePageSearchClickListener implements OnClickListener
{
    final ProductHomePageSearchFragment fragment;

    public ProductHomePageSearchClickListener(ProductHomePageSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        List beans = ProductHomePageSearchFragment.getResultList(fragment);
        // The adapter is given the fragment's own result list, so the grid shows whatever that
        // list holds when the reload starts.
        ProductHomePageSearchFragment.getAdapter(fragment).setDataList(beans);

        ProductHomePageSearchFragment.reload(fragment);
    }
}
