/*
 * Click handler that clears every entry from the fragment back stack of the activity hosting the
 * given fragment.
 */
package unnamed;

import android.app.FragmentManager;
import android.view.View;

import com.cloud.classroom.fragments.ChooseRoleFragment;

public class ChooseRoleClickListener implements View.OnClickListener {
    final ChooseRoleFragment fragment;

    public ChooseRoleClickListener(ChooseRoleFragment chooseRoleFragment) {
        this.fragment = chooseRoleFragment;
    }
    @Override
    public void onClick(View v) {
        // The fragment must be attached here, since getActivity() returns null once it is
        // detached.
        FragmentManager fragmentManager = fragment.getActivity().getFragmentManager();
        // popBackStackImmediate pops at once, so the count drops on each pass; a queued pop would
        // leave the count unchanged and never end this loop.
        while (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
    }
}
