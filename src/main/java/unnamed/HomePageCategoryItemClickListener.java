/*
 * Handles a tap in the grade list of the home page classify fragment. It highlights the tapped
 * row, stores that grade as the selection and reloads the subject choices for it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.product.fragment.HomePageClassifyFragment;

public class HomePageCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final HomePageClassifyFragment fragment;
    public HomePageCategoryItemClickListener(HomePageClassifyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        HomePageClassifyFragment.getGradeAdapter(fragment).setChilderPosition(position);
        HomePageClassifyFragment.setSelectedGrade(fragment, HomePageClassifyFragment.getGradeList(fragment).get(position));
        HomePageClassifyFragment.refreshSubjectsOf(fragment);
        // Subject and version are cleared after the subject list is rebuilt. Unless the user picks
        // again, HomePageConfirmClickListener fills in its all-subjects and all-versions
        // placeholders.
        HomePageClassifyFragment.setSelectedSubject(fragment, null);
        HomePageClassifyFragment.setSelectedVersion(fragment, null);
    }
}
