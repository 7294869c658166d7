/*
 * Asks the search condition fragment to load its hot keyword list when the control is tapped. The
 * work is done inside the fragment.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.product.fragment.HomePageSearchConditionFragment;

public class SearchHotKeywordClickListener implements View.OnClickListener {
    final HomePageSearchConditionFragment fragment;
    public SearchHotKeywordClickListener(HomePageSearchConditionFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.getHotKeyWordList();
    }
}
