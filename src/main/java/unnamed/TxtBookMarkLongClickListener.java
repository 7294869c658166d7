/*
 * Opens the fragment's delete dialog for a bookmark row when it is long-pressed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.fragments.TxtBookMoreInfoFragment;

public class TxtBookMarkLongClickListener implements AdapterView.OnItemLongClickListener {

        final TxtBookMoreInfoFragment fragment;

        public TxtBookMarkLongClickListener(TxtBookMoreInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The row position indexes the bookmark list, as on a normal tap.
            final BookMarkBean bean = TxtBookMoreInfoFragment.getBookMarkList(fragment).get(position);
            fragment.deleteRecordDialog(bean);
            // Returning true consumes the long press, so the item-click handler does not also fire
            // for the row.
            return true;
        }
    }
