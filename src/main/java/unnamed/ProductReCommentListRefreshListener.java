/*
 * Handles pull-to-refresh on the recommended product list. Pulling down stamps the last-updated
 * label, clears the resource list in place, rebinds the adapter to it and requests the list again.
 * Pulling up requests the list again without clearing.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.product.fragment.ProductReCommentListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

public class ProductReCommentListRefreshListener implements OnRefreshListener2<ListView>
{
    final ProductReCommentListFragment fragment;

    public ProductReCommentListRefreshListener(ProductReCommentListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {

        // Update the LastUpdatedLabel
        String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The resource list is cleared before the request, so only newly loaded items remain.
        ProductReCommentListFragment.getResourceList(fragment).clear();
        // Rebinding to the same list shows the empty list at once.
        ProductReCommentListFragment.getAdapter(fragment).setDataList(ProductReCommentListFragment.getResourceList(fragment));
        fragment.getProductCommentList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        fragment.getProductCommentList();
    }
}
