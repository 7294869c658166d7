/*
 * Handles pull-to-refresh on a fragment's product collection grid. Pulling down stamps the
 * last-updated label with the current date and time, empties the product list kept for the current
 * type, hands that emptied list to the adapter and starts a new load. Pulling up starts a load
 * without clearing, so loaded items are kept.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.GridView;

import com.cloud.classroom.product.fragment.ProductCollectionGridFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.List;

/**
 * 下拉刷新
 * 
 */
public class ProductCollectionGridRefreshListener implements OnRefreshListener2<GridView>
{
    final ProductCollectionGridFragment fragment;

    public ProductCollectionGridRefreshListener(ProductCollectionGridFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
    {

        // Update the LastUpdatedLabel
        String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // The list is taken from the fragment's map under the current type. Clearing it in place
        // also empties the entry that the map holds, so the reload starts from nothing for that
        // type only.
        List curProductResouces = (List) ProductCollectionGridFragment.getProductListMap(fragment).get(ProductCollectionGridFragment.getCurType(fragment));
        curProductResouces.clear();
        // The adapter gets the emptied list before the load starts, so the grid is cleared at
        // once.
        ProductCollectionGridFragment.getAdapter(fragment).setDataList(curProductResouces);

        ProductCollectionGridFragment.triggerLoadProducts(fragment);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
    {
        ProductCollectionGridFragment.triggerLoadProducts(fragment);
    }
}
