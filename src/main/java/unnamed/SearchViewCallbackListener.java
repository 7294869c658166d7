/*
 * Handles the search bar's cancel and search callbacks. Cancel closes the search condition screen,
 * and a search saves the keyword to history before moving on to the results.
 */
package unnamed;

import android.text.TextUtils;

import com.cloud.classroom.db.SearchRecordDatabaseHelper;
import com.cloud.classroom.product.fragment.HomePageSearchConditionFragment;
import com.cloud.classroom.ui.SearchViewBar;
import com.cloud.classroom.utils.CommonUtils;

public class SearchViewCallbackListener implements SearchViewBar.SearchViewCallBack {
    final HomePageSearchConditionFragment fragment;
    public SearchViewCallbackListener(HomePageSearchConditionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void OnCancel() {
        // The soft keyboard is hidden before the fragment is popped, so it does not stay open over
        // the previous screen.
        HomePageSearchConditionFragment.getSearchViewBar(fragment).hideSoftInputFromWindow();//输入法随页面隐藏
        if (HomePageSearchConditionFragment.getTitleBarListener(fragment) != null) {
            // The fragment is popped by its own simple class name, so the title bar listener must
            // have registered it under that name.
            HomePageSearchConditionFragment.getTitleBarListener(fragment).onPopFragment(HomePageSearchConditionFragment.class.getSimpleName());
        }
    }
    @Override
    public void OnSearch(String keyword) {
        // TextUtils.isEmpty treats both null and "" as empty. Either one only shows a toast asking
        // for a keyword and stays on this screen.
        if (TextUtils.isEmpty(keyword)) {
            CommonUtils.showShortToast(fragment.getActivity(), "请输入搜索关键词");
        } else {
            // The keyword is saved and the history redrawn first, then the keyboard is hidden.
            // Navigation comes last, so the history is current if the user returns.
            SearchRecordDatabaseHelper.insert(fragment.getActivity(), "", keyword, "");
            HomePageSearchConditionFragment.refreshHistory(fragment);
            HomePageSearchConditionFragment.getSearchViewBar(fragment).hideSoftInputFromWindow();
            if (HomePageSearchConditionFragment.getTitleBarListener(fragment) != null) {
                HomePageSearchConditionFragment.getTitleBarListener(fragment).onProductSearchFragment(HomePageSearchConditionFragment.getFromFragmentClassName(fragment), keyword);
            }
        }
    }
}
