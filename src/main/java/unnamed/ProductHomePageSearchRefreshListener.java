/*
 * Handles pull-to-refresh on the search result grid. Pulling down stamps the last-updated label,
 * clears the result list in place, rebinds the adapter to it and runs the search again. Pulling up
 * runs the search again without clearing.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.GridView;

import com.cloud.classroom.product.fragment.ProductHomePageSearchFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

public class ProductHomePageSearchRefreshListener implements OnRefreshListener2<GridView>
{
    final ProductHomePageSearchFragment fragment;

    public ProductHomePageSearchRefreshListener(ProductHomePageSearchFragment fragment)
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

        // The result list is cleared before the reload, so the results come only from the new
        // search.
        ProductHomePageSearchFragment.getResultList(fragment).clear();
        // Rebinding to the same list shows the emptied grid at once.
        ProductHomePageSearchFragment.getAdapter(fragment).setDataList(ProductHomePageSearchFragment.getResultList(fragment));

        ProductHomePageSearchFragment.reload(fragment);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
    {
        ProductHomePageSearchFragment.reload(fragment);
    }
}
