/*
 * Opens the product resource behind a clicked grid cell on the "more" page.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.product.fragment.ProductHomePageMoreFragment;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;

public class ProductHomePageMoreItemClickListener implements OnItemClickListener
{
    final ProductHomePageMoreFragment fragment;

    public ProductHomePageMoreItemClickListener(ProductHomePageMoreFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes the fragment's first-level bean's getFristList list directly, so
        // the grid rows must keep that list's order.
        ProductResourceBean bean = ProductHomePageMoreFragment.getFirstLevelBean(fragment).getFristList().get(position);
        // The third argument is passed as null.
        ProductOperationUtils.openProductResource(fragment.getActivity(), bean, null);
    }
}
