/*
 * Opens the product resource behind a clicked search result.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.product.fragment.ProductHomePageSearchFragment;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;

public class ProductHomePageSearchItemClickListener implements OnItemClickListener
{
    final ProductHomePageSearchFragment fragment;

    public ProductHomePageSearchItemClickListener(ProductHomePageSearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        // The result list is raw, so the entry is cast to ProductResourceBean; the position
        // indexes that list directly, so the grid must show it in order.
        ProductResourceBean bean = (ProductResourceBean) ProductHomePageSearchFragment.getResultList(fragment).get(position);
        ProductOperationUtils.openProductResource(fragment.getActivity(), bean, null);
    }
}
