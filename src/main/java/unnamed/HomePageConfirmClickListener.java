/*
 * Confirms the grade, subject and version picked in the classify fragment and passes them to the
 * fragment's title bar listener. Any choice still null is filled in with a placeholder category
 * before being sent.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.DynamicBookBean;
import com.cloud.classroom.product.fragment.HomePageClassifyFragment;

public class HomePageConfirmClickListener implements View.OnClickListener {
    final HomePageClassifyFragment fragment;
    public HomePageConfirmClickListener(HomePageClassifyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        // Without a title bar listener, nothing happens, including the placeholder filling below.
        if (HomePageClassifyFragment.getTitleBarListener(fragment) != null) {
            // A null subject, left by a grade change or by no pick, becomes a new bean with an
            // empty code and the label "所有学科". That placeholder is stored back into the fragment,
            // so it stays selected afterwards.
            if (HomePageClassifyFragment.getSelectedSubject(fragment) == null) {
                HomePageClassifyFragment.setSelectedSubject(fragment, new DynamicBookBean.ProducrtCategroyBean());
                HomePageClassifyFragment.getSelectedSubject(fragment).setDisciplineCode("");
                HomePageClassifyFragment.getSelectedSubject(fragment).setDisciplineName("所有学科");
            }
            if (HomePageClassifyFragment.getSelectedVersion(fragment) == null) {
                HomePageClassifyFragment.setSelectedVersion(fragment, new DynamicBookBean.ProducrtCategroyBean());
                HomePageClassifyFragment.getSelectedVersion(fragment).setDisciplineCode("");
                HomePageClassifyFragment.getSelectedVersion(fragment).setDisciplineName("所有版本");
            }
            // Each selection is turned into a dictionary bean with its own index: 0 for grade, 1
            // for subject and 2 for version. The three beans are passed in that order.
            HomePageClassifyFragment.getTitleBarListener(fragment).productClassifyFragmentBack(
                    HomePageClassifyFragment.getSelectedGrade(fragment).getDictionaryBean(0),
                    HomePageClassifyFragment.getSelectedSubject(fragment).getDictionaryBean(1),
                    HomePageClassifyFragment.getSelectedVersion(fragment).getDictionaryBean(2));
        }
    }
}
