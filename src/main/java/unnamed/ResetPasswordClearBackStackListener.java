/*
 * Empties the activity's fragment back stack when a view is clicked. Entries are popped one at a
 * time until none remain.
 */
package unnamed;

import android.app.FragmentManager;
import android.view.View;

import com.cloud.classroom.fragments.UserResetPasswordFragment;

public class ResetPasswordClearBackStackListener implements View.OnClickListener {

        final UserResetPasswordFragment fragment;

        public ResetPasswordClearBackStackListener(UserResetPasswordFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            FragmentManager fragmentManager = fragment.getActivity().getFragmentManager();
            // popBackStackImmediate takes effect at once, so the count drops on each pass and the
            // loop ends. With an empty stack the body never runs.
            while (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
            }
        }
    }
