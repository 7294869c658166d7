/*
 * Asks the fragment's listener to close the menu when a view is clicked.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.fragments.TxtBookMoreInfoFragment;

public class TxtMenuCloseClickListener implements View.OnClickListener {

        final TxtBookMoreInfoFragment fragment;

        public TxtMenuCloseClickListener(TxtBookMoreInfoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Without a registered listener, the click does nothing.
            if (TxtBookMoreInfoFragment.getListener(fragment) != null) {
                TxtBookMoreInfoFragment.getListener(fragment).closeMenu();
            }
        }
    }
