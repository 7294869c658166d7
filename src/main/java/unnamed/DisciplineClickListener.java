/*
 * Click handler that passes the DictionaryBean stored as the clicked view's tag to the fragment's
 * listener, if one is set.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.DictionaryBean;
import com.cloud.classroom.fragments.DisciplineListFragment;

public class DisciplineClickListener implements View.OnClickListener {
    final DisciplineListFragment fragment;

    public DisciplineClickListener(DisciplineListFragment disciplineListFragment) {
        this.fragment = disciplineListFragment;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold a DictionaryBean; a tag of any other non-null type
        // makes this cast throw.
        DictionaryBean bean = (DictionaryBean) v.getTag();
        if (DisciplineListFragment.getListener(fragment) != null) {
            DisciplineListFragment.getListener(fragment).OnCommitClassSheduleBean(bean);
        }
    }
}
