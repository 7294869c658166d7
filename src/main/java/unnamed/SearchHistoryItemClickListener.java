/*
 * Repeats a search when a history entry is tapped. It saves the keyword again, refreshes the
 * history list and hands the keyword to the title bar listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.db.SearchRecordDatabaseHelper;
import com.cloud.classroom.product.fragment.HomePageSearchConditionFragment;

public class SearchHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HomePageSearchConditionFragment fragment;
    public SearchHistoryItemClickListener(HomePageSearchConditionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String keyword = HomePageSearchConditionFragment.getHistoryAdapter(fragment).getItem(position);
        // The tapped keyword is stored again through the same insert call used for new searches.
        // The history list is then refreshed to show it.
        SearchRecordDatabaseHelper.insert(fragment.getActivity(), "", keyword, "");
        HomePageSearchConditionFragment.refreshHistory(fragment);
        // Navigation only happens when a title bar listener is set. It passes the fragment's
        // source class name with the keyword so the result screen knows where the search began.
        if (HomePageSearchConditionFragment.getTitleBarListener(fragment) != null) {
            HomePageSearchConditionFragment.getTitleBarListener(fragment).onProductSearchFragment(HomePageSearchConditionFragment.getFromFragmentClassName(fragment), keyword);
        }
    }
}
