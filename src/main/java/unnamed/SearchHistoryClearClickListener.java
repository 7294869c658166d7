/*
 * Deletes every stored search record and redraws the search history list on the search condition
 * fragment.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.db.SearchRecordDatabaseHelper;
import com.cloud.classroom.product.fragment.HomePageSearchConditionFragment;

public class SearchHistoryClearClickListener implements View.OnClickListener {
    final HomePageSearchConditionFragment fragment;
    public SearchHistoryClearClickListener(HomePageSearchConditionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // Empty strings are passed for the two extra arguments, matching the insert calls in the
        // other search listeners.
        SearchRecordDatabaseHelper.deleteAllSearchRecords(fragment.getActivity(), "", "");
        HomePageSearchConditionFragment.refreshHistory(fragment);
    }
}
