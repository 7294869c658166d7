/*
 * List item click handler that records the clicked row's position in the fragment's adapter, then
 * passes that row's item to the fragment's listener when one is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.fragments.DisciplineCodeGroupListFragment;

public class DisciplineCodeGroupItemClickListener implements AdapterView.OnItemClickListener {
    final DisciplineCodeGroupListFragment fragment;

    public DisciplineCodeGroupItemClickListener(DisciplineCodeGroupListFragment disciplineCodeGroupListFragment) {
        this.fragment = disciplineCodeGroupListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // setPosition runs before the listener check, so the position is recorded even when no
        // listener is registered.
        DisciplineCodeGroupListFragment.getAdapter(fragment).setPosition(position);
        if (DisciplineCodeGroupListFragment.getListener(fragment) != null) {
            // The item handed on is read from the adapter at the same position that was just
            // stored, so the listener receives the clicked row's item.
            DisciplineCodeGroupListFragment
                    .getListener(fragment)
                    .OnDisciplineCodeGroupItem(DisciplineCodeGroupListFragment
                            .getAdapter(fragment)
                            .getItem(position));
        }
    }
}
