/*
 * Runs a search for a tapped hot keyword. It records the keyword in search history and hands it to
 * the title bar listener, along with the source fragment name.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.db.SearchRecordDatabaseHelper;
import com.cloud.classroom.product.fragment.HomePageSearchConditionFragment;

public class SearchSuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final HomePageSearchConditionFragment fragment;
    public SearchSuggestionItemClickListener(HomePageSearchConditionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String keyword = HomePageSearchConditionFragment.getHotKeyAdapter(fragment).getItem(position);
        // The keyword is read from the hot key adapter, not the history adapter. Unlike the
        // history and typed-search paths, the history list is not refreshed here.
        SearchRecordDatabaseHelper.insert(fragment.getActivity(), "", keyword, "");
        if (HomePageSearchConditionFragment.getTitleBarListener(fragment) != null) {
            HomePageSearchConditionFragment.getTitleBarListener(fragment).onProductSearchFragment(HomePageSearchConditionFragment.getFromFragmentClassName(fragment), keyword);
        }
    }
}
