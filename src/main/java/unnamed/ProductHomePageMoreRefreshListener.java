/*
 * Handles pull-to-refresh on the "more" grid. Pulling down stamps the last-updated label, sets the
 * first-level bean to null, gives the adapter a new empty list and reloads. Pulling up reloads and
 * keeps the current bean and grid data.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.GridView;

import com.cloud.classroom.product.fragment.ProductHomePageMoreFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;

public class ProductHomePageMoreRefreshListener implements OnRefreshListener2<GridView>
{
    final ProductHomePageMoreFragment fragment;

    public ProductHomePageMoreRefreshListener(ProductHomePageMoreFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
    {
        String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Setting the bean to null means the reload starts without the data loaded before.
        ProductHomePageMoreFragment.setFirstLevelBean(fragment,null);
        // A new empty list, rather than the bean's own list, empties the grid while the reload
        // runs.
        ProductHomePageMoreFragment.getAdapter(fragment).setDataList(new ArrayList<>());

        ProductHomePageMoreFragment.reload(fragment);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
    {
        ProductHomePageMoreFragment.reload(fragment);
    }
}
