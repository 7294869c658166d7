/*
 * Passes the catalog entry at the tapped outline row to the fragment's listener. That listener is
 * also used for bookmark taps.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.TxtCatalogBean;
import com.cloud.classroom.fragments.TxtBookMoreInfoFragment;

public class TxtOutlineItemClickListener implements AdapterView.OnItemClickListener {

        final TxtBookMoreInfoFragment fragment;

        public TxtOutlineItemClickListener(TxtBookMoreInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (TxtBookMoreInfoFragment.getListener(fragment) == null) {
                return;
            }

            // The entry is read from the catalog adapter by row position, so rows and adapter
            // items must stay aligned.
            TxtCatalogBean catalog = TxtBookMoreInfoFragment.getCatalogAdapter(fragment).getItem(position);
            TxtBookMoreInfoFragment.getListener(fragment).OnOutlineItem(catalog);
        }
    }
