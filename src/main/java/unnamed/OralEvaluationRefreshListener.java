/*
 * Handles pull-to-refresh on the oral-evaluation grid. Pulling down empties the list, updates the
 * last-updated label and reloads. Pulling up calls loadData while keeping the current items.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.GridView;

import com.cloud.classroom.discovery.fragments.DiscoveryOralEvaluationFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class OralEvaluationRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final DiscoveryOralEvaluationFragment fragment;

    public OralEvaluationRefreshListener(DiscoveryOralEvaluationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<GridView> refreshView) {
        // Update the LastUpdatedLabel
        String label = DateUtils.formatDateTime(
                fragment.getActivity().getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Do work to refresh the list here.
        DiscoveryOralEvaluationFragment.getDataList(
                fragment).clear();
        DiscoveryOralEvaluationFragment.getAdapter(fragment)
                .setDataList(
                        DiscoveryOralEvaluationFragment.getDataList(
                                fragment));
        DiscoveryOralEvaluationFragment.loadData(fragment);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<GridView> refreshView) {
        // Nothing is cleared here, so the current items stay in the list while loadData runs.
        DiscoveryOralEvaluationFragment.loadData(fragment);
    }
}
