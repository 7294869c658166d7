/*
 * Handles pull-to-refresh on a fragment's comment list. Pulling down stamps the last-updated
 * label, clears the comment list in place, hands the emptied list to the adapter and requests the
 * comments again. Pulling up requests the comments again without clearing, so loaded entries stay.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.product.fragment.ProductCommentListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 刷新监听
 * 
 */
public class ProductCommentListRefreshListener implements OnRefreshListener2<ListView>
{
    final ProductCommentListFragment fragment;

    public ProductCommentListRefreshListener(ProductCommentListFragment fragment)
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
        // The clear must happen before the request, so the list holds only what the new request
        // loads.
        ProductCommentListFragment.getComments(fragment).clear();
        // The adapter gets the same list object, so the emptied list shows at once.
        ProductCommentListFragment.getCommentAdapter(fragment).setDataList(ProductCommentListFragment.getComments(fragment));
        fragment.getProductCommentList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        fragment.getProductCommentList();
    }
}
