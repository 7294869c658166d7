/*
 * Opens the product resource behind a clicked recommended item.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.product.fragment.ProductReCommentListFragment;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;

public class ProductReCommentListItemClickListener implements OnItemClickListener
{
    final ProductReCommentListFragment fragment;

    public ProductReCommentListItemClickListener(ProductReCommentListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter view's positions run one ahead of the resource list's indices, so row 1
        // opens entry 0.
        ProductResourceBean bean = ProductReCommentListFragment.getResourceList(fragment).get(position - 1);
        ProductOperationUtils.openProductResource(fragment.getActivity(), bean, null);
    }
}
