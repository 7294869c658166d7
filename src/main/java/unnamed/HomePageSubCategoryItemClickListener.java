/*
 * Handles a tap in the subject list. It highlights the row, stores that subject as the selection
 * and rebuilds the version choices for it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.product.fragment.HomePageClassifyFragment;

public class HomePageSubCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final HomePageClassifyFragment fragment;
    public HomePageSubCategoryItemClickListener(HomePageClassifyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        HomePageClassifyFragment.getSubjectAdapter(fragment).setChilderPosition(position);
        HomePageClassifyFragment.setSelectedSubject(fragment, HomePageClassifyFragment.getSubjectList(fragment).get(position));
        // The version list is refreshed for the new subject first. Then the old version choice is
        // cleared, and the confirm step turns that null into its all-versions placeholder.
        HomePageClassifyFragment.refreshVersionsOf(fragment);
        HomePageClassifyFragment.setSelectedVersion(fragment, null);
    }
}
