/*
 * Passes the bookmark at the tapped row to the fragment's listener. That listener is also used by
 * the outline and close-menu handlers.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.BookMarkBean;
import com.cloud.classroom.fragments.TxtBookMoreInfoFragment;

public class TxtBookMarkClickListener implements AdapterView.OnItemClickListener {

        final TxtBookMoreInfoFragment fragment;

        public TxtBookMarkClickListener(TxtBookMoreInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (TxtBookMoreInfoFragment.getListener(fragment) == null) {
                return;
            }
            // The row position indexes the fragment's bookmark list directly, so the displayed
            // rows must follow that list's order.
            final BookMarkBean bean = TxtBookMoreInfoFragment.getBookMarkList(fragment).get(position);
            TxtBookMoreInfoFragment.getListener(fragment).OnBookMarkBean(bean);
        }
    }
